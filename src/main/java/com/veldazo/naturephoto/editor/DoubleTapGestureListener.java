package com.veldazo.naturephoto.editor;

import android.view.GestureDetector;
import android.view.MotionEvent;

class DoubleTapGestureListener implements GestureDetector.OnDoubleTapListener {
    final MultiTouchController controller;

    DoubleTapGestureListener(MultiTouchController outer) {
        this.controller = outer;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // A tap is reported only when something is selected. It is always marked consumed.
        if (this.controller.selected != null) {
            this.controller.callback.onStickerTap((Sticker) this.controller.selected, this.controller.currentTouch, true);
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // This replaces the selection with whatever is under the last touch, which may be null,
        // and shares it with stickerView. A non-Sticker object makes the cast throw.
        this.controller.selected = this.controller.callback.findObjectAt(this.controller.currentTouch);
        Sticker selectedObj = (Sticker) this.controller.selected;
        this.controller.doubleTapped = true;
        PhotoEditor.stickerView.selectedSticker = selectedObj;
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
