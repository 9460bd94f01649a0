// Stand-in for Facebook Audience Network's AdError: why a load ended without an ad.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();
}
