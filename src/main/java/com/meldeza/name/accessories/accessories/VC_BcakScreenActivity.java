/*
 * Confirmation screen opened by VC_Act_Option's back handler. It shows an AppNext banner through
 * VC_Const. Yes closes every activity in the task with finishAffinity, and No runs the default
 * back handling, which finishes only this screen.
 */
package com.meldeza.name.accessories.accessories;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import beauty.cam.camera.beautyplus.R;

import com.appnext.banners.BannerView;
import com.facebook.ads.NativeAdLayout;

public class VC_BcakScreenActivity extends Activity {

    VC_Const adsHelper;
    com.appnext.banners.BannerView bannerView;
    NativeAdLayout nativeAdLayout;
    FrameLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.back_screen_activity);
        adsHelper = new VC_Const(this);
        bannerView = findViewById(R.id.banner);
        adsHelper.AppNext(bannerView);
    }

    public void Yes(View view) {
        finishAffinity();

    }

    public void NO(View view) {
        onBackPressed();
    }
}
