/*
 * Serves as a menu screen that gets a photo from the gallery chooser or from the in-app camera,
 * checks it, and opens VC_CropActivity with its path. A gallery pick runs Beauty or MackUp, then
 * getCheckPermission and selectImage, comes back through onActivityResult with code 291, and is
 * handed to the chooser, which calls onImageChosen. A camera pick returns with code 5000 and a
 * "key" extra. Both routes end in verifyImagePath, which posts GetImagePath on success or a toast
 * runnable on failure. Going back deletes Global.BICHOOSER_FOLDER and opens the back screen, and
 * AdsClick shows an interstitial behind a loading overlay.
 */
package com.meldeza.name.accessories.accessories;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import beauty.cam.camera.beautyplus.R;

import com.appnext.banners.BannerView;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ChosenImages;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.meldeza.adapter.base.Global;
import com.meldeza.name.accessories.Camera.CameraDemoActivity;
import com.meldeza.name.accessories.Crop.VC_CropActivity;
import com.meldeza.name.accessories.My_Creation.MyCreationActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VC_Act_Option extends Activity implements ImageChooserListener {
    public static final String name = "grand";
    public static boolean flag, flag1;
    /**
     * Set in inIT to the screen's pixel size less fixed dp margins. Being static, they hold
     * whatever the most recently created instance computed.
     */
    public static int bitmapWidth, bitmapHeight;
    /**
     * Records which button started the current pick: "Beauty" or "MackUp".
     */
    public static String Type = "Beauty";
    public Intent intent;
    /**
     * boolClick is the tap guard cleared by ClickReset. boolMakeUp decides whether GetImagePath
     * sets flag1 (true) or flag (false).
     */
    public boolean boolClick = false, boolMakeUp = false;
    float deviceWidth, deviceHeight;
    ProgressDialog progressDialog;
    int indexVertion;
    public String selectBitmapPath;
    TextView pri_button;
    com.appnext.banners.BannerView bannerView;
    NativeAdLayout nativeAdLayout;
    FrameLayout adContainer;
    TextView ad_loading;
    VC_Const adsHelper;
    private String strPath;
    private static Toast toast;
    private ImageChooserManager bitmapChooser;
    private int chooserRequestCode;
    private int screenWidth, screenHeight;
    /**
     * True from onStart until onPause, onStop or onDestroy. An interstitial that finishes loading
     * while this is false is not shown.
     */
    public boolean canLoadInterstitial = true;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_slash2);
        adsHelper = new VC_Const(this);
        adContainer = findViewById(R.id.adContainer);
        nativeAdLayout = findViewById(R.id.native_ad_container);
        bannerView = findViewById(R.id.banner);
        ad_loading = findViewById(R.id.ad_loading);

        // mLoading must be found before hideLoading runs, because showLoading and hideLoading do
        // nothing while it is null.
        mLoading = findViewById(R.id.my_loading_layout);
        hideLoading();
        adsHelper.native_big_ads(adContainer, R.layout.big_native_adavance, nativeAdLayout, R.layout.native_big, bannerView,
                ad_loading);

        inIT();
        // Opens the camera for result code 5000 only if every permission is already held.
        // Otherwise getCheckPermission starts a request and this tap does nothing more, so the
        // user has to tap again.
        findViewById(R.id.onXX).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getCheckPermission()) {
                    Intent intent = new Intent(VC_Act_Option.this, CameraDemoActivity.class);
                    startActivityForResult(intent, 5000);
                }
            }
        });
    }

    /**
     * Example: on a 1080-pixel-wide screen, bitmapWidth is 1080 minus Global.dpToPx(this, 4).
     * deviceWidth and deviceHeight get the same values as floats.
     */
    private void inIT() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        deviceWidth = displayMetrics.widthPixels - Global.dpToPx(this, 4);
        deviceHeight = displayMetrics.heightPixels - Global.dpToPx(this, 109);

        bitmapWidth = displayMetrics.widthPixels - Global.dpToPx(this, 4);
        bitmapHeight = displayMetrics.heightPixels - Global.dpToPx(this, 109);

        // Reads the same default display a second time, but screenWidth and screenHeight keep the
        // full pixel size with no margins subtracted.
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;

    }

    /**
     * Starts a gallery pick only when permissions are held and no tap has arrived in the last
     * second.
     */
    public void Beauty(View view) {
        Type = "Beauty";
        if (getCheckPermission()) {
            boolMakeUp = false;
            // boolClick ignores further taps until ClickReset clears it 1000 ms later, so a double
            // tap opens only one chooser.
            if (!boolClick) {
                boolClick = true;
                view.postDelayed(new ClickReset(), 1000);
                selectImage();
            }
        }
    }

    /**
     * Same flow as Beauty; only the value stored in Type differs.
     */
    public void MackUp(View view) {
        Type = "MackUp";
        if (getCheckPermission()) {
            boolMakeUp = false;
            if (!boolClick) {
                boolClick = true;
                view.postDelayed(new ClickReset(), 1000);
                selectImage();
            }
        }
    }

    public void Creation(View view) {
        if (getCheckPermission()) {
            startActivity(new Intent(VC_Act_Option.this, MyCreationActivity.class));
        }
    }

    public void Setting(View view) {
        startActivity(new Intent(VC_Act_Option.this, VC_SeetingActivity.class));
    }

    public void AdsClick(View view) {
        showInterstitial();
    }

    public void Rate(View view) {
        Uri uri = Uri
                .parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
        }
    }

    class ClickReset implements Runnable {
        public ClickReset() {

        }

        @Override
        public void run() {
            boolClick = false;
        }
    }

    /**
     * The checks run in order: a null path gives GetMessage, a GIF suffix gives ImageChooseError,
     * and a file with readable non-zero bounds gives GetImagePath. A file failing only the bounds
     * check produces no toast. runOnUiThread lets this method be called from any thread.
     */
    private void verifyImagePath(String strPaths) {
        if (strPaths == null) {
            runOnUiThread(new GetMessage());
        } else if (dontaccept(strPaths)) {
            runOnUiThread(new ImageChooseError());
        } else if (verifyImageHeightAndWidth(strPaths)) {
            runOnUiThread(new GetImagePath(strPaths));
        }
    }

    public void startIntent(Intent intent) {
        startActivity(intent);
    }

    /**
     * The match is case-sensitive: "a.gif" and "a.GIF" are rejected, while "a.Gif" goes on to the
     * bounds check.
     */
    public boolean dontaccept(String strPaths) {
        if (strPaths.endsWith(".GIF") || strPaths.endsWith(".gif")) {
            return true;
        }
        return false;
    }

    /**
     * inJustDecodeBounds reads only the header dimensions without allocating pixels. The file is
     * accepted when neither reported dimension is 0.
     */
    private boolean verifyImageHeightAndWidth(String strPaths) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(strPaths)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return !(options.outWidth == 0 || options.outHeight == 0);
    }

    /**
     * Chooser callback after submit: keeps the original file path in selectBitmapPath, which
     * GetError later reads, then verifies it.
     */
    public void onImageChosen(ChosenImage chosenImage) {
        dismissDialog();
        this.selectBitmapPath = chosenImage.getFilePathOriginal();
        verifyImagePath(selectBitmapPath);
    }

    public void onImagesChosen(ChosenImages chosenImages) {

    }

    /**
     * GetError picks its toast by whether selectBitmapPath was ever set: null gives "Please select
     * the image", otherwise "Image not supported".
     */
    public void onError(String s) {
        runOnUiThread(new GetError());
    }

    /**
     * Any exception, including progressDialog being null, is swallowed, so callers can call this
     * unconditionally.
     */
    public void dismissDialog() {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
        }
    }


    /**
     * Rebuilds the chooser with the last request code and the path that choose() returned. This
     * covers a result arriving while bitmapChooser is null, such as on a freshly created instance.
     */
    private void reinitializeImageChooser() {
        bitmapChooser = new ImageChooserManager(this, this.chooserRequestCode, true);
        bitmapChooser.setImageChooserListener(this);
        bitmapChooser.reinitialize(strPath);
    }

    /**
     * Request code 291 must match the check in onActivityResult. strPath keeps choose()'s return
     * value for reinitializeImageChooser. Failures are only logged, so the tap then has no visible
     * effect.
     */
    private void selectImage() {
        this.chooserRequestCode = 291;
        bitmapChooser = new ImageChooserManager(this, this.chooserRequestCode, true);
        bitmapChooser.setImageChooserListener(this);
        bitmapChooser.clearOldFiles();
        try {
            strPath = bitmapChooser.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both branches open VC_CropActivity with the path under "imagePath". They differ only in
     * which static flag they set, and neither flag is cleared here.
     */
    class GetImagePath implements Runnable {
        final String strPaths;

        public GetImagePath(String strPaths) {
            this.strPaths = strPaths;
        }

        @Override
        public void run() {
            if (boolMakeUp) {
                flag1 = true;
                intent = new Intent(VC_Act_Option.this, VC_CropActivity.class);
                intent.putExtra("imagePath", strPaths);
                startIntent(intent);
            } else {
                flag = true;
                intent = new Intent(VC_Act_Option.this, VC_CropActivity.class);
                intent.putExtra("imagePath", strPaths);
                startIntent(intent);
            }
        }
    }

    class GetError implements Runnable {

        public GetError() {

        }

        @Override
        public void run() {
            dismissDialog();
            if (selectBitmapPath == null) {
                showToast("Please select the image");
            } else {
                showToast("Image not supported");
            }
        }
    }

    /**
     * Used for a null path. ImageChooseError, used for GIFs, shows the same text.
     */
    class GetMessage implements Runnable {

        @Override
        public void run() {
            showToast("Image format not supported..");
        }
    }
    class ImageChooseError implements Runnable {

        @Override
        public void run() {
            showToast("Image format not supported..");
        }
    }

    /**
     * Code 291 with data is handed to the chooser, which answers through onImageChosen or onError.
     * Code 5000 carries the camera's file path in the "key" extra. Any other code, a result other
     * than OK, or a 291 result with null data is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK && requestCode == 291) {
            if (intent.getData() != null) {
                if (bitmapChooser == null)
                    reinitializeImageChooser();
                bitmapChooser.submit(requestCode, intent);
            }
        } else if (requestCode == 5000 && resultCode == Activity.RESULT_OK) {
            String image_path = intent.getStringExtra("key");
            verifyImagePath(image_path);
        }
    }

    public void showToast(String str) {

        // Cancels the previous toast so a new message replaces it instead of queueing behind it.
        // toast is static and so shared by all instances.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Only the first entry is examined. Example: after a request for WRITE, READ and CAMERA where
     * only CAMERA is denied, no dialog appears.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the request was interrupted
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            permission_Dialog();
        }

    }

    /**
     * Shows a full-screen, transparent-backed dialog. "Later" only closes it, and "Done" closes
     * it, opens this app's system details settings and shows a reminder toast.
     */
    private void permission_Dialog() {

        final Dialog dialog = new Dialog(VC_Act_Option.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_permission);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        Button btndone, btnlater;
        btndone = dialog.findViewById(R.id.btnDone);
        btnlater = dialog.findViewById(R.id.btnLater);

        btnlater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btndone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);

                Toast.makeText(getApplicationContext(), "Please Give Permission First !!!", Toast.LENGTH_SHORT).show();
            }
        });

        dialog.show();
    }

    /**
     * Runtime permissions start at API 23 (M), so older devices pass at once. Otherwise any
     * missing permission among write storage, read storage and camera is requested with code 555,
     * and false tells the caller to abandon the action.
     */
    private boolean getCheckPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        int WriteExternalStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int ReadExternalStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int Camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        List<String> listPermission = new ArrayList<>();
        if (WriteExternalStorage != PackageManager.PERMISSION_GRANTED) {
            listPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ReadExternalStorage != PackageManager.PERMISSION_GRANTED) {
            listPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (Camera != PackageManager.PERMISSION_GRANTED) {
            listPermission.add(Manifest.permission.CAMERA);
        }
        if (!listPermission.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermission.toArray(new String[listPermission.size()]), 555);
            return false;
        }
        return true;
    }


    /**
     * Looks up the MediaStore row whose DATA column equals the path and deletes it by its content
     * URI. If no row matches, it deletes the file directly and passes the path and indexVertion to
     * ScanFile.refreshAlbum.
     */
    private void deleteFromGallery(String imagePath) {
        String[] projection = {MediaStore.Images.Media._ID};
        String[] selectionArgs = new String[]{imagePath};
        String selection = MediaStore.Images.Media.DATA + " = ?";
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();
        Cursor c = contentResolver.query(uri, projection, selection, selectionArgs, null);

        if (c.moveToFirst()) {
            long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            contentResolver.delete(deleteUri, null, null);
        } else {
            File file = new File(imagePath);
            file.delete();

            new ScanFile().refreshAlbum (VC_Act_Option.this,imagePath,indexVertion);
        }
        c.close();
    }

    /**
     * Stores the SDK level in indexVertion for deleteFromGallery. The walk is depth-first, so each
     * child is removed before its directory, which File.delete needs because it fails on a
     * non-empty directory.
     */
    public void deleteRecursive(File fileOrDirectory) {
        indexVertion = Build.VERSION.SDK_INT;

        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
                deleteFromGallery(child.getPath());
            }
        }
        fileOrDirectory.delete();
    }

    /**
     * Clears the chooser folder, then opens VC_BcakScreenActivity. super is not called, so this
     * activity stays in the back stack.
     */
    @Override
    public void onBackPressed() {
        deleteRecursive(new File(Global.BICHOOSER_FOLDER));
        startIntent(new Intent(VC_Act_Option.this, VC_BcakScreenActivity.class));
    }

    /**
     * Same pattern as getCheckPermission, over five permissions and with request code 1.
     */
    private boolean checkAndRequestPermissions() {
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int wtite = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        int read = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int accesWifi = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_WIFI_STATE);
        int wallpeper = ContextCompat.checkSelfPermission(this, Manifest.permission.SET_WALLPAPER);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (camera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (wtite != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (read != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (accesWifi != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_WIFI_STATE);
        }
        if (wallpeper != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.SET_WALLPAPER);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
            return false;
        }
        return true;
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which gives false here.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        canLoadInterstitial = true;
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        canLoadInterstitial = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        canLoadInterstitial = false;

    }

    @Override
    public void onStop() {
        super.onStop();
        canLoadInterstitial = false;

    }

    /**
     * Builds a new InterstitialAd on each call. Every outcome ends in intentAfterInterstitial,
     * which hides the overlay: a failed load, the ad being closed, an ad unit of "NA" (which skips
     * loading), or an exception.
     */
    private void showInterstitial() {
        showLoading();
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            final InterstitialAd interstitialAd = new InterstitialAd(VC_Act_Option.this);
            interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            // Skipping show() while canLoadInterstitial is false drops an ad that
                            // finishes loading after the user has left, and still removes the
                            // overlay.
                            if (interstitialAd.isLoaded() && canLoadInterstitial) {
                                interstitialAd.show();
                            } else {
                                intentAfterInterstitial();
                            }
                        }

                        @Override
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            intentAfterInterstitial();
                        }

                        @Override
                        public void onAdClosed() {
                            intentAfterInterstitial();
                        }
                    }
            );
            interstitialAd.setAdUnitId(VC_SplashActivity.Google_inter);
            if (!interstitialAd.getAdUnitId().equals("NA")) {
                interstitialAd.loadAd(adRequest);
            } else {
                intentAfterInterstitial();
            }
        } catch (Exception e) {
            intentAfterInterstitial();
            e.printStackTrace();
        }
    }

    private View mLoading;

    /**
     * Only hides the loading overlay.
     */
    public void intentAfterInterstitial() {

        hideLoading();
    }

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
