package com.veldazo.naturephoto.editor;

/**
 * The home and recent-apps keys leave the compose screen, so no late ad is shown on it.
 */
class PhotoEditorCloseDialogCallback implements CloseDialogListener {
    final PhotoEditor editor;

    PhotoEditorCloseDialogCallback(PhotoEditor outer) {
        this.editor = outer;
    }

    @Override
    public void onHomePressed() {
        this.editor.active = false;
    }

    @Override
    public void onRecentAppsPressed() {
        this.editor.active = false;
    }
}
