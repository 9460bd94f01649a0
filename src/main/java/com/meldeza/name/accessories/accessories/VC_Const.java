/*
 * Loads ads into containers for one activity along fallback chains. A request tries AdMob first;
 * on failure or an "NA" id it runs the Facebook step, which in turn falls back to an AppNext
 * banner. Ad ids are read from static fields of VC_SplashActivity when each step runs. Every chain
 * ends by hiding the optional loading text, whether an ad shows or the chain runs out. show puts a
 * loaded ad either straight into its container or inside a freshly inflated layout.
 */
package com.meldeza.name.accessories.accessories;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appnext.banners.BannerView;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Ad helper of the screens. Each request uses the ids that VC_SplashActivity read ("NA" means no ad),
 * puts an ad that loads into the container it was given, falls back from AdMob to Facebook to AppNext,
 * and hides the loading text when it ends.
 */
public class VC_Const {
    /**
     * Serves as the Context for new ad views, the layout inflater and the connectivity service.
     */
    private final Activity activity;

    public VC_Const(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns true while a network is connected or connecting; no active network counts as
     * offline.
     */
    public boolean isOnline() {
        NetworkInfo netInfo = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Passes no loading text, which hideLoading ignores.
     */
    public void AppNext(BannerView bannerView) {
        AppNext(bannerView, null);
    }

    /**
     * Loads a Facebook native ad into nativeAdLayout inside layout, with AppNext as the fallback.
     */
    public void AppNextAndFB(NativeAdLayout nativeAdLayout, int layout, final BannerView bannerView, final TextView loading) {
        facebook(VC_SplashActivity.FB_native, nativeAdLayout, layout, loading, new Runnable() {
            public void run() {
                AppNext(bannerView, loading);
            }
        });
    }

    /**
     * Runs the full chain for a large native slot: an AdMob medium rectangle in admobLayout, then
     * the Facebook native ad, then AppNext.
     */
    public void native_big_ads(FrameLayout adContainer, int admobLayout, final NativeAdLayout nativeAdLayout, final int fbLayout,
                               final BannerView bannerView, final TextView loading) {
        google(VC_SplashActivity.Google_native, AdSize.MEDIUM_RECTANGLE, adContainer, admobLayout, loading, new Runnable() {
            public void run() {
                AppNextAndFB(nativeAdLayout, fbLayout, bannerView, loading);
            }
        });
    }

    /**
     * Runs the banner chain: AdMob in googleBanner at adSize, then a Facebook banner in fbBanner,
     * then AppNext. Layout 0 on both steps puts the ad view straight into its container.
     */
    public void load_banner(final LinearLayout fbBanner, RelativeLayout googleBanner, AdSize adSize, final BannerView bannerView,
                            final TextView loading) {
        google(VC_SplashActivity.Google_Banner, adSize, googleBanner, 0, loading, new Runnable() {
            public void run() {
                facebook(VC_SplashActivity.FB_Banner, fbBanner, 0, loading, new Runnable() {
                    public void run() {
                        AppNext(bannerView, loading);
                    }
                });
            }
        });
    }

    /**
     * This is the last step of every chain. Both callbacks are set before any load, so success and
     * error each hide the loading text; an "NA" placement skips the request and hides the text at
     * once.
     */
    private void AppNext(BannerView bannerView, final TextView loading) {
        bannerView.setPlacementId(VC_SplashActivity.Appnext_Banner);
        bannerView.setOnAdLoadedCallback(new OnAdLoaded() {
            public void adLoaded(String bannerId) {
                hideLoading(loading);
            }
        });
        bannerView.setOnAdErrorCallback(new OnAdError() {
            public void adError(String error) {
                hideLoading(loading);
            }
        });
        if ("NA".equals(VC_SplashActivity.Appnext_Banner)) {
            hideLoading(loading);
        } else {
            bannerView.loadAd();
        }
    }

    /**
     * The listener is attached before loadAd, so no outcome is missed: a load calls show, and a
     * failure moves on to the fallback.
     */
    private void google(String id, AdSize adSize, final ViewGroup container, final int layout, final TextView loading, final Runnable fallback) {
        final AdView adView = new AdView(activity);
        adView.setAdSize(adSize);
        adView.setAdUnitId(id);
        adView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                show(container, layout, adView, loading);
            }

            public void onAdFailedToLoad(int errorCode) {
                fallback.run();
            }
        });
        // An "NA" id runs the fallback at once, inside this call, without sending any request.
        if ("NA".equals(id)) {
            fallback.run();
        } else {
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    private void facebook(String id, final ViewGroup container, final int layout, final TextView loading, final Runnable fallback) {
        final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, id);
        // Clicks and impressions are ignored; only the error and load callbacks steer the chain.
        adView.buildLoadAdConfig().withAdListener(new com.facebook.ads.AdListener() {
            public void onError(Ad ad, AdError adError) {
                fallback.run();
            }

            public void onAdLoaded(Ad ad) {
                show(container, layout, adView, loading);
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        });
        if ("NA".equals(id)) {
            fallback.run();
        } else {
            adView.loadAd();
        }
    }

    /** Puts the ad into the container, inside the given layout unless it is 0. */
    private void show(ViewGroup container, int layout, View ad, TextView loading) {
        // With layout 0, the ad joins whatever the container already holds.
        ViewGroup holder = container;
        if (layout != 0) {
            // The layout is inflated without attaching, then the container is emptied and given
            // that layout alone. The layout's root must be a ViewGroup, since the ad is added to
            // it.
            holder = (ViewGroup) LayoutInflater.from(activity).inflate(layout, container, false);
            container.removeAllViews();
            container.addView(holder);
        }
        holder.addView(ad);
        // The loading text goes only once an ad is in place.
        hideLoading(loading);
    }

    private void hideLoading(TextView loading) {
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }
}
