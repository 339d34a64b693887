/*
 * Toggles the opacity seek bar panel on click; opening it hides the background gallery, text and
 * text style panels so only the opacity bar shows.
 */
package com.veldazo.naturephoto.editor;

import android.view.View;

class OpacityPanelClickListener implements View.OnClickListener {
    final PhotoEditor editor;

    OpacityPanelClickListener(PhotoEditor outer) {
        this.editor = outer;
    }

    @Override
    public void onClick(View v) {
        // count and enabled are set on every click, whether the panel then opens or closes.
        this.editor.count = 1;
        this.editor.enabled = true;
        if (this.editor.opasitySeekBarLayout.getVisibility() == View.GONE) {
            this.editor.opasitySeekBarLayout.setVisibility(View.VISIBLE);
            this.editor.bgGalleryLayout.setVisibility(View.GONE);
            this.editor.textLayout.setVisibility(View.GONE);
            this.editor.textStyleBar.setVisibility(View.GONE);
            return;
        }
        this.editor.opasitySeekBarLayout.setVisibility(View.GONE);
    }
}
