/*
 * On click, sets the editor's overlay text to the typeface at fonts[7]; the fonts array must hold
 * at least eight entries.
 */
package com.veldazo.naturephoto.editor;

import android.view.View;

class FontSelectListener7 implements View.OnClickListener {

    final PhotoEditor editor;

    FontSelectListener7(final PhotoEditor editor) {
      this.editor = editor;
    }

    @Override
    public void onClick(final View view) {
      this.editor.overlayText.setTypeface(this.editor.fonts[7]);
    }
  }
