/*
 * Builds a grid cell for each menu entry from two parallel arrays, titles and icons, stacking the
 * icon above its title in a vertical LinearLayout.
 */
package com.veldazo.naturephoto.editor;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One cell per entry: icon i above title i.
 */
class MenuAdapter extends BaseAdapter {
    final Context context;
    final String[] titles;
    /**
     * Indexed by the same position as titles, so it must be at least as long, because getCount
     * counts titles only.
     */
    final int[] icons;

    MenuAdapter(Context context, String[] titles, int[] icons) {
        this.context = context;
        this.titles = titles;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return this.titles.length;
    }

    @Override
    public Object getItem(int position) {
        return this.titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh cell is built on every call; convertView is not reused.
        LinearLayout cell = new LinearLayout(this.context);
        cell.setOrientation(LinearLayout.VERTICAL);
        // CENTER_HORIZONTAL centres the icon and the title across the cell, and the title's own
        // CENTER gravity centres its text inside it.
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(this.context);
        icon.setImageResource(this.icons[position]);
        TextView title = new TextView(this.context);
        title.setText(this.titles[position]);
        title.setGravity(Gravity.CENTER);
        cell.addView(icon);
        cell.addView(title);
        return cell;
    }
}
