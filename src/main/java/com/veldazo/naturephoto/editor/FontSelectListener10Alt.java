/*
 * On click, sets the editor's overlay text to the typeface at fonts[10], the same entry that
 * FontSelectListener10 selects.
 */
package com.veldazo.naturephoto.editor;

import android.view.View;

class FontSelectListener10Alt implements View.OnClickListener {

    final PhotoEditor editor;

    FontSelectListener10Alt(final PhotoEditor editor) {
      this.editor = editor;
    }

    @Override
    public void onClick(final View view) {
      this.editor.overlayText.setTypeface(this.editor.fonts[10]);
    }
  }
