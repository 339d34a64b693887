/*
 * Removes the overlay text on click, or shows the notext toast when there is nothing to remove.
 */
package com.veldazo.naturephoto.editor;

import android.view.View;
import android.widget.Toast;

class ClearTextClickListener implements View.OnClickListener {
    final PhotoEditor editor;

    ClearTextClickListener(PhotoEditor outer) {
        this.editor = outer;
    }

    @Override
    public void onClick(View v) {
        // matches with an empty pattern succeeds only on empty text, so text made only of spaces
        // still counts as text and is cleared.
        if (this.editor.overlayText.getText().toString().matches("")) {
            Toast.makeText(this.editor.getApplicationContext(), this.editor.getResources().getString(R.string.notext), Toast.LENGTH_SHORT).show();
            return;
        }
        // The text is hidden and then emptied.
        this.editor.overlayText.setVisibility(View.GONE);
        this.editor.overlayText.setText("");
    }
}
