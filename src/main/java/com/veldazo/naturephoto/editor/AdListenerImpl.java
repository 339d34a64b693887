package com.veldazo.naturephoto.editor;

import com.google.android.gms.ads.AdListener;

class AdListenerImpl extends AdListener {
    final MyCreation activity;

    AdListenerImpl(MyCreation myCreation) {
        this.activity = myCreation;
    }

    @Override
    public void onAdLoaded() {
        // Shown only while My Work is still active, so a late load after leaving is skipped.
        if (this.activity.interstitialAd != null && this.activity.isActive) {
            this.activity.interstitialAd.show();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
