/*
 * Starts the MyCreation screen on click with an explicit Intent that uses MainActivity as its
 * Context.
 */
package com.veldazo.naturephoto.editor;

import android.content.Intent;
import android.view.View;

class MyWorkClickListener implements View.OnClickListener {
    final MainActivity activity;

    MyWorkClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, MyCreation.class));
    }
}
