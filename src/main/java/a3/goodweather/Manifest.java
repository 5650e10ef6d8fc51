/*
 * Exposes one permission name as a compile-time String constant, reachable as
 * Manifest.permission.C2D_MESSAGE.
 */
package a3.goodweather;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "a3.goodweather.permission.C2D_MESSAGE";
    }
}
