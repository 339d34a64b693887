/*
 * Turns a tap on a grid cell into a store search for that cell's title, read from MainActivity's
 * menuTitles at the same position.
 */
package com.veldazo.naturephoto.editor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    GridItemClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        // Searches the store for the tapped app, in the web store when no store app is there.
        String query = Uri.encode(this.activity.menuTitles[position]);
        try {
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + query)));
        } catch (ActivityNotFoundException e) {
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/search?q=" + query)));
        }
    }
}
