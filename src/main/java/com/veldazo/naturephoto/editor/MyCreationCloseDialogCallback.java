package com.veldazo.naturephoto.editor;

/**
 * The home and recent-apps keys leave My Work, so no late ad is shown on it.
 */
class MyCreationCloseDialogCallback implements CloseDialogListener {
    final MyCreation activity;

    MyCreationCloseDialogCallback(MyCreation myCreation) {
        this.activity = myCreation;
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
