/*
 * Shows the text style bar on click, or the notext toast while the overlay text is empty; it never
 * hides the bar, which the panel buttons do.
 */
package com.veldazo.naturephoto.editor;

import android.view.View;
import android.widget.Toast;

class TextStyleClickListener implements View.OnClickListener {
    final PhotoEditor editor;

    TextStyleClickListener(PhotoEditor outer) {
        this.editor = outer;
    }

    @Override
    public void onClick(View v) {
        if (this.editor.overlayText.getText().toString().matches("")) {
            Toast.makeText(this.editor.getApplicationContext(), this.editor.getResources().getString(R.string.notext), Toast.LENGTH_SHORT).show();
        } else {
            this.editor.textStyleBar.setVisibility(View.VISIBLE);
        }
    }
}
