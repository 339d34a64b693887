/*
 * Sets the overlay text's typeface to fonts[23] on click; the fonts array must hold at least 24
 * entries.
 */
package com.veldazo.naturephoto.editor;

import android.view.View;

class FontStyle23ClickListener implements View.OnClickListener {
    final PhotoEditor editor;

    FontStyle23ClickListener(PhotoEditor outer) {
        this.editor = outer;
    }

    @Override
    public void onClick(View v) {
        this.editor.overlayText.setTypeface(this.editor.fonts[23]);
    }
}
