/*
 * Adds the tapped grid item as a sticker: the position indexes stickerDrawables, the drawable's
 * bitmap goes to the shared stickerView, and the grid closes.
 */
package com.veldazo.naturephoto.editor;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;

class StickerItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoEditor editor;

    StickerItemClickListener(PhotoEditor outer) {
        this.editor = outer;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int i, long l) {
        // frameLayout is raised among its siblings before the sticker view is re-added inside it.
        PhotoEditor.frameLayout.bringToFront();
        int resId = this.editor.stickerDrawables[i];
        // The cast needs each resource to load as a BitmapDrawable; getDrawable(int) is the older
        // call without a theme.
        Bitmap bitmap = ((BitmapDrawable) v.getResources().getDrawable(resId)).getBitmap();
        // Removing and re-adding stickerView makes it the last child, so it draws above the
        // others.
        PhotoEditor.frameLayout.removeView(PhotoEditor.stickerView);
        PhotoEditor.stickerView.addSticker(bitmap);
        PhotoEditor.frameLayout.addView(PhotoEditor.stickerView);
        this.editor.stickerGrid.setVisibility(View.GONE);
    }
}
