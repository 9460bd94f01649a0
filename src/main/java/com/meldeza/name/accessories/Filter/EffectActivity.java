/*
 * Decodes the snapshot once and builds a 56 dp preview for each entry in EFFECTS, each showing the
 * same bitmap under that effect's colour filter; tapping a preview copies its filter onto the main
 * view. Leaving bakes whatever filter the main view holds into a new bitmap, so that filter is the
 * only edit state. Done and back differ only in the result code.
 */
package com.meldeza.name.accessories.Filter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import beauty.cam.camera.beautyplus.R;

import com.meldeza.adapter.base.Global;
import com.meldeza.name.accessories.Filter.subfile.Effects;
import com.savan.ads.omoshiroilib.filtercommom;

/**
 * Shows the editor's snapshot (filtercommom's path) with a row of the Effects filters. Leaving, by
 * Done or back, puts the snapshot drawn through the chosen filter in filtercommom's bitmap.
 */
public class EffectActivity extends Activity {
    private interface Effect {
        void apply(ImageView v);
    }

    /**
     * The array order sets the strip order, and the first entry clears the filter.
     */
    private static final Effect[] EFFECTS = {Effects::applyEffectNone, Effects::applyEffect1,
            Effects::applyEffect2, Effects::applyEffect3, Effects::applyEffect4, Effects::applyEffect5,
            Effects::applyEffect6, Effects::applyEffect7, Effects::applyEffect8, Effects::applyEffect9,
            Effects::applyEffect10, Effects::applyEffect11, Effects::applyEffect12, Effects::applyEffect13,
            Effects::applyEffect14, Effects::applyEffect15, Effects::applyEffect16, Effects::applyEffect17,
            Effects::applyEffect18, Effects::applyEffect19, Effects::applyEffect20, Effects::applyEffect21,
            Effects::applyEffect22};
    ImageView iv_effect;
    LinearLayout ll_effect;
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect);
        // The path must already be set in filtercommom; a path that fails to decode gives null
        // here.
        bitmap = BitmapFactory.decodeFile(filtercommom.getInstance().path);
        iv_effect = (ImageView) findViewById(R.id.iv_effect);
        iv_effect.setImageBitmap(bitmap);
        ll_effect = (LinearLayout) findViewById(R.id.ll_effect);
        int size = Global.dpToPx(this, 56);
        for (final Effect effect : EFFECTS) {
            ImageView preview = new ImageView(this);
            preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            preview.setImageBitmap(bitmap);
            // The filter sits on the ImageView, not on the bitmap, so all previews share one
            // decoded bitmap.
            effect.apply(preview);
            preview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    effect.apply(iv_effect);
                }
            });
            ll_effect.addView(preview, new LinearLayout.LayoutParams(size, size));
        }
        findViewById(R.id.tv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leave(RESULT_OK);
            }
        });
    }

    @Override
    public void onBackPressed() {
        leave(RESULT_CANCELED);
    }

    private void leave(int resultCode) {
        // The snapshot is drawn into a fresh ARGB_8888 bitmap of the same size through the main
        // view's filter; with no filter set, the paint draws it unchanged.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(iv_effect.getColorFilter());
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        // Both exits replace the shared bitmap, so cancelling still stores the snapshot with the
        // last tapped effect.
        filtercommom.getInstance().bitmap = result;
        setResult(resultCode);
        finish();
    }
}
