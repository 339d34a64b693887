/*
 * Puts the dialog's entered text on the overlay when its button is pressed, showing it in red at
 * size 30 and making its container draggable.
 */
package com.veldazo.naturephoto.editor;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.ixrivio.gesture.TransformController;

class TextConfirmDialogListener implements DialogInterface.OnClickListener {
    private final EditText input;
    final PhotoEditor editor;

    TextConfirmDialogListener(PhotoEditor outer, EditText editText) {
        this.editor = outer;
        this.input = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Empty input is accepted here; the other text tools then treat it as no text.
        this.editor.overlayText.setText(this.input.getText().toString());
        this.editor.textMainLayout.setVisibility(View.VISIBLE);
        this.editor.overlayText.setVisibility(View.VISIBLE);
        // Color and size reset on each confirm, dropping a color picked earlier; textColor itself
        // is not changed.
        this.editor.overlayText.setTextColor(Color.RED);
        this.editor.overlayText.setTextSize(30.0f);
        // A new TransformController replaces any earlier touch listener on the container each
        // time.
        this.editor.textMainLayout.setOnTouchListener(new TransformController());
    }
}
