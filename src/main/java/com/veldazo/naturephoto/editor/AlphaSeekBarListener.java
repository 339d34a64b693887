package com.veldazo.naturephoto.editor;

import android.widget.SeekBar;

class AlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PhotoEditor editor;

    AlphaSeekBarListener(PhotoEditor outer) {
        this.editor = outer;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This reads seekbaOpasity, not the progress argument. The two match only when this
        // listener is attached to that bar.
        this.editor.transparentImage.setAlpha(this.editor.seekbaOpasity.getProgress());
    }
}
