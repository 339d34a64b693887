/*
 * Opens the sticker grid on click and hides the other four panels; it never closes the grid, which
 * the sticker item handler does after a pick.
 */
package com.veldazo.naturephoto.editor;

import android.view.View;

class StickerPanelClickListener implements View.OnClickListener {
    final PhotoEditor editor;

    StickerPanelClickListener(PhotoEditor outer) {
        this.editor = outer;
    }

    @Override
    public void onClick(View v) {
        if (this.editor.stickerGrid.getVisibility() == View.GONE) {
            this.editor.stickerGrid.setVisibility(View.VISIBLE);
            this.editor.opasitySeekBarLayout.setVisibility(View.GONE);
            this.editor.bgGalleryLayout.setVisibility(View.GONE);
            this.editor.textLayout.setVisibility(View.GONE);
            this.editor.textStyleBar.setVisibility(View.GONE);
        }
    }
}
