/*
 * Passes a click on to MainActivity.rateApp; it keeps no state other than that activity.
 */
package com.veldazo.naturephoto.editor;

import android.view.View;

class RateClickListener implements View.OnClickListener {
    final MainActivity activity;

    RateClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.rateApp();
    }
}
