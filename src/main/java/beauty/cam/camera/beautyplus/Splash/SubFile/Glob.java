package beauty.cam.camera.beautyplus.Splash.SubFile;

import android.graphics.Bitmap;

public class Glob {

    public static String app_name = "Selfie Beauty Camera";
    public static String Edit_Folder_name = "Selfie Beauty Camera";
    public static String Edit_Folder_name1 = "Selfie Beauty Camera1";
    /** The ad-configuration server that the splash posts to; a run may point it elsewhere. */
    public static String ads_url = "https://manageapps.example/getAds.php";


    /**
     * Static bitmaps stay reachable, and so in memory, until reassigned or nulled.
     */
    public static Bitmap finalBitmap;
    public static Bitmap bitmap;
    public static String shareuri;
}
