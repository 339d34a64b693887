/*
 * Stand-in for the colour picker library's dialog: no registry serves it, and the code calls its
 * shrunk show(), c(). A hue bar that starts at the initial colour's hue; OK hands the chosen colour
 * to onOk, Cancel calls onCancel.
 */
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.SeekBar;

public class AmbilWarnaDialog {

    public interface OnAmbilWarnaListener {
        void onCancel(AmbilWarnaDialog dialog);

        void onOk(AmbilWarnaDialog dialog, int color);
    }

    final AlertDialog dialog;
    final SeekBar hueBar;

    public AmbilWarnaDialog(Context context, int color, final OnAmbilWarnaListener listener) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hueBar = new SeekBar(context);
        hueBar.setMax(359);
        hueBar.setProgress((int) hsv[0]);
        dialog = new AlertDialog.Builder(context)
                .setView(hueBar)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onOk(AmbilWarnaDialog.this,
                                Color.HSVToColor(new float[]{hueBar.getProgress(), 1f, 1f}));
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel(AmbilWarnaDialog.this);
                    }
                })
                .create();
    }

    public void c() {
        dialog.show();
    }
}
