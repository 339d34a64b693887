/*
 * Sets the overlay text's typeface to fonts[16] on click; the fonts array must hold at least 17
 * entries.
 */
package com.veldazo.naturephoto.editor;

import android.view.View;

class FontStyle16ClickListener implements View.OnClickListener {
    final PhotoEditor editor;

    FontStyle16ClickListener(PhotoEditor outer) {
        this.editor = outer;
    }

    @Override
    public void onClick(View v) {
        this.editor.overlayText.setTypeface(this.editor.fonts[16]);
    }
}
