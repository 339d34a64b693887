/*
 * Receives the color picker's answer and applies it to the overlay text, reaching the editor
 * through the click listener that opened the dialog.
 */
package com.veldazo.naturephoto.editor;

import yuku.ambilwarna.AmbilWarnaDialog;

class ColorPickerResultListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
    /**
     * Only its editor field is read, to reach the PhotoEditor.
     */
    final ColorPickerOpenClickListener clickListener;

    ColorPickerResultListener(ColorPickerOpenClickListener outer) {
        this.clickListener = outer;
    }

    @Override
    public void onCancel(AmbilWarnaDialog dialog) {
    }

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {
        // The chosen color is kept in textColor and then applied. Cancelling changes nothing.
        this.clickListener.editor.textColor = color;
        this.clickListener.editor.overlayText.setTextColor(this.clickListener.editor.textColor);
    }
}
