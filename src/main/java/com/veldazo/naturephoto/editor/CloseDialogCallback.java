package com.veldazo.naturephoto.editor;

/**
 * The home and recent-apps keys leave the erase screen, so no late ad is shown on it.
 */
class CloseDialogCallback implements CloseDialogListener {
    final PhotoEditorActivity activity;

    CloseDialogCallback(PhotoEditorActivity photoEditorActivity) {
        this.activity = photoEditorActivity;
    }

    @Override
    public void onHomePressed() {
        this.activity.isActive = false;
    }

    @Override
    public void onRecentAppsPressed() {
        this.activity.isActive = false;
    }
}
