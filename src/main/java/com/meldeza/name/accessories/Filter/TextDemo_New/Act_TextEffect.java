/*
 * Keeps the chosen font and colour as indices and redraws the preview on every text, font or
 * colour change, always through render. render measures the trimmed text in 40 dp type, lays it
 * out at exactly that width and draws it onto a bitmap of that size. Done stores that bitmap in
 * the static field, or shows a toast and stays on screen when the text is blank.
 */
package com.meldeza.name.accessories.Filter.TextDemo_New;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import beauty.cam.camera.beautyplus.R;

import com.meldeza.adapter.base.Global;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The editor's text tool: the typed text in the chosen font and colour (the last colour button is a
 * gradient) is rendered into finalBitmapText, which FilterActivity adds as a sticker.
 */
public class Act_TextEffect extends Activity {
    /**
     * Replaced on each successful Done and left unchanged when the text is blank or the user goes
     * back.
     */
    public static Bitmap finalBitmapText;
    /**
     * Colour buttons 0 to 3 pick a solid colour; any higher index picks the gradient.
     */
    private static final int[] COLORS = {Color.WHITE, Color.RED, Color.YELLOW, Color.BLUE};
    EditText edt_text;
    ImageView iv_preview;
    ListView lv_font;
    ArrayList<Typeface> fonts;
    int font = 0;
    int color = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_effect);
        edt_text = findViewById(R.id.edt_text);
        iv_preview = findViewById(R.id.iv_preview);
        lv_font = findViewById(R.id.lv_font);
        // The list order is the font index, and font 0, the first entry, is used until a row is
        // tapped.
        fonts = new ArrayList<>(Arrays.asList(FontFace.loadFont1(this), FontFace.loadFont2(this),
                FontFace.loadFont3(this), FontFace.loadFont4(this), FontFace.loadFont5(this),
                FontFace.loadFont6(this), FontFace.loadFont7(this), FontFace.loadFont8(this),
                FontFace.loadFont9(this), FontFace.loadFont10(this), FontFace.loadFont11(this), FontFace.loadFont12(this),
                FontFace.loadFont13(this), FontFace.loadFont14(this), FontFace.loadFont15(this), FontFace.loadFont16(this),
                FontFace.loadFont17(this), FontFace.loadFont18(this)));
        lv_font.setAdapter(new FontList_Adapter(this, fonts, ""));
        lv_font.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's position is used directly as an index into fonts.
                font = position;
                preview();
            }
        });
        edt_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The font list gets a new adapter on each edit, built with the current text.
                lv_font.setAdapter(new FontList_Adapter(Act_TextEffect.this, fonts, s.toString()));
                preview();
            }
        });
        ViewGroup ll_color = findViewById(R.id.ll_color);
        // Each child of ll_color is bound to its position, so the order of the buttons in the
        // layout decides their colour.
        for (int i = 0; i < ll_color.getChildCount(); i++) {
            final int c = i;
            ll_color.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    color = c;
                    preview();
                }
            });
        }
        findViewById(R.id.tv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = render();
                if (bitmap == null) {
                    Toast.makeText(Act_TextEffect.this, "Please enter text", Toast.LENGTH_SHORT).show();
                    return;
                }
                finalBitmapText = bitmap;
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Empty text yields null, which clears the preview.
     */
    private void preview() {
        iv_preview.setImageBitmap(render());
    }

    /** The trimmed text drawn on a bitmap of its own size; null when there is nothing to draw. */
    private Bitmap render() {
        String s = edt_text.getText().toString().trim();
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(fonts.get(font));
        paint.setTextSize(Global.dpToPx(this, 40));
        // The unwrapped width is rounded up so the text fits the layout width below; a text
        // measuring 57.3 px gets 58.
        int w = (int) Math.ceil(Layout.getDesiredWidth(s, paint));
        // Blank or all-space input trims to an empty string, whose width is 0.
        if (w == 0) return null;
        SpannableString text = new SpannableString(s);
        if (color < COLORS.length) {
            paint.setColor(COLORS[color]);
        } else {
            // The gradient runs left to right across the text's width, and CLAMP holds the end
            // colours beyond it.
            text.setSpan(new CustomShaderSpan(new LinearGradient(0, 0, w, 0, Color.RED, Color.BLUE,
                    Shader.TileMode.CLAMP)), 0, s.length(), 0);
        }
        // Spacing multiplier 1 and extra 0 keep normal line height, and the bitmap takes the
        // layout's height.
        StaticLayout layout = new StaticLayout(text, paint, w, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        Bitmap bitmap = Bitmap.createBitmap(w, layout.getHeight(), Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        return bitmap;
    }
}
