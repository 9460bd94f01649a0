/*
 * Settings screen with three wired buttons: back returns through onBackPressed, rate opens the
 * store page for this app's own package, and share sends a plain-text store link for the same
 * package. onCreate finds the views first and then attaches each listener.
 */
package com.meldeza.name.accessories.accessories;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import beauty.cam.camera.beautyplus.R;

public class VC_SeetingActivity extends Activity {
    ImageView back_button;
    TextView rate_app_button;
    TextView pri_app_button;
    TextView share_app_button;
    TextView about_app_button;
    VC_Const vcConst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seeting_activity);
        // Created before the listeners are attached, because each share click reads it.
        this.vcConst = new VC_Const(this);
        this.back_button = findViewById(R.id.back_button);
        this.rate_app_button = findViewById(R.id.rate_app_button);
        this.share_app_button = findViewById(R.id.share_app_button);
        this.pri_app_button = findViewById(R.id.pri_app_button);
        this.back_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                VC_SeetingActivity.this.onBackPressed();
            }
        });
        this.rate_app_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The market: scheme needs an installed store app to handle it. With none,
                // startActivity throws ActivityNotFoundException, and the catch shows a short
                // toast instead.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + VC_SeetingActivity.this.getPackageName()));
                try {
                    VC_SeetingActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(VC_SeetingActivity.this, " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        this.share_app_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The send starts only when vcConst.isOnline() returns true. Otherwise the click
                // does nothing and shows no message.
                if (VC_SeetingActivity.this.vcConst.isOnline()) {
                    String packageName = VC_SeetingActivity.this.getPackageName();
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    // The link is built from getPackageName(). For example, package
                    // com.example.app gives details?id=com.example.app at the end of the URL.
                    intent.putExtra(Intent.EXTRA_TEXT, "Check out the App at: https://play.google.com/store/apps/details?id=" + packageName);
                    intent.setType("text/plain");
                    VC_SeetingActivity.this.startActivity(intent);
                }
            }
        });

    }
}
