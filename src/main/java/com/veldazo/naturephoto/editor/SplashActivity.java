package com.veldazo.naturephoto.editor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashActivity extends Activity {

    InterstitialAd interstitialAd;
    boolean ready = false;

    /**
     * Reached from the delayed runnable or from the ad listener. It clears ready before leaving.
     */
    final void openMainActivity() {
        ready = false;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        try {
            // Window features must be requested before any content is set, or the platform throws.
            requestWindowFeature(1);
            super.onCreate(bundle);
            setContentView(R.layout.splash_screen);
            // Fires after 7 seconds whether or not the ad has loaded.
            new Handler().postDelayed(new SplashDelayRunnable(this), 7000);
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(AdConfig.adUnitId);
            final AdRequest testRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(testRequest);
            ready = true;
            interstitialAd.setAdListener(new SplashAdListener(this));
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }
}
