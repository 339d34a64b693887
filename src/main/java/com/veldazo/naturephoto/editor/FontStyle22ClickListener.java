/*
 * Sets the overlay text's typeface to fonts[22] on click; the fonts array must hold at least 23
 * entries.
 */
package com.veldazo.naturephoto.editor;

import android.view.View;

class FontStyle22ClickListener implements View.OnClickListener {
    final PhotoEditor editor;

    FontStyle22ClickListener(PhotoEditor outer) {
        this.editor = outer;
    }

    @Override
    public void onClick(View v) {
        this.editor.overlayText.setTypeface(this.editor.fonts[22]);
    }
}
