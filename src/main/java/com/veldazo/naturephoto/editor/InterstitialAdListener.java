/*
 * Shows the activity's interstitial ad as soon as it loads, but only while the activity's isActive
 * flag is set; load failures are ignored.
 */
package com.veldazo.naturephoto.editor;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {
    final PhotoEditorActivity activity;

    @Override
    public void onAdLoaded() {
        if (this.activity.interstitialAd != null && this.activity.isActive) {
            this.activity.interstitialAd.show();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    InterstitialAdListener(PhotoEditorActivity photoEditorActivity) {
        this.activity = photoEditorActivity;
    }
}
