/*
 * On click, sets the editor's overlay text to the typeface at fonts[6]; the fonts array must hold
 * at least seven entries.
 */
package com.veldazo.naturephoto.editor;

import android.view.View;

class FontSelectListener6
  implements View.OnClickListener
{
  final PhotoEditor editor;

  FontSelectListener6(final PhotoEditor editor)
  {
    this.editor = editor;
  }

  @Override
  public void onClick(final View view)
  {
    this.editor.overlayText.setTypeface(this.editor.fonts[6]);
  }
}
