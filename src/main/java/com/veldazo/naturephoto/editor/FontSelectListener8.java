/*
 * On click, sets the editor's overlay text to the typeface at fonts[8]; the fonts array must hold
 * at least nine entries.
 */
package com.veldazo.naturephoto.editor;

import android.view.View;

class FontSelectListener8 implements View.OnClickListener {

    final PhotoEditor editor;

    FontSelectListener8(final PhotoEditor editor) {
      this.editor = editor;
    }

    @Override
    public void onClick(final View view) {
      this.editor.overlayText.setTypeface(this.editor.fonts[8]);
    }
  }
