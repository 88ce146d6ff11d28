/*
 * Lets a config Menu travel in an Android Parcel, with Parceler's IdentityCollection making sure
 * each instance is written only once per parcel. writeToParcel starts a fresh identity map and
 * calls write. The CREATOR calls read with another fresh map and wraps the result. write and read
 * must keep the same field order, because the strings are read back by position only.
 */
package fm.finch.tv3.data.models.config;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel layout is: identity key, then type, title, url, icon and noDataMessage as strings. A null
 * menu is written as key 0, which IdentityCollection reads back as null.
 */
public class Menu$$Parcelable implements Parcelable, ParcelWrapper<fm.finch.tv3.data.models.config.Menu> {

    /**
     * Android finds the creator through this public static CREATOR field when it unparcels the
     * wrapper.
     */
    public static final Creator$$0 CREATOR = new Creator$$0();

    private fm.finch.tv3.data.models.config.Menu menu$$0;

    public Menu$$Parcelable(fm.finch.tv3.data.models.config.Menu menu$$2) {
        menu$$0 = menu$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(menu$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(fm.finch.tv3.data.models.config.Menu menu$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        // getKey returns -1 for an instance not yet written. A known instance is written as its
        // key alone, so the reader can hand back the object it already built.
        int identity$$0 = identityMap$$0.getKey(menu$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            // put assigns the next key and records the instance before any field is written.
            parcel$$1.writeInt(identityMap$$0.put(menu$$1));
            parcel$$1.writeString(menu$$1.getType());
            parcel$$1.writeString(menu$$1.getTitle());
            parcel$$1.writeString(menu$$1.getUrl());
            parcel$$1.writeString(menu$$1.getIcon());
            parcel$$1.writeString(menu$$1.getNoDataMessage());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public fm.finch.tv3.data.models.config.Menu getParcel() {
        return menu$$0;
    }

    public static fm.finch.tv3.data.models.config.Menu read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3.readInt();
        // A known key means the object was already rebuilt earlier in this parcel. A key that is
        // still only reserved means its object is still being built, which is treated as a loop.
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((fm.finch.tv3.data.models.config.Menu) identityMap$$1.get(identity$$1));
        } else {
            fm.finch.tv3.data.models.config.Menu menu$$4;
            // The key is reserved before construction and filled right after it, so the entry
            // exists while the setters run.
            int reservation$$0 = identityMap$$1.reserve();
            menu$$4 = new fm.finch.tv3.data.models.config.Menu();
            identityMap$$1.put(reservation$$0, menu$$4);
            // The setters must follow write's order exactly. Swapping any pair on either side
            // shifts every later string into the wrong field.
            menu$$4.setType(parcel$$3.readString());
            menu$$4.setTitle(parcel$$3.readString());
            menu$$4.setUrl(parcel$$3.readString());
            menu$$4.setIcon(parcel$$3.readString());
            menu$$4.setNoDataMessage(parcel$$3.readString());
            return menu$$4;
        }
    }

    public static final class Creator$$0 implements Parcelable.Creator<fm.finch.tv3.data.models.config.Menu$$Parcelable> {

        @Override
        public fm.finch.tv3.data.models.config.Menu$$Parcelable createFromParcel(Parcel parcel$$2) {
            // Each createFromParcel uses a new IdentityCollection, so identity keys are shared
            // only within one parcel read.
            return new fm.finch.tv3.data.models.config.Menu$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public fm.finch.tv3.data.models.config.Menu$$Parcelable[] newArray(int size) {
            return new fm.finch.tv3.data.models.config.Menu$$Parcelable[size];
        }

    }

}
