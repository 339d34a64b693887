/*
 * On click, sets the editor's overlay text to the typeface at fonts[1]; the fonts array must hold
 * at least two entries.
 */
package com.veldazo.naturephoto.editor;

import android.view.View;

class FontSelectListener1 implements View.OnClickListener {

    final PhotoEditor editor;

    FontSelectListener1( final PhotoEditor editor) {
      this.editor = editor;
    }

    @Override
    public void onClick( final View view) {
      this.editor.overlayText.setTypeface(this.editor.fonts[1]);
    }
  }
