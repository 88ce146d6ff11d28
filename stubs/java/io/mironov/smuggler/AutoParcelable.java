// Stand-in for Smuggler (io.mironov.smuggler), a compiler plugin that writes Parcelable code: the
// same done at run time. As with Smuggler, a Kotlin data class's constructor properties
// (component1..N) are written, in order, and read back through that constructor; a class without
// them is written empty and read back through its no-argument constructor.
package io.mironov.smuggler;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public interface AutoParcelable extends Parcelable {

    Parcelable.Creator<AutoParcelable> CREATOR = new Parcelable.ClassLoaderCreator<AutoParcelable>() {
        @Override
        public AutoParcelable createFromParcel(Parcel source) {
            return createFromParcel(source, AutoParcelable.class.getClassLoader());
        }

        @Override
        public AutoParcelable createFromParcel(Parcel source, ClassLoader loader) {
            try {
                Class<?> type = Class.forName(source.readString(), true, loader);
                List<Method> components = Components.of(type);
                Object[] values = new Object[components.size()];
                for (int i = 0; i < values.length; i++) values[i] = source.readValue(type.getClassLoader());
                for (Constructor<?> constructor : type.getDeclaredConstructors()) {
                    if (constructor.getParameterTypes().length == values.length) {
                        constructor.setAccessible(true);
                        return (AutoParcelable) constructor.newInstance(values);
                    }
                }
                throw new IllegalStateException("no constructor for " + type);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public AutoParcelable[] newArray(int size) {
            return new AutoParcelable[size];
        }
    };

    @Override
    default int describeContents() {
        return 0;
    }

    @Override
    default void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getClass().getName());
        try {
            for (Method component : Components.of(getClass())) dest.writeValue(component.invoke(this));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    final class Components {
        static List<Method> of(Class<?> type) {
            List<Method> components = new ArrayList<>();
            for (int i = 1; ; i++) {
                try {
                    components.add(type.getMethod("component" + i));
                } catch (NoSuchMethodException e) {
                    return components;
                }
            }
        }
    }
}
