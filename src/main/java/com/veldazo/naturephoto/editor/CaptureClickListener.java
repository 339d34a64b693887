/*
 * On click, raises the editor's loaded flag and then saves the image, so the flag is already set
 * while saveImage runs.
 */
package com.veldazo.naturephoto.editor;

import android.view.View;

class CaptureClickListener implements View.OnClickListener {

    final PhotoEditor editor;

    CaptureClickListener(final PhotoEditor editor) {
      this.editor = editor;
    }

    @Override
    public void onClick(View view) {
      this.editor.loaded = true;
      this.editor.saveImage();
    }
  }
