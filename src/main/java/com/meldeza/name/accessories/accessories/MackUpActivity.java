/*
 * Loads the image at Glob.shareuri into an editor view, passing the screen width to ResizeImage,
 * and lets four category buttons open VC_Act_Hair_Actvitiy on the current path. A returned path
 * replaces strBitmapPath and the shown image, so each edit starts from the latest result. Done
 * draws the view to a bitmap, trims its transparent margin, saves a JPEG under
 * Glob.Edit_Folder_name and stores its path in Glob.shareuri for ShareNewActivity. Leaving for
 * that screen waits on an interstitial attempt, and canLoadInterstitial, kept by the lifecycle
 * methods, decides whether a loaded ad may still be shown.
 */
package com.meldeza.name.accessories.accessories;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import beauty.cam.camera.beautyplus.R;
import beauty.cam.camera.beautyplus.Splash.SubFile.Glob;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.google.android.gms.ads.AdListener;
import com.meldeza.adapter.base.ResizeImage;
import com.meldeza.name.accessories.Share.ShareNewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MackUpActivity extends Activity implements View.OnClickListener {
    /**
     * Gates showing an ad that finishes loading: true from onStart, false from onPause, onStop and
     * onDestroy. An ad that loads while this screen is hidden is skipped, and navigation goes
     * straight on.
     */
    public boolean canLoadInterstitial = true;
    private int height;
    private ImageView imgEditor;
    LinearLayout linMainhair;
    LinearLayout linMainhandband;
    LinearLayout linMainhat;
    LinearLayout linMainnek;
    private View mLoading;
    public Bitmap myBitmaps;
    /**
     * Path fed to each category screen; starts as Glob.shareuri and is replaced by every
     * successful result.
     */
    public String strBitmapPath;

    /**
     * Set only by getEditedBitmap.
     */
    public Uri bitmapUri = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.makeup_activity);


        mLoading = findViewById(R.id.my_loading_layout);
        // The loading overlay starts hidden and is shown only while an interstitial is being
        // fetched.
        hideLoading();

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        strBitmapPath = Glob.shareuri;
        // The bitmap is scaled only here; later results are decoded at full size in
        // onActivityResult without this scaling.
        myBitmaps = new ResizeImage().getScaledBitamp(strBitmapPath, displaymetrics.widthPixels);

        imgEditor = findViewById(R.id.mainBitmap);
        linMainhair = findViewById(R.id.linMainhair);
        linMainhandband = findViewById(R.id.linMainhandband);
        linMainnek = findViewById(R.id.linMainnek);
        linMainhat = findViewById(R.id.linMainhat);

        linMainhair.setOnClickListener(this);
        linMainhat.setOnClickListener(this);
        linMainnek.setOnClickListener(this);
        linMainhandband.setOnClickListener(this);




        imgEditor.setImageBitmap(myBitmaps);

        findViewById(R.id.iv_back_filter).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(R.id.linMainDone).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                create_Save_Image1();
            }
        });

    }

    /**
     * The order matters. saveImagenew sets Glob.shareuri to the new file, and ShareNewActivity
     * reads that path in its onCreate, so the save must finish before the next screen is started.
     * A failed save stays on this screen and says so.
     */
    private void create_Save_Image1() {
        // Captures what imgEditor currently draws, not the source file, so the saved image matches
        // the view's size and scaling.
        Glob.finalBitmap = getbitmap(imgEditor);
        if (saveImagenew(Glob.finalBitmap)) {
            showInterstitial(new Intent(MackUpActivity.this, ShareNewActivity.class));
        } else {
            Toast.makeText(this, " Sorry, Not able to save!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Returns false, with no file left behind, when the bitmap is null or the write fails.
     */
    private boolean saveImagenew(Bitmap bitmap) {
        Log.v("TAG", "saveImageInCache is called");
        File root = Environment.getExternalStorageDirectory();
        // The folder sits under the external storage root. mkdirs returns false when the folder
        // already exists, and its result is ignored; a folder that cannot be made shows up as a
        // failure when the stream opens.
        File dir = new File(root.getAbsolutePath() + "/" + Glob.Edit_Folder_name);
        dir.mkdirs();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // Names come from the local time to the second, so two saves within the same second reuse
        // one name, and the later write replaces the earlier file.
        String fileName = simpleDateFormat.format(new Date()) + ".jpeg";
        File file = new File(dir, fileName);
        String path = file.getAbsolutePath();
        Glob.shareuri = path;
        Log.d("cache uri=", "file://" + path);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // JPEG keeps no alpha channel, so any pixel still transparent after cropping is stored
            // as opaque.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // The media scan broadcast asks the system to index the new file so gallery apps can
            // list it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return false;
        }
    }

    private Bitmap getbitmap(View view) {
        // createBitmap throws for a width or height of 0, so this must run after imgEditor has
        // been laid out, as it has been by the time Done can be tapped.
        Bitmap createBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(createBitmap));
        return CropBitmapTransparency(createBitmap);
    }

    /**
     * Finds the bounding box of every pixel whose alpha is above 0 and returns that region, or
     * null when no pixel has any alpha. For example, in a 100 by 80 bitmap whose visible pixels
     * span x 10 to 89 and y 5 to 74, the box is 80 by 70 starting at (10, 5).
     */
    public Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        // The min values start past the far edges and the max values at -1, so the first visible
        // pixel sets all four; if none is found, maxX stays below minX.
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // Shifting the ARGB int right by 24 and masking with 255 extracts the alpha byte,
                // 0 to 255.
                if (((sourceBitmap.getPixel(x, y) >> 24) & 255) > 0) {
                    if (x < minX) {
                        minX = x;
                    }
                    if (x > maxX) {
                        maxX = x;
                    }
                    if (y < minY) {
                        minY = y;
                    }
                    if (y > maxY) {
                        maxY = y;
                    }
                }
            }
        }
        if (maxX < minX || maxY < minY) {
            return null;
        }
        // Width and height add 1 because maxX and maxY are inclusive pixel indices.
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }


    /**
     * All four categories share request code 1000, so onActivityResult treats their results alike;
     * only the Cat extra differs.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.linMainhair) {
            Intent intent = new Intent(this, VC_Act_Hair_Actvitiy.class);
            intent.putExtra("imagePath", strBitmapPath);
            intent.putExtra("Cat", "Hair");
            startActivityForResult(intent, 1000);
        } else if (id == R.id.linMainhandband) {
            Intent intent = new Intent(this, VC_Act_Hair_Actvitiy.class);
            intent.putExtra("imagePath", strBitmapPath);
            intent.putExtra("Cat", "Headband");
            startActivityForResult(intent, 1000);
        } else if (id == R.id.linMainhat) {
            Intent intent = new Intent(this, VC_Act_Hair_Actvitiy.class);
            intent.putExtra("imagePath", strBitmapPath);
            intent.putExtra("Cat", "Hat");
            startActivityForResult(intent, 1000);
        } else if (id == R.id.linMainnek) {
            Intent intent = new Intent(this, VC_Act_Hair_Actvitiy.class);
            intent.putExtra("imagePath", strBitmapPath);
            intent.putExtra("Cat", "Necklace");
            startActivityForResult(intent, 1000);
        }
    }

    /**
     * Only request 1000 with RESULT_OK replaces the image. The new bitmap is decoded from the
     * path under "key". Any exception, including a null intent, is swallowed, and the current
     * image stays as it is.
     */
    protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        try {
            super.onActivityResult(requestCode, resultCode, intent);
            if (requestCode == 1000 && resultCode == RESULT_OK) {
                strBitmapPath = intent.getStringExtra("key");
                imgEditor.setImageBitmap(BitmapFactory.decodeFile(strBitmapPath));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads the image behind the intent's data URI through the content resolver. A null intent,
     * null data or failed read returns null, and bitmapUri and strBitmapPath change only when the
     * read succeeds.
     */
    private Bitmap getEditedBitmap(Intent intent, int resultCode, int requestCode) {
        Bitmap bitmap;
        try {
            Uri data = intent.getData();
            if (data == null) {
                return null;
            }
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data);
            bitmapUri = data;
            strBitmapPath = data.getPath().toString();
            return bitmap;
        } catch (Exception unused) {
            return null;
        }
    }

    public void onStart() {
        canLoadInterstitial = true;
        super.onStart();
    }

    public void onDestroy() {
        super.onDestroy();
        canLoadInterstitial = false;
    }

    public void onPause() {
        super.onPause();
        canLoadInterstitial = false;
    }

    public void onStop() {
        super.onStop();
        canLoadInterstitial = false;
    }

    /**
     * Shows the overlay, then tries a Google Mobile Ads interstitial; an ad unit id of "NA" skips
     * loading. The loaded-but-not-shown, closed, failed and exception paths each call
     * intentAfterInterstitial, so the next screen opens whether or not an ad appears.
     */
    private void showInterstitial(final Intent i) {
        showLoading();
        try {
            final com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            final com.google.android.gms.ads.InterstitialAd mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            mInterstitialAd.setAdListener(new AdListener()
            {
                public void onAdLoaded() {
                    // Both the loaded state and the flag are checked, so a screen that has been
                    // paused or stopped moves on without showing the ad.
                    if (mInterstitialAd.isLoaded() && canLoadInterstitial) {
                        mInterstitialAd.show();
                    } else {
                        intentAfterInterstitial(i);
                    }
                }

                public void onAdClosed() {
                    intentAfterInterstitial(i);
                }

                public void onAdFailedToLoad(int errorCode) {
                    intentAfterInterstitial(i);
                }

                public void onAdOpened() {
                }
            });
            mInterstitialAd.setAdUnitId(                VC_SplashActivity.Google_inter);
            if (!mInterstitialAd.getAdUnitId().equals("NA")) {
                mInterstitialAd.loadAd(adRequest);
            } else {
                intentAfterInterstitial(i);
            }
        } catch (final Exception e) {
            intentAfterInterstitial(i);
            e.printStackTrace();
        }
    }

    /**
     * Uses a Facebook Audience Network interstitial for placement VC_SplashActivity.FB_inter. A
     * load error falls through to showAppNextInterstitial. Dismissal, a load with the flag
     * cleared, a "NA" placement or an exception go straight to intentAfterInterstitial.
     */
    public void showFacebookInterstitial(final Intent i) {
        try {
            final com.facebook.ads.InterstitialAd fbInter = new com.facebook.ads.InterstitialAd(this,                     VC_SplashActivity.FB_inter);
            fbInter.buildLoadAdConfig().withAdListener(new com.facebook.ads.InterstitialAdListener() {
                                                           @Override
                                                           public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                                                               intentAfterInterstitial(i);
                                                           }

                                                           @Override
                                                           public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                                                               showAppNextInterstitial(i);
                                                           }

                                                           @Override
                                                           public void onAdLoaded(com.facebook.ads.Ad ad) {
                                                               if (fbInter.isAdLoaded() && canLoadInterstitial) {
                                                                   fbInter.show();
                                                               } else {
                                                                   intentAfterInterstitial(i);
                                                               }
                                                           }

                                                           @Override
                                                           public void onAdClicked(com.facebook.ads.Ad ad) {

                                                           }

                                                           @Override
                                                           public void onInterstitialDisplayed(com.facebook.ads.Ad arg0) {

                                                           }

                                                           @Override
                                                           public void onLoggingImpression(com.facebook.ads.Ad arg0) {

                                                           }
                                                       }
            );
            if (!fbInter.getPlacementId().equals("NA")) {
                fbInter.loadAd();
            } else {
                intentAfterInterstitial(i);
            }
        } catch (final Exception e) {
            intentAfterInterstitial(i);
            e.printStackTrace();
        }
    }

    /**
     * Last fallback in the Facebook chain, using an Appnext interstitial. Closing it, an error, a
     * load with the flag cleared, a "NA" placement or an exception each lead to
     * intentAfterInterstitial.
     */
    public void showAppNextInterstitial(final Intent i) {
        try {
            final Interstitial interstitial = new Interstitial(this,                     VC_SplashActivity.Appnext_Intter);
            interstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                @Override
                public void adLoaded(String s) {
                    if (interstitial.isAdLoaded() && canLoadInterstitial) {
                        interstitial.showAd();
                    } else {
                        intentAfterInterstitial(i);
                    }
                }
            });

            interstitial.setOnAdOpenedCallback(new OnAdOpened() {
                @Override
                public void adOpened() {

                }
            });

            interstitial.setOnAdClickedCallback(new OnAdClicked() {
                @Override
                public void adClicked() {

                }
            });
            interstitial.setOnAdClosedCallback(new OnAdClosed() {
                @Override
                public void onAdClosed() {
                    intentAfterInterstitial(i);
                }
            });
            interstitial.setOnAdErrorCallback(new OnAdError() {
                @Override
                public void adError(String error) {
                    intentAfterInterstitial(i);
                }
            });
            if (!interstitial.getPlacementID().equals("NA")) {
                interstitial.loadAd();
            } else {
                intentAfterInterstitial(i);
            }
        } catch (final Exception e) {
            intentAfterInterstitial(i);
            e.printStackTrace();
        }
    }

    /**
     * Finishing after starting the target removes this screen from the back stack, so back from
     * the next screen does not return here; the overlay is hidden before leaving.
     */
    public void intentAfterInterstitial(final Intent i) {
        hideLoading();
        startActivity(i);
        finish();
    }

    /**
     * mLoading is null when the layout lacks my_loading_layout, and then both helpers do nothing.
     */
    private void showLoading() {
        if (mLoading != null) {
            mLoading.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (mLoading != null) {
            mLoading.setVisibility(View.GONE);
        }
    }

}
