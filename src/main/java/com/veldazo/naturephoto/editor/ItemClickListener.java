/*
 * Opens MyCreation's zoom dialog for the tapped grid cell, passing the adapter position as given;
 * the id argument is not used.
 */
package com.veldazo.naturephoto.editor;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final MyCreation activity;

    ItemClickListener(MyCreation myCreation) {
        this.activity = myCreation;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        this.activity.showZoomDialog(position);
    }
}
