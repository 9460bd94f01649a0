// Stand-in for Facebook Audience Network's AdView (banner and native-sized ads). There is no ad service
// here: a load never yields an ad and ends in onError, posted to the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
    private AdListener adListener;

    public AdView(Context context, String placementId) {
        super(context);
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (adListener != null) {
                    adListener.onError(AdView.this, AdError.NO_FILL);
                }
            }
        });
    }

    /** Sets the listener of the next load on its ad. */
    public class LoadConfigBuilder {
        public LoadConfigBuilder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }
    }
}
