/*
 * On click, sets the editor's overlay text to the typeface at fonts[4]; the fonts array must hold
 * at least five entries.
 */
package com.veldazo.naturephoto.editor;

import android.view.View;

class FontSelectListener4 implements View.OnClickListener {

    final PhotoEditor editor;

    FontSelectListener4(final PhotoEditor editor) {
      this.editor = editor;
    }

    @Override
    public void onClick(final View view) {
      this.editor.overlayText.setTypeface(this.editor.fonts[4]);
    }
  }
