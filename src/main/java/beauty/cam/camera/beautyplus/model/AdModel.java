/*
 * Serializable holder for ad-network unit IDs plus privacy and more-apps strings. It is plain data
 * with get and set pairs and no validation. Values can arrive through the full constructor or
 * through setters one at a time, and callers read them back through the getters.
 */
package beauty.cam.camera.beautyplus.model;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance travel in an Intent extra or Bundle; every field is a
 * String, so serializing needs nothing more.
 */
public class AdModel implements Serializable {


    /**
     * Every field starts as an empty string, so a no-arg instance returns "" rather than null
     * until a setter runs; the full constructor may still store null.
     */
    private String adMobAppID = "";
    private String adMobInter = "";
    private String adMobBanner = "";
    private String adMobNative = "";

    /**
     * The fb-prefixed fields mirror the adMob group by unit kind and add a native-banner slot that
     * the adMob group lacks.
     */
    private String fbInter = "";
    private String fbBanner = "";
    private String fbNative = "";
    private String fbNativeBanner = "";
    private String privacy = "";
    private String moreapp = "";

    public AdModel() {
    }


    /**
     * Arguments bind by position only; swapping two string arguments still compiles but stores IDs
     * under the wrong fields, so callers must keep this exact order.
     */
    public AdModel(String adMobAppID, String adMobInter, String adMobBanner, String adMobNative, String fbInter, String fbBanner, String fbNative, String fbNativeBanner, int intAdClickCount, int nativeAdClick, String privacy, String moreapp) {
        this.adMobAppID = adMobAppID;
        this.adMobInter = adMobInter;
        this.adMobBanner = adMobBanner;
        this.adMobNative = adMobNative;
        this.fbInter = fbInter;
        this.fbBanner = fbBanner;
        this.fbNative = fbNative;
        this.fbNativeBanner = fbNativeBanner;
        this.privacy = privacy;
        this.moreapp = moreapp;
    }

    /**
     * Accessors return the stored reference directly and setters replace it with no checks, so
     * empty or null values pass straight through to callers.
     */
    public String getAdMobAppID() {
        return adMobAppID;
    }

    public void setAdMobAppID(String adMobAppID) {
        this.adMobAppID = adMobAppID;
    }

    public String getAdMobInter() {
        return adMobInter;
    }

    public void setAdMobInter(String adMobInter) {
        this.adMobInter = adMobInter;
    }

    public String getAdMobBanner() {
        return adMobBanner;
    }

    public void setAdMobBanner(String adMobBanner) {
        this.adMobBanner = adMobBanner;
    }

    public String getAdMobNative() {
        return adMobNative;
    }

    public void setAdMobNative(String adMobNative) {
        this.adMobNative = adMobNative;
    }

    public String getFbInter() {
        return fbInter;
    }

    public void setFbInter(String fbInter) {
        this.fbInter = fbInter;
    }

    public String getFbBanner() {
        return fbBanner;
    }

    public void setFbBanner(String fbBanner) {
        this.fbBanner = fbBanner;
    }

    public String getFbNative() {
        return fbNative;
    }

    public void setFbNative(String fbNative) {
        this.fbNative = fbNative;
    }

    public String getFbNativeBanner() {
        return fbNativeBanner;
    }

    public void setFbNativeBanner(String fbNativeBanner) {
        this.fbNativeBanner = fbNativeBanner;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public String getMoreapp() {
        return moreapp;
    }

    public void setMoreapp(String moreapp) {
        this.moreapp = moreapp;
    }


}
