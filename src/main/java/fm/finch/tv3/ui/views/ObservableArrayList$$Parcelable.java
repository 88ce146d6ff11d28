/*
 * Writes an ObservableArrayList to an Android Parcel and reads it back. Parceler's
 * IdentityCollection makes an instance that appears twice in one pass get stored once and come
 * back as the same object. For each instance the parcel holds an identity int, then the list
 * length, then each element as a Parcelable, then whatever the converter writes for onAdd. read
 * must take exactly what write produced, in the same order. CREATOR lets Android rebuild the
 * wrapper, and getParcel returns the list inside it.
 */
package fm.finch.tv3.ui.views;

import android.os.Parcel;
import android.os.Parcelable;

import fm.finch.tv3.data.models.BaseContentModel;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ObservableArrayList$$Parcelable implements Parcelable, ParcelWrapper<fm.finch.tv3.ui.views.ObservableArrayList> {

    public static final Creator$$0 CREATOR = new Creator$$0();

    private fm.finch.tv3.ui.views.ObservableArrayList observableArrayList;

    public ObservableArrayList$$Parcelable(fm.finch.tv3.ui.views.ObservableArrayList observableArrayList) {
        this.observableArrayList = observableArrayList;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(observableArrayList, parcel, flags, new IdentityCollection());
    }

    public static void write(fm.finch.tv3.ui.views.ObservableArrayList input, Parcel parcel, int flags, IdentityCollection identityMap) {
        // If this instance was already written in this pass, only its key is written, and read
        // resolves it from the map.
        int key = identityMap.getKey(input);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            // For a new instance, register it and write its key first. read uses that first int to
            // tell a back-reference from a full record.
            parcel.writeInt(identityMap.put(input));
            if (input.list == null) {
                // -1 marks a null list, so it stays distinct from an empty list, which writes 0.
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(input.list.size());
                for (java.lang.Object item : input.list) {
                    // Each element is cast to BaseContentModel and written with writeParcelable,
                    // so every element must be a BaseContentModel. read restores them with this
                    // class's class loader.
                    parcel.writeParcelable((BaseContentModel) item, flags);
                }
            }
            // The converter writes nothing, so neither the onAdd subject nor its subscribers go
            // into the parcel.
            new ObservableArrayList.ObservableArrayListPublishSubjectConverter().toParcel(input.onAdd, parcel);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public fm.finch.tv3.ui.views.ObservableArrayList getParcel() {
        return observableArrayList;
    }

    public static fm.finch.tv3.ui.views.ObservableArrayList read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        fm.finch.tv3.ui.views.ObservableArrayList entity;
        if (identityMap.containsKey(identity)) {
            // A reserved id that has no entity yet points back to an instance still being built,
            // so read stops here.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            entity = (fm.finch.tv3.ui.views.ObservableArrayList) identityMap.get(identity);
        } else {
            // Reserving the id and storing the entity before reading its fields ties the identity
            // to this object from the start.
            int id = identityMap.reserve();
            entity = new fm.finch.tv3.ui.views.ObservableArrayList();
            identityMap.put(id, entity);
            java.util.List<BaseContentModel> list = null;
            int length = parcel.readInt();
            // A negative length stands for the -1 that write uses for a null list. Example: a
            // length of 3 reads three Parcelables into a list created with capacity 3.
            if (length < 0) {
                list = null;
            } else {
                list = new ArrayList<BaseContentModel>(length);
                for (int i = 0; i < length; i++) {
                    list.add((BaseContentModel) parcel.readParcelable(ObservableArrayList$$Parcelable.class.getClassLoader()));
                }
            }
            entity.list = list;
            // A new PublishSubject replaces the one made by the constructor, so events sent before
            // parceling do not reach it.
            entity.onAdd = new ObservableArrayList.ObservableArrayListPublishSubjectConverter().fromParcel(parcel);
        }
        return entity;
    }

    public static final class Creator$$0 implements Parcelable.Creator<fm.finch.tv3.ui.views.ObservableArrayList$$Parcelable> {

        @Override
        public fm.finch.tv3.ui.views.ObservableArrayList$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts with an empty IdentityCollection, as writeToParcel does.
            return new fm.finch.tv3.ui.views.ObservableArrayList$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public fm.finch.tv3.ui.views.ObservableArrayList$$Parcelable[] newArray(int size) {
            return new fm.finch.tv3.ui.views.ObservableArrayList$$Parcelable[size];
        }

    }

}
