/*
 * Splash screen that picks when the next screen opens and whether an interstitial ad is shown
 * first. onCreate hides the loading view and calls ADS_call. When online, a Volley POST sends the
 * package name, and its JSON reply fills the static ad ID fields, initializes MobileAds and passes
 * control to showInterstitial, which shows the loading view and loads an ad. Lifecycle callbacks
 * keep canLoadInterstitial true only from onStart until the next onPause, onStop or onDestroy, so
 * an ad that loads while the screen is hidden is skipped. The handled paths end by starting
 * VC_Act_Option and finishing this activity.
 */
package com.meldeza.name.accessories.accessories;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import beauty.cam.camera.beautyplus.R;
import beauty.cam.camera.beautyplus.Splash.SubFile.Glob;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DatabaseReference;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VC_SplashActivity extends Activity {

    /**
     * Read in onAdLoaded: true shows the ad, and false goes straight to the next screen. onStart
     * sets it true; onPause, onStop and onDestroy set it false.
     */
    public boolean canLoadInterstitial = true;
    private View mLoading;
    DatabaseReference databaseReference;
    /**
     * Static, so the values outlive this activity. They stay null until a response is parsed, and
     * an offline launch never sets them.
     */
    public static String APP_id, Google_Banner, Google_inter, Google_native, Appnext_Native, Appnext_Intter,Appnext_Banner,FB_APP_id,FB_Banner,FB_inter,FB_native;
    /**
     * Created in onCreate and used for the single ads request.
     */
    RequestQueue queue;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Full screen hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.mLoading = findViewById(R.id.my_loading_layout);
        queue = Volley.newRequestQueue(this);
        // Starts hidden. showInterstitial makes it visible only when an ad is about to be
        // requested.
        hideLoading();
        ADS_call();
    }

    public void ADS_call() {
        // Offline, VC_Act_Option opens after a fixed delay. Online, it opens after a parsed
        // response and its ad, or at once when the request fails or the response can't be parsed.
        if (isOnline()) {
            // POST to Glob.ads_url with the form body from getParams below. Volley delivers both
            // listeners on the main thread, so they can start activities directly.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Glob.ads_url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // Expects {"result":[{...}]}, and only the first element is
                                // read. Any missing key throws JSONException, which opens
                                // VC_Act_Option without an ad.
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray jsonArray = jsonObject.getJSONArray("result");
                                APP_id = jsonArray.getJSONObject(0).getString("admob_appid");
                                FB_APP_id = jsonArray.getJSONObject(0).getString("fb_app_id");
                                Google_Banner = jsonArray.getJSONObject(0).getString("admob_banner");
                                Google_inter = jsonArray.getJSONObject(0).getString("admob_ineterstitial");
                                Google_native = jsonArray.getJSONObject(0).getString("admob_native");
                                Appnext_Native = jsonArray.getJSONObject(0).getString("appnext_native");
                                Appnext_Intter = jsonArray.getJSONObject(0).getString("appnext_inter");
                                Appnext_Banner = jsonArray.getJSONObject(0).getString("appnext_banner");
                                FB_Banner = jsonArray.getJSONObject(0).getString("fb_banner");
                                FB_inter = jsonArray.getJSONObject(0).getString("fb_interstitial");
                                FB_native = jsonArray.getJSONObject(0).getString("fb_native");
                                Log.d("Response", response);
                                if (!response.equals("")) {
                                    // An empty admob_appid falls back to the fixed app ID literal
                                    // below; otherwise the server's value is used.
                                    if (APP_id.equals("")) {
                                        MobileAds.initialize(VC_SplashActivity.this, "ca-app-pub-0000000000000000~0000000000");
                                    } else {
                                        MobileAds.initialize(VC_SplashActivity.this, APP_id);
                                    }
                                    final Intent intent = new Intent(VC_SplashActivity.this, VC_Act_Option.class);
                                    // No finish here, because intentAfterInterstitial finishes the
                                    // activity once the ad step resolves.
                                    showInterstitial(intent);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                new OptionLauncher().run();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // String.valueOf turns a null message into the text "null", so the log call
                    // always has a message.
                    Log.d("Response", String.valueOf(error.getMessage()));
                    new OptionLauncher().run();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // The only field sent is app_package, set to this app's own package name.
                    Map<String, String> params = new HashMap<>();
                    params.put("app_package", getPackageName());
                    return params;
                }
            };
            queue.add(stringRequest);
        } else {
            // Offline there is no ad. The 3000 ms delay keeps the splash on screen for three
            // seconds before VC_Act_Option opens.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    Intent intent = new Intent(VC_SplashActivity.this, VC_Act_Option.class);
                    VC_SplashActivity.this.startActivity(intent);
                    VC_SplashActivity.this.finish();
                }
            }, 3000);
        }
    }

    public boolean isOnline() {
        // A null result means no active network and counts as offline. A network that is still
        // connecting counts as online.
        NetworkInfo netInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }


    public void onStart() {
        // Set true again when the screen becomes visible after a stop.
        this.canLoadInterstitial = true;
        super.onStart();
    }

    public void onDestroy() {
        super.onDestroy();
        this.canLoadInterstitial = false;
    }

    public void onPause() {
        super.onPause();
        // Set false here so that an ad loading while paused is not shown, and onAdLoaded moves on
        // without it.
        this.canLoadInterstitial = false;
    }

    public void onStop() {
        super.onStop();
        this.canLoadInterstitial = false;
    }

    private void showInterstitial(final Intent intent) {
        // The loading view stays visible until intentAfterInterstitial hides it.
        showLoading();
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            final InterstitialAd interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    // The ad is shown only while the activity is started and not paused. When
                    // shown, the next screen opens later from onAdClosed.
                    if (interstitialAd.isLoaded() && VC_SplashActivity.this.canLoadInterstitial) {
                        interstitialAd.show();
                    } else {
                        VC_SplashActivity.this.intentAfterInterstitial(intent);
                    }
                }

                // A load failure moves on without an ad, so the splash does not wait on it.
                public void onAdFailedToLoad(int i) {
                    VC_SplashActivity.this.intentAfterInterstitial(intent);
                }

                public void onAdOpened() {
                }

                public void onAdClosed() {
                    VC_SplashActivity.this.intentAfterInterstitial(intent);
                }
            });
            // Google_inter holds the admob_ineterstitial value from the parsed response.
            interstitialAd.setAdUnitId(Google_inter);
            // A unit ID equal to "NA" skips loading and moves on at once.
            if (!interstitialAd.getAdUnitId().equals("NA")) {
                interstitialAd.loadAd(adRequest);
            } else {
                intentAfterInterstitial(intent);
            }
        } catch (Exception e) {
            intentAfterInterstitial(intent);
            e.printStackTrace();
        }
    }

    /**
     * Every ad outcome ends here: it hides the loader, opens the given screen and finishes, so the
     * back button does not return to the splash.
     */
    public void intentAfterInterstitial(Intent intent) {
        hideLoading();
        startActivity(intent);
        finish();
    }


    private void showLoading() {
        // The null check covers a layout without my_loading_layout, where findViewById returns
        // null.
        if (this.mLoading != null) {
            this.mLoading.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (this.mLoading != null) {
            this.mLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Does the same as the offline runnable in ADS_call: open VC_Act_Option, then finish. ADS_call
     * runs it when the online request fails or its response can't be parsed.
     */
    class OptionLauncher implements Runnable {
        public void run() {
            VC_SplashActivity.this.startActivity(new Intent(VC_SplashActivity.this, VC_Act_Option.class));
            VC_SplashActivity.this.finish();
        }
    }
}
