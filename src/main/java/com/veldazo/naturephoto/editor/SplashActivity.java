/*
 * Shows the splash layout, schedules a task for seven seconds later and loads an interstitial with
 * a listener. openMainActivity clears the ready flag, starts MainActivity and finishes the splash.
 */
package com.veldazo.naturephoto.editor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashActivity extends Activity {

    InterstitialAd interstitialAd;
    boolean ready = false;

    final void openMainActivity() {
        ready = false;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        try {
            // The title feature is requested before any content is set, as the platform requires.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            super.onCreate(bundle);
            setContentView(R.layout.splash_screen);
            // Posted before the ad setup, so the delayed task is still scheduled if a later step
            // throws.
            new Handler().postDelayed(new SplashDelayRunnable(this), 7000);
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(AdConfig.adUnitId);
            final AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            ready = true;
            interstitialAd.setAdListener(new SplashAdListener(this));
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }
}
