/*
 * Toggles the text panel, and only GONE counts as hidden. From GONE, the text panel is shown and
 * the background gallery, opacity bar and sticker grid are hidden. In any other state, the text
 * panel and its style bar are hidden.
 */
package com.veldazo.naturephoto.editor;

import android.view.View;

class TextPanelClickListener implements View.OnClickListener {

    final PhotoEditor editor;

    TextPanelClickListener(final PhotoEditor editor)
    {
      this.editor = editor;
    }

    @Override
    public void onClick(View view)
    {
      if (this.editor.textLayout.getVisibility() == View.GONE)
      {
        this.editor.bgGalleryLayout.setVisibility(View.GONE);
        this.editor.opasitySeekBarLayout.setVisibility(View.GONE);
        this.editor.textLayout.setVisibility(View.VISIBLE);
        this.editor.stickerGrid.setVisibility(View.GONE);
        return;
      }
      this.editor.textLayout.setVisibility(View.GONE);
      this.editor.textStyleBar.setVisibility(View.GONE);
    }
  }
