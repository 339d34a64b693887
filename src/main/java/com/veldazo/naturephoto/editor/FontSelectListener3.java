/*
 * On click, sets the editor's overlay text to the typeface at fonts[3]; fonts must hold at least
 * four entries.
 */
package com.veldazo.naturephoto.editor;

import android.view.View;

class FontSelectListener3
  implements View.OnClickListener
{
  final PhotoEditor editor;

  FontSelectListener3(PhotoEditor editor) {
    this.editor = editor;
  }

  @Override
  public void onClick(View view)
  {
    this.editor.overlayText.setTypeface(this.editor.fonts[3]);
  }
}
