/*
 * On click, sets the editor's overlay text to the typeface at fonts[0]; the fonts array must hold
 * at least one entry.
 */
package com.veldazo.naturephoto.editor;

import android.view.View;

class FontSelectListener0 implements View.OnClickListener {

    final PhotoEditor editor;

    FontSelectListener0(final PhotoEditor editor) {
      this.editor = editor;
    }

    @Override
    public void onClick(final View view) {
      this.editor.overlayText.setTypeface(this.editor.fonts[0]);
    }
  }
