/*
 * Lists the editor's sticker drawables for a grid. stickerDrawables is read on each call, so the
 * count and the images follow that array.
 */
package com.veldazo.naturephoto.editor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * One image cell per sticker drawable.
 */
class StickerAdapter extends BaseAdapter {
    final PhotoEditor editor;

    StickerAdapter(PhotoEditor outer) {
        this.editor = outer;
    }

    @Override
    public int getCount() {
        return this.editor.stickerDrawables.length;
    }

    @Override
    public Object getItem(int position) {
        return this.editor.stickerDrawables[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call builds a new ImageView with no layout params or scale type, so the grid's
        // defaults size it; convertView is ignored.
        ImageView image = new ImageView(this.editor);
        image.setImageResource(this.editor.stickerDrawables[position]);
        return image;
    }
}
