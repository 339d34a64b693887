/*
 * Runs the erase screen. onCreate sets the layout, starts a banner and an interstitial ad, reads
 * the screen size and wires the seek bars and buttons to their listeners. It then scales the
 * bitmap MainActivity shares into a square EraseView placed in the editor frame. The eraser seek
 * bar drives that view's brush size through this activity's own listener methods. A
 * CloseDialogWatcher is set up last and is unregistered in onDestroy, which also removes the
 * temporary JPEG file chosen in onCreate.
 */
package com.veldazo.naturephoto.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.veldazo.naturephoto.editor.erase.EraseView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class PhotoEditorActivity extends Activity implements SeekBar.OnSeekBarChangeListener {

    Button backButton, nextButton, undoButton, redoButton, autoButton, manualButton;
    private File tempFile;
    FrameLayout editorFrame;
    static Bitmap sharedBitmap;
    Bitmap scaledBitmap;
    SeekBar eraserSeekBar, cursorSeekBar;
    EraseView effectView;
    /**
     * isActive is a boxed Boolean and stays null until initAds sets it true; it is cleared on back
     * press and in onDestroy.
     */
    Boolean autoMode = true, isActive;
    InterstitialAd interstitialAd;
    AdRequest interstitialRequest;
    AdRequest bannerRequest;
    AdView bannerAd;
    boolean pending = false;
    CloseDialogWatcher mDialogWatcher;
    /**
     * eraserSize holds the last brush size from the eraser seek bar, which onStopTrackingTouch
     * applies again.
     */
    int lastProgress = 0, eraserSize = 0, counter = 0, screenHeight = 0, screenWidth = 0;

    @Override
    protected void onActivityResult(
            final int requestCode, final int resultCode,
            final Intent data) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mDialogWatcher is assigned at the end of onCreate, so this relies on onCreate having got
        // that far.
        mDialogWatcher.unregister();
        isActive = false;
        try {
            if (tempFile != null) {
                if (tempFile.exists()) {
                    tempFile.delete();
                }
                // Runs whether or not the file existed, asking the media scanner to rescan the
                // path so its index matches what is on disk.
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{tempFile.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
            }
            if (editorFrame != null) {
                editorFrame.destroyDrawingCache();
            }
        } catch (Exception e) {
            // Failures in file cleanup or cache release are caught here and go no further.
            e.toString();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(final SeekBar eraseSeekBar, final int size, final boolean fromUser) {

        // The bar's progress is offset by 10, so a progress of 0 still gives a size of 10. The
        // second argument is half the size: progress 20 gives setBrushSize(30, 15).
        eraserSize = (size + 10);
        effectView.setBrushSize(eraserSize, (eraserSize / 2));

    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        // Applies the last computed size again once the drag ends.
        effectView.setBrushSize(eraserSize, (eraserSize / 2));
    }

    @Override
    public void onBackPressed() {
        isActive = false;
        final Intent backIntent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(backIntent);
        // Swaps in the leave and enter animations for the transition to MainActivity.
        overridePendingTransition(R.anim.animation_leave, R.anim.animation_enter);
        finish();
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set first, because initAds and initViews look up their views in it.
        this.setContentView(R.layout.photochooser);
        initAds();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        initViews();
        try {
            // Needs MainActivity.sharedBitmap to be set before this screen starts. The result is a
            // square of screenWidth by screenWidth, so the source aspect ratio is not kept. If
            // this throws, there is nothing to erase and the screen returns to the main screen.
            scaledBitmap = Bitmap.createScaledBitmap(MainActivity.sharedBitmap, screenWidth, screenWidth, false);
            effectView = new EraseView(this, scaledBitmap, scaledBitmap.getWidth(), scaledBitmap.getHeight());
            editorFrame.addView(effectView);
            // The temporary JPEG goes to external storage when it is mounted and to app-private
            // storage otherwise; onDestroy deletes it.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                tempFile = new File(Environment.getExternalStorageDirectory(), "tmtImage.jpg");
            } else {
                tempFile = new File(getFilesDir(), "tmtImage.jpg");
            }
        } catch (Exception ex) {
            onBackPressed();
        }
        mDialogWatcher = new CloseDialogWatcher(this);
        // The listener must be set before register, since register does nothing while the watcher
        // has no receiver.
        mDialogWatcher.setCloseListener(new CloseDialogCallback(this));
        mDialogWatcher.register();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Clears the keep-screen-on flag whenever the screen stops being visible.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }

    private void initAds() {
        // Set before the try block, so the flag is true even when ad setup fails.
        isActive = true;
        try {
            bannerAd = (AdView) findViewById(R.id.adviewmywork);
            bannerRequest = new AdRequest.Builder().build();
            bannerAd.loadAd(bannerRequest);
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(AdConfig.adUnitId);
            // Load ads into InterstitialAd
            interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);
            interstitialAd.setAdListener(new InterstitialAdListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Snapshots the editor frame, including the erase view, as a new bitmap built from its drawing
     * cache. The cache is released before returning.
     */
    public Bitmap captureBitmap() {
        editorFrame.postInvalidate();
        editorFrame.setDrawingCacheEnabled(true);
        editorFrame.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(editorFrame.getDrawingCache());
        editorFrame.destroyDrawingCache();
        return bitmap;
    }

    private void initViews() {
        editorFrame = (FrameLayout) findViewById(R.id.fx_Editor);
        eraserSeekBar = (SeekBar) findViewById(R.id.seekbarErager);
        // The progress is set before this activity becomes the listener, so no brush update runs
        // while effectView is still null.
        eraserSeekBar.setProgress(20);
        eraserSeekBar.setOnSeekBarChangeListener(this);
        cursorSeekBar = (SeekBar) findViewById(R.id.seekbarCursor);
        cursorSeekBar.setProgress(140);
        cursorSeekBar.setOnSeekBarChangeListener(new DiffSeekBarListener(this));
        undoButton = (Button) findViewById(R.id.btnUndo);
        undoButton.setOnClickListener(new UndoClickListener(this));
        redoButton = (Button) findViewById(R.id.btnRedo);
        redoButton.setOnClickListener(new RedoClickListener(this));
        nextButton = (Button) findViewById(R.id.btnNext);
        nextButton.setOnClickListener(new OpenEditorClickListener(this));
        backButton = (Button) findViewById(R.id.btnBack);
        backButton.setOnClickListener(new BackPressClickListener(this));
        autoButton = (Button) findViewById(R.id.btn_auto);
        autoButton.setOnClickListener(new AutoModeClickListener(this));
        manualButton = (Button) findViewById(R.id.btn_manual);
        manualButton.setOnClickListener(new ManualModeClickListener(this));
    }
}
