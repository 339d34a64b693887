/*
 * Opens an AmbilWarna color picker for the overlay text on click, refusing with the notext toast
 * while the text is empty.
 */
package com.veldazo.naturephoto.editor;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import yuku.ambilwarna.AmbilWarnaDialog;

class ColorPickerOpenClickListener implements View.OnClickListener {
    final PhotoEditor editor;

    ColorPickerOpenClickListener(PhotoEditor outer) {
        this.editor = outer;
    }

    @Override
    public void onClick(View v) {
        if (this.editor.overlayText.getText().toString().matches("")) {
            Toast.makeText(this.editor.getApplicationContext(), this.editor.getResources().getString(R.string.notext), Toast.LENGTH_SHORT).show();
        } else {
            // The dialog always starts on blue, not on the current textColor; the result listener
            // receives this listener so it can reach the editor.
            new AmbilWarnaDialog(this.editor, Color.BLUE, new ColorPickerResultListener(this)).show();
        }
    }
}
