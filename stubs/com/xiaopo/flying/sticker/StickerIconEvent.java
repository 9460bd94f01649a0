// Stand-in for the xiaopo sticker library's StickerIconEvent, written from its callers.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/** What a BitmapStickerIcon does while the finger that went down on it is down, moves and goes up. */
public interface StickerIconEvent {
    void onActionDown(StickerView view, MotionEvent event);

    void onActionMove(StickerView view, MotionEvent event);

    void onActionUp(StickerView view, MotionEvent event);
}
