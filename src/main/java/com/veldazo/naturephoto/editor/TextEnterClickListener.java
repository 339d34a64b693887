/*
 * Opens the editor's text entry dialog on click through showTextDialog.
 */
package com.veldazo.naturephoto.editor;

import android.view.View;

class TextEnterClickListener implements View.OnClickListener {
    final PhotoEditor editor;

    TextEnterClickListener(PhotoEditor outer) {
        this.editor = outer;
    }

    @Override
    public void onClick(View v) {
        this.editor.showTextDialog();
    }
}
