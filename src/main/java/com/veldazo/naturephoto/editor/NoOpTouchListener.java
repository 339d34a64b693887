/*
 * Touch listener that returns false for every event, so the view's own touch handling still runs.
 */
package com.veldazo.naturephoto.editor;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener implements View.OnTouchListener {
    final PhotoEditor editor;

    NoOpTouchListener(PhotoEditor outer) {
        this.editor = outer;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
