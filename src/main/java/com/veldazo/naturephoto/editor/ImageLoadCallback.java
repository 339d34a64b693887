package com.veldazo.naturephoto.editor;

/**
 * The home and recent-apps keys leave the compose screen, so no late ad is shown on it.
 */
class ImageLoadCallback implements CloseDialogListener {
    final PhotoEditor editor;

    ImageLoadCallback(PhotoEditor outer) {
        this.editor = outer;
    }

    @Override
    public void onDialogClosed() {
        this.editor.active = false;
    }

    @Override
    public void onDialogCleared() {
        this.editor.active = false;
    }
}
