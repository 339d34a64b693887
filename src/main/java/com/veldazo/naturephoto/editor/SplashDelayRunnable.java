/*
 * Delayed task that opens the main activity from the splash screen, only if ready is set by then.
 */
package com.veldazo.naturephoto.editor;

class SplashDelayRunnable implements Runnable {
    final SplashActivity activity;

    SplashDelayRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void run() {
        if (this.activity.ready) {
            this.activity.openMainActivity();
        }
    }
}
