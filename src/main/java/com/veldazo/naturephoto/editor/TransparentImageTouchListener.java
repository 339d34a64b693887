package com.veldazo.naturephoto.editor;

import com.ixrivio.gesture.TransformController;

/**
 * Moves, scales and turns the cut-out as the text is moved.
 */
class TransparentImageTouchListener extends TransformController {
}
