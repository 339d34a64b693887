/*
 * Passes the seek bar's progress to effectView.setDiff while it moves, keeping the latest value in
 * the activity's lastProgress.
 */
package com.veldazo.naturephoto.editor;

import android.widget.SeekBar;

class DiffSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PhotoEditorActivity activity;

    DiffSeekBarListener(PhotoEditorActivity photoEditorActivity) {
        this.activity = photoEditorActivity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // When the drag ends, the last value from onProgressChanged is applied again, so setDiff
        // sees the same number twice.
        this.activity.effectView.setDiff(this.activity.lastProgress);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.activity.lastProgress = progress;
        this.activity.effectView.setDiff(this.activity.lastProgress);
    }
}
