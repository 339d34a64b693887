package com.veldazo.naturephoto.editor;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

class BackgroundItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoEditor editor;

    BackgroundItemClickListener(PhotoEditor outer) {
        this.editor = outer;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        // Position 0 launches the image picker, so backgrounds[0] is never read. Other positions
        // decode their resource into originBitmap.
        if (position == 0) {
            this.editor.pickImage();
            return;
        }
        this.editor.originBitmap = BitmapFactory.decodeResource(this.editor.getResources(), this.editor.backgrounds[position]);
        this.editor.frameImageView.setImageBitmap(this.editor.originBitmap);
    }
}
