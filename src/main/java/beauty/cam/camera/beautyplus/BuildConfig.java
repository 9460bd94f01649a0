package beauty.cam.camera.beautyplus;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.beauty.camera.youcam.makeup.photo.editor.linecorp.plus.smooth.selfie.beautycamplus.selfiecamera.makeup_camera";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.1";
    public static final int VERSION_CODE = 2;
}
