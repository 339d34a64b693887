/*
 * On any touch, raises the editor's text layout above its siblings and redraws the main layout.
 * Returning false leaves the event unconsumed for other handlers.
 */
package com.veldazo.naturephoto.editor;

import android.view.MotionEvent;
import android.view.View;

class TouchBringToFrontListener
  implements View.OnTouchListener
{
  final PhotoEditor editor;

  TouchBringToFrontListener(final PhotoEditor editor)
  {
    this.editor = editor;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    this.editor.textLayout.bringToFront();
    this.editor.mainLayout.invalidate();
    return false;
  }
}
