package com.veldazo.naturephoto.editor;

import com.google.android.gms.ads.AdListener;

class SplashAdListener extends AdListener {
    final SplashActivity activity;

    SplashAdListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onAdLoaded() {
        // Once the main screen is open, ready is clear and a late ad is not shown.
        if (this.activity.ready) {
            this.activity.interstitialAd.show();
            this.activity.openMainActivity();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // SplashDelayRunnable opens the main screen.
    }
}
