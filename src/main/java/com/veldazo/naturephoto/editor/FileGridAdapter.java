/*
 * Shows saved pictures in a grid, decoding each file twice on every getView call: once for its
 * size only, then subsampled to about the thumbnail size. Paths and names are parallel arrays, and
 * entry i of one matches entry i of the other.
 */
package com.veldazo.naturephoto.editor;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * One cell per saved picture, decoded at about a thumbnail's size.
 */
class FileGridAdapter extends BaseAdapter {
    static final int THUMBNAIL_SIZE = 100;
    final MyCreation activity;
    final String[] paths;
    final String[] names;

    FileGridAdapter(MyCreation myCreation, String[] filePaths, String[] fileNames) {
        this.activity = myCreation;
        this.paths = filePaths;
        this.names = fileNames;
    }

    @Override
    public int getCount() {
        return this.paths.length;
    }

    @Override
    public Object getItem(int position) {
        return this.paths[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(this.paths[position], bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize is the larger side divided by 100, at least 1. A 4000 by 3000 photo gives
        // 40 and decodes to about 100 by 75. If the bounds decode fails, the sizes are not
        // positive and this falls back to 1.
        options.inSampleSize = Math.max(1, Math.max(bounds.outWidth, bounds.outHeight) / THUMBNAIL_SIZE);
        ImageView image = new ImageView(this.activity);
        image.setLayoutParams(new AbsListView.LayoutParams(THUMBNAIL_SIZE, THUMBNAIL_SIZE));
        // CENTER_CROP fills the 100 by 100 cell and trims the longer side.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setContentDescription(this.names[position]);
        // decodeFile returns null when the file can't be decoded, and the cell then shows no
        // image.
        image.setImageBitmap(BitmapFactory.decodeFile(this.paths[position], options));
        return image;
    }
}
