// Stand-in for the xiaopo sticker library's ZoomIconEvent, written from its callers.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/** Dragging the icon scales and turns the current sticker about its centre. */
public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
        view.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        view.zoomFinished();
    }
}
