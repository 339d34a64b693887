/*
 * Feeds the editor's background drawables to a Gallery, one fixed-size image per entry of the
 * editor's backgrounds array. The array is read on each call rather than copied.
 */
package com.veldazo.naturephoto.editor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * One image per background; entry 0 is the "pick from the phone" icon.
 */
class BackgroundAdapter extends BaseAdapter {
    final PhotoEditor editor;

    BackgroundAdapter(PhotoEditor outer) {
        this.editor = outer;
    }

    @Override
    public int getCount() {
        return this.editor.backgrounds.length;
    }

    @Override
    public Object getItem(int position) {
        return this.editor.backgrounds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new ImageView is built on every call and convertView is not reused; the editor serves
        // as its Context.
        ImageView image = new ImageView(this.editor);
        image.setImageResource(this.editor.backgrounds[position]);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        // Gallery.LayoutParams takes pixels, so each cell is 80 by 80 pixels, and FIT_XY stretches
        // the drawable to that square whatever its aspect ratio.
        image.setLayoutParams(new Gallery.LayoutParams(80, 80));
        return image;
    }
}
