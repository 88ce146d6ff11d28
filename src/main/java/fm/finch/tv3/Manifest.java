/*
 * Holds a single permission name as a constant that code can reference.
 */
package fm.finch.tv3;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "ru.gpmrtv.tv3.life.permission.C2D_MESSAGE";
    }
}
