// Stand-in for Google Mobile Ads' AdRequest: an ad request with nothing in it.
package com.google.android.gms.ads;

public class AdRequest {
    /** No fill: there is no ad service here. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
