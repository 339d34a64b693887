/*
 * On click, sets the editor's overlay text to the typeface at fonts[2]; fonts must hold at least
 * three entries.
 */
package com.veldazo.naturephoto.editor;

import android.view.View;

class FontSelectListener2
  implements View.OnClickListener
{
  final PhotoEditor editor;

  FontSelectListener2( final PhotoEditor editor) {
    this.editor = editor;
  }

  @Override
  public void onClick(View view)
  {
    this.editor.overlayText.setTypeface(this.editor.fonts[2]);
  }
}
