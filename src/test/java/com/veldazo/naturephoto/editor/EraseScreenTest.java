/*
 * Drives PhotoEditorActivity, the erase step, on a picture of four grey columns that the screen
 * scales to 320 px wide. Each test reads back captureBitmap to see which pixels became
 * transparent. Taps in auto mode clear the columns whose grey falls in the tapped column's band,
 * manual drags erase a stroke above the finger, and undo and redo step through the results.
 * start() hands the picture over through MainActivity.sharedBitmap before the activity is built.
 * Tests then press buttons, set seek bars and dispatch touches to effectView.
 */
package com.veldazo.naturephoto.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;

import com.ixrivio.gesture.TransformControllerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraseScreenTest {
    // Four grey columns, 80 px wide once scaled to the 320 px screen. 255 - blue: 155, 159
    // (band 144..159), 160 (band 160..175), 55 (band 48..63).
    private static final int[] BLUES = {100, 96, 95, 200};
    /**
     * Text colour of the mode button that is not selected; the selected one is white.
     */
    private static final int ORANGE = Color.rgb(235, 102, 67);
    private ActivityController<PhotoEditorActivity> ctl;
    private PhotoEditorActivity a;

    private void start() {
        // Pixel (c, r) gets column c's grey in every row, because grey(c * 80) picks BLUES[c].
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 16; x++) {
            picture.setPixel(x % 4, x / 4, grey(x % 4 * 80));
        }
        start(picture);
    }

    private void start(Bitmap picture) {
        MainActivity.sharedBitmap = picture;
        ctl = Robolectric.buildActivity(PhotoEditorActivity.class).setup();
        a = ctl.get();
    }

    private static int grey(int x) {
        // Any x from 0 to 319 picks its 80 px column; a larger x runs off the table.
        int v = BLUES[x / 80];
        return Color.rgb(v, v, v);
    }

    private void touch(int action, int x, int y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        a.effectView.dispatchTouchEvent(event);
        event.recycle();
    }

    private void tap(int x) {
        touch(MotionEvent.ACTION_DOWN, x, 100);
        // Idling runs the queued erase; getLatestDialog must return a dialog, and that dialog must
        // be closed by then.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** '-' for a cleared column, '#' for one intact. */
    private void assertColumns(String expected) {
        // Each column is sampled at its middle, x = 40, 120, 200, 280, on row 100; a cleared pixel
        // reads 0, fully transparent.
        Bitmap shown = a.captureBitmap();
        for (int i = 0; i < 4; i++) {
            int x = i * 80 + 40;
            assertEquals(expected + " column " + i, expected.charAt(i) == '-' ? 0 : grey(x), shown.getPixel(x, 100));
        }
    }

    private void manualStroke() {
        // -1 never matches a move x, so no second finger touches.
        manualStroke(-1, MotionEvent.ACTION_UP);
    }

    /**
     * Manual mode, brush 10 + 10, cursor 100; the finger runs along y 180 from x 40 to 280, a
     * second finger touches when the first is at secondFingerAt, and lastAction ends the stroke.
     */
    private void manualStroke(int secondFingerAt, int lastAction) {
        a.manualButton.performClick();
        a.eraserSeekBar.setProgress(10);
        a.cursorSeekBar.setProgress(100);
        touch(MotionEvent.ACTION_DOWN, 40, 180);
        for (int x = 60; x <= 280; x += 20) {
            touch(MotionEvent.ACTION_MOVE, x, 180);
            if (x == secondFingerAt) {
                // The first finger stays at the current x, and a second one lands at (200,300) as
                // pointer index 1.
                a.effectView.dispatchTouchEvent(TransformControllerTest.event(0, 0, MotionEvent.ACTION_POINTER_DOWN
                        | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x, 180, 200, 300));
            }
        }
        touch(lastAction, 280, 180);
    }

    /** The stroke is 20 wide around y 80; beside it and under the finger the picture stays. */
    private static void assertStroke(Bitmap shown, boolean erased) {
        // Samples at x 60, 100 and 140 fall in columns 0 and 1. The finger runs at y 180, 100
        // below the stroke, so y 74, 80 and 86 lie inside the 20 px stroke and 64 and 96 just
        // outside.
        for (int x = 60; x <= 140; x += 40) {
            for (int y : new int[] {74, 80, 86}) {
                assertEquals(x + "," + y, erased ? 0 : grey(x), shown.getPixel(x, y));
            }
            for (int y : new int[] {64, 96, 180}) {
                assertEquals(x + "," + y, grey(x), shown.getPixel(x, y));
            }
        }
    }

    private void closeDialogs(String reason) {
        Intent intent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Without a reason, the intent carries no extra at all.
        RuntimeEnvironment.getApplication().sendBroadcast(reason == null ? intent : intent.putExtra("reason", reason));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithThePictureScaledToTheScreenWidth() {
        // A 2 x 2 checker of black and white becomes 320 x 320: its middle is at 160, 160.
        int w = Color.WHITE;
        int k = Color.BLACK;
        // Rows read white-black and black-white. Scaled to 320 wide, each cell is 160 px, so the
        // colour flips between 159 and 160 on both axes, and (319,212) falls in the white
        // lower-right cell.
        start(Bitmap.createBitmap(new int[] {w, k, k, w}, 2, 2, Bitmap.Config.ARGB_8888));
        assertSame(a.effectView, a.editorFrame.getChildAt(0));
        Bitmap shown = a.captureBitmap();
        assertEquals(320, shown.getWidth());
        int[][] expected = {{0, 0, w}, {159, 159, w}, {160, 159, k}, {159, 160, k}, {160, 160, w}, {319, 0, k}, {319, 212, w}};
        for (int[] e : expected) {
            assertEquals(e[0] + "," + e[1], e[2], shown.getPixel(e[0], e[1]));
        }
        // The screen opens with brush 20 and cursor 140.
        assertEquals(20, a.eraserSeekBar.getProgress());
        assertEquals(140, a.cursorSeekBar.getProgress());
    }

    @Test
    public void tapClearsTheTouchedBandAndUndoRedoStepThroughTheResults() {
        // AsyncTask work runs at once on the calling thread, so a tap's result is in place when
        // the looper goes idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        start();
        tap(40);
        // A tap at x 40 clears column 1 along with column 0, while column 2, in the next band,
        // stays.
        assertColumns("--##");
        tap(280);
        assertColumns("--#-");
        a.undoButton.performClick();
        assertColumns("--##");
        a.undoButton.performClick();
        assertColumns("####");
        // A third undo with nothing left to undo changes nothing; two redos then replay both taps
        // in order.
        a.undoButton.performClick();
        assertColumns("####");
        a.redoButton.performClick();
        assertColumns("--##");
        a.redoButton.performClick();
        assertColumns("--#-");
    }

    @Test
    public void manualDragErasesAStrokeAboveTheFingerAndUndoRedoMoveIt() {
        start();
        manualStroke();
        // Manual mode is selected, so its button turns white and auto's turns orange; pressing
        // auto swaps them back.
        assertEquals(ORANGE, a.autoButton.getCurrentTextColor());
        assertEquals(Color.WHITE, a.manualButton.getCurrentTextColor());
        assertStroke(a.captureBitmap(), true);
        a.undoButton.performClick();
        assertStroke(a.captureBitmap(), false);
        a.redoButton.performClick();
        assertStroke(a.captureBitmap(), true);
        a.autoButton.performClick();
        assertEquals(Color.WHITE, a.autoButton.getCurrentTextColor());
        assertEquals(ORANGE, a.manualButton.getCurrentTextColor());
    }

    @Test
    public void aSecondFingerAndACancelKeepTheWholeStrokeAsOneUndoStep() {
        start();
        // A second finger at x 120 and an ending ACTION_CANCEL still leave the whole stroke, and
        // one undo removes all of it.
        manualStroke(120, MotionEvent.ACTION_CANCEL);
        assertStroke(a.captureBitmap(), true);
        a.undoButton.performClick();
        assertStroke(a.captureBitmap(), false);
    }

    @Test
    public void nextHandsOnTheFrameWithoutCursorAndBackReturnsToMain() {
        start();
        manualStroke();
        a.nextButton.performClick();
        // Next hands the frame on in PhotoEditorActivity.sharedBitmap and starts PhotoEditor.
        Bitmap shared = PhotoEditorActivity.sharedBitmap;
        assertStroke(shared, true);
        // In manual mode a red dot marks the finger; auto mode draws none.
        assertEquals(grey(280), shared.getPixel(280, 180));
        assertEquals(PhotoEditor.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.backButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        // Back also clears isActive.
        assertFalse(a.isActive);
    }

    @Test
    public void withoutAPictureTheScreenReturnsToMain() {
        start(null);
        // With no picture handed over, the screen finishes at once and returns to MainActivity.
        assertTrue(a.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeAndRecentAppsKeysClearIsActiveOtherReasonsDoNotAndClosingStopsTheWatcher() {
        start();
        // The reason "assist" and a missing reason leave isActive set; "homekey" and "recentapps"
        // each clear it.
        closeDialogs("assist");
        closeDialogs(null);
        assertTrue(a.isActive);
        closeDialogs("homekey");
        assertFalse(a.isActive);
        a.isActive = true;
        closeDialogs("recentapps");
        assertFalse(a.isActive);
        ctl.destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication())
                .hasReceiverForIntent(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)));
    }
}
