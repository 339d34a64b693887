/*
 * On click, sets the editor's overlay text to the typeface at fonts[9]; the fonts array must hold
 * at least ten entries.
 */
package com.veldazo.naturephoto.editor;

import android.view.View;

 class FontSelectListener9 implements View.OnClickListener {

    final PhotoEditor editor;

    FontSelectListener9(final PhotoEditor editor) {
      this.editor = editor;
    }

    @Override
    public void onClick(final View view) {
      this.editor.overlayText.setTypeface(this.editor.fonts[9]);
    }
  }
