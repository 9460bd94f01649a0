/*
 * Text span that paints the characters it covers with the given Shader.
 */
package com.meldeza.name.accessories.Filter.TextDemo_New;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public class CustomShaderSpan extends CharacterStyle implements UpdateAppearance {
        Shader shader;
        public CustomShaderSpan(Shader mshader) {
            shader = mshader;
        }
        @Override
        public void updateDrawState(TextPaint tp) {
            // The span is applied to each TextPaint at draw time, so the same shader colours every
            // covered character.
            tp.setShader(shader);
        }
    }
