// Stand-in for the xiaopo sticker library's DeleteIconEvent, written from its callers.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/** Removes the current sticker when the finger lifts from the icon. */
public class DeleteIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        view.removeCurrentSticker();
    }
}
