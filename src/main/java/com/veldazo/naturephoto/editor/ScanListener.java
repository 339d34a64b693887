package com.veldazo.naturephoto.editor;

/**
 * The home and recent-apps keys leave My Work, so no late ad is shown on it.
 */
class ScanListener implements CloseDialogListener {
    final MyCreation activity;

    ScanListener(MyCreation myCreation) {
        this.activity = myCreation;
    }

    @Override
    public void onDialogClosed() {
        this.activity.isActive = false;
    }

    @Override
    public void onDialogCleared() {
        this.activity.isActive = false;
    }
}
