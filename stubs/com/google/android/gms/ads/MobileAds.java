// Stand-in for Google Mobile Ads' MobileAds: initialising keeps the app id; there is no ad service here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static String appId;

    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }

    /** The app id of the last initialize, or null before it. */
    public static String getAppId() {
        return appId;
    }
}
