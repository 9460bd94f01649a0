/*
 * Shows the image whose path is in Glob.shareuri, lets the user enlarge it in a full-screen
 * dialog, and sends it to other apps with ACTION_SEND intents. Glob.shareuri is read in onCreate
 * and again on each click, so it must already hold the saved file's path when this screen starts.
 * bindview wires the preview, the share buttons and the two navigation buttons. Every share and
 * navigation tap runs through the single onClick switch, while the preview has its own listener.
 * onCreate also hands the native ad container, banner and loading label to VC_Const.
 */
package com.meldeza.name.accessories.Share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import beauty.cam.camera.beautyplus.R;
import beauty.cam.camera.beautyplus.Splash.SubFile.Glob;

import com.appnext.banners.BannerView;
import com.facebook.ads.NativeAdLayout;
import com.meldeza.name.accessories.Filter.FilterActivity;
import com.meldeza.name.accessories.accessories.VC_Act_Option;
import com.meldeza.name.accessories.accessories.VC_Const;

import java.io.File;

/**
 * Acts as its own click listener, so the share and navigation views all branch on view id in
 * onClick.
 */
public class ShareNewActivity extends Activity implements View.OnClickListener {
    public static final String TAG = "ShareActivity";
    private ImageView Iv_back_save;
    ImageView Iv_home;
    private ImageView finalimg;
    private ImageView iv_facebook;
    private ImageView iv_instragram;
    private ImageView iv_more;
    private ImageView iv_whatsapp;
    /**
     * Built once in onCreate from Glob.shareuri; the share cases wrap it in a FileProvider content
     * URI, while the branches for older releases build a file URI from Glob.shareuri again.
     */
    public File outputFile;
    Intent shareIntent;

    TextView ad_loading;
    NativeAdLayout nativeAdLayout;
    FrameLayout adContainer;
    BannerView bannerView;
    VC_Const vcConst;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_share_new);
        bindview();
        this.outputFile = new File(Glob.shareuri);
        vcConst = new VC_Const(this);
        nativeAdLayout = findViewById(R.id.native_ad_container);
        bannerView = findViewById(R.id.banner);
        ad_loading = findViewById(R.id.ad_loading);
        // VC_Const gets the native ad container, the native_big layout, the banner and the loading
        // label found just above.
        vcConst.AppNextAndFB(nativeAdLayout, R.layout.native_big, bannerView,ad_loading);
    }

    private void bindview() {
        this.Iv_back_save = findViewById(R.id.Iv_back_save);
        this.Iv_back_save.setOnClickListener(this);
        this.Iv_home = findViewById(R.id.Iv_home);
        this.Iv_home.setOnClickListener(this);
        this.finalimg = findViewById(R.id.finalimg);
        this.finalimg.setImageURI(Uri.parse(Glob.shareuri));
        this.finalimg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A fresh dialog is built on each tap and loads the image again from
                // Glob.shareuri, so it shows the path as it is at tap time rather than at
                // onCreate.
                Dialog dialog = new Dialog(ShareNewActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ShareNewActivity.this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // requestWindowFeature must come before setContentView, since the platform rejects
                // window features once content has been added.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.setContentView(R.layout.activity_full_image_disply);
                // Sizing the window to the display's full pixel width and height, after the
                // content is set, makes the dialog cover the screen.
                dialog.getWindow().setLayout(displayMetrics.widthPixels, displayMetrics.heightPixels);
                dialog.setCanceledOnTouchOutside(true);
                ((ImageView) dialog.findViewById(R.id.iv_image)).setImageURI(Uri.parse(Glob.shareuri));
                dialog.show();
            }
        });
        this.iv_whatsapp = findViewById(R.id.iv_whatsapp);
        this.iv_whatsapp.setOnClickListener(this);
        this.iv_facebook = findViewById(R.id.iv_facebook);
        this.iv_facebook.setOnClickListener(this);
        this.iv_instragram = findViewById(R.id.iv_instragram);
        this.iv_instragram.setOnClickListener(this);
        this.iv_more = findViewById(R.id.iv_more);
        this.iv_more.setOnClickListener(this);
    }

    public void onClick(View view) {
        this.shareIntent = new Intent(Intent.ACTION_SEND);
        this.shareIntent.setType("image/*");
        this.shareIntent.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Created By : https://play.google.com/store/apps/details?id=" + getOpPackageName());
        this.shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.shareuri)));
        // The app's own package name serves as the FileProvider authority below, so a provider
        // with exactly that authority, covering outputFile's folder, must be declared, or
        // getUriForFile throws IllegalArgumentException before any try block is reached.
        String packageName = getPackageName();
        switch (view.getId()) {
            case R.id.home:
                startActivity(new Intent(getApplicationContext(), VC_Act_Option.class));
                finish();
                return;
            // The back arrow reopens FilterActivity as a new screen and finishes this one instead
            // of returning through the stack.
            case R.id.Iv_back_save:
                startActivity(new Intent(getApplicationContext(), FilterActivity.class));
                finish();
                return;
            // The home button goes through onBackPressed, which restarts VC_Act_Option in a
            // cleared task.
            case R.id.Iv_home:
                onBackPressed();
                return;
            case R.id.iv_facebook:
                // The content URI is used from API 24 up, where a file URI handed to another app
                // can raise FileUriExposedException; older releases get the plain file URI in the
                // else branch.
                Uri uriForFile = FileProvider.getUriForFile(this, packageName, this.outputFile);
                Intent intent3 = new Intent(Intent.ACTION_SEND);
                intent3.setType("image/*");
                intent3.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Created By : https://play.google.com/store/apps/details?id=" + getOpPackageName());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent3.putExtra(Intent.EXTRA_STREAM, uriForFile);
                } else {
                    intent3.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.shareuri)));
                }
                try {
                    // Pinning the intent to one package skips the chooser; when that app is
                    // absent, startActivity throws ActivityNotFoundException, which the catch
                    // turns into a long toast.
                    intent3.setPackage("com.facebook.katana");
                    startActivity(intent3);
                    return;
                } catch (Exception unused) {
                    Toast.makeText(getApplicationContext(), "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.iv_instragram:
                Uri uriForFile2 = FileProvider.getUriForFile(this, packageName, this.outputFile);
                Intent intent4 = new Intent(Intent.ACTION_SEND);
                intent4.setType("image/*");
                intent4.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Created By : https://play.google.com/store/apps/details?id=" + getOpPackageName());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent4.putExtra(Intent.EXTRA_STREAM, uriForFile2);
                } else {
                    intent4.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.shareuri)));
                }
                try {
                    // Same pattern as the case above, with a different target package and toast
                    // text.
                    intent4.setPackage("com.instagram.android");
                    startActivity(intent4);
                    return;
                } catch (Exception unused2) {
                    Toast.makeText(getApplicationContext(), "Instragram doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.iv_more:
                // Unlike the other share cases, this one sets no package and wraps the intent in a
                // chooser, so it needs no catch; its message text starts with
                // Glob.Edit_Folder_name rather than Glob.app_name.
                Uri uriForFile3 = FileProvider.getUriForFile(this, packageName, this.outputFile);
                Intent intent5 = new Intent(Intent.ACTION_SEND);
                intent5.setType("image/*");
                intent5.putExtra(Intent.EXTRA_TEXT, Glob.Edit_Folder_name + " Create By : https://play.google.com/store/apps/details?id=" + getOpPackageName());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent5.putExtra(Intent.EXTRA_STREAM, uriForFile3);
                } else {
                    intent5.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.shareuri)));
                }
                startActivity(Intent.createChooser(intent5, "Share Image using"));
                return;
            case R.id.iv_whatsapp:
                Uri uriForFile4 = FileProvider.getUriForFile(this, packageName, this.outputFile);
                Intent intent6 = new Intent(Intent.ACTION_SEND);
                intent6.setType("image/*");
                intent6.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Created By : https://play.google.com/store/apps/details?id=" + getOpPackageName());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent6.putExtra(Intent.EXTRA_STREAM, uriForFile4);
                } else {
                    intent6.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.shareuri)));
                }
                try {
                    // Third pinned-package share; a missing app again ends in a toast rather than
                    // a crash.
                    intent6.setPackage("com.whatsapp");
                    startActivity(intent6);
                    return;
                } catch (Exception unused3) {
                    Toast.makeText(getApplicationContext(), "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Super is not called, so back never finishes this activity directly. It only starts
     * VC_Act_Option as a new task, clearing the screens below it.
     */
    public void onBackPressed() {
        Intent intent = new Intent(this, VC_Act_Option.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

}
