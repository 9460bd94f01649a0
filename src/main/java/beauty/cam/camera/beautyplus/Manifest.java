/*
 * Declares the custom permission string that the app's manifest defines.
 */
package beauty.cam.camera.beautyplus;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "selfiecamera.beaytucam.camera.beautyplus.permission.C2D_MESSAGE";
    }
}
