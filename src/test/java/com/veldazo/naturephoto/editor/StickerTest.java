/*
 * Robolectric tests, with native graphics, of the editor's stickers. Each test starts a
 * PhotoEditor activity, adds stickers through the sticker button and grid, and drives the shared
 * StickerView with synthetic MotionEvents whose times are offsets from t0. The helpers build on
 * each other: add picks a grid item, place records the new sticker's centre and scale as a
 * baseline, and touch and twoFingers replay gestures against that baseline. Assertions cover
 * pinch, rotate and drag transforms, and the timing and jump rules under which two-finger samples
 * only re-anchor. They also cover long-press delete, double-tap selection, redrawing after pause
 * and resume, and TouchSample arithmetic.
 */
package com.veldazo.naturephoto.editor;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;

import com.ixrivio.gesture.TransformControllerTest;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTest {
    /**
     * Action code for the second pointer, index 1, going down: ACTION_POINTER_DOWN with the
     * pointer index packed into the index bits.
     */
    private static final int POINTER_DOWN = MotionEvent.ACTION_POINTER_DOWN
            | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    private ActivityController<PhotoEditor> ctl;
    private PhotoEditor editor;
    private StickerView h;
    private Sticker s;
    /**
     * Centre and scale of the sticker set by place; every gesture and assertion is measured from
     * this baseline.
     */
    private float x, y, sc;
    /**
     * Down time shared by every synthetic event; touch adds its dt offset to it.
     */
    private long t0;

    @Before
    public void start() {
        // Storage reads as mounted and the shared picture is set before setup(), which runs the
        // activity through create, start and resume.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PhotoEditorActivity.sharedBitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ctl = Robolectric.buildActivity(PhotoEditor.class).setup();
        editor = ctl.get();
        h = PhotoEditor.stickerView;
        // Taken after setup so every event time is an offset from the same moment.
        t0 = SystemClock.uptimeMillis();
    }

    /**
     * Opens the grid, clicks item pos with the adapter's own view for it, and returns the last
     * sticker in the list, the one that click appended.
     */
    private Sticker add(int pos) {
        editor.stickerButton.performClick();
        GridView g = editor.stickerGrid;
        g.performItemClick(g.getAdapter().getView(pos, null, g), pos, pos);
        return h.stickers.get(h.stickers.size() - 1);
    }

    private void place() {
        s = add(0);
        x = s.getCenterX();
        y = s.getCenterY();
        sc = s.getScale();
    }

    /** One sample with a pointer at each (x, y) pair, dt ms after t0. */
    private void touch(long dt, int action, float... xy) {
        h.dispatchTouchEvent(TransformControllerTest.event(t0, t0 + dt, action, xy));
    }

    /** A sticker held by two fingers 40 px apart across its centre since t0 + 10. */
    private void twoFingers() {
        place();
        touch(0, ACTION_DOWN, x, y);
        // The midpoint stays at the centre and the spread is 40 px, so later moves can be checked
        // against those numbers.
        touch(10, POINTER_DOWN, x - 20, y, x + 20, y);
    }

    private AlertDialog longPress(long dt) {
        touch(dt, ACTION_DOWN, x, y);
        // Advances the main looper clock past the long-press timeout so the pending long-press
        // callback runs while the finger is still down.
        idle(ViewConfiguration.getLongPressTimeout() + 100);
        touch(dt + 1000, ACTION_UP, x, y);
        // The dialog the long press opened must be showing; callers then press its buttons.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        return d;
    }

    private static void idle(long ms) {
        // Robolectric's main looper is paused, so delayed posts run only when its clock is
        // advanced here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void stickerButtonOpensTheGridAndEachTapAddsASticker() {
        // Made visible first so the test can see the sticker button hide it.
        editor.opasitySeekBarLayout.setVisibility(View.VISIBLE);
        editor.stickerButton.performClick();
        assertEquals(View.VISIBLE, editor.stickerGrid.getVisibility());
        assertEquals(View.GONE, editor.opasitySeekBarLayout.getVisibility());
        Sticker a = add(0);
        assertEquals(View.GONE, editor.stickerGrid.getVisibility());
        assertSame(editor.findViewById(R.id.frameLay1), h.getParent());
        Sticker b = add(1);
        assertEquals(2, h.stickers.size());
        // Each sticker starts at its own point inside the screen, not at a fixed (360, 200).
        DisplayMetrics dm = editor.getResources().getDisplayMetrics();
        for (Sticker t : h.stickers) {
            assertTrue(t.getCenterX() >= 50 && t.getCenterX() <= dm.widthPixels - 50);
            assertTrue(t.getCenterY() >= 50 && t.getCenterY() <= dm.heightPixels - 50);
        }
        // Two added stickers must not land on the same centre.
        assertTrue(a.getCenterX() != b.getCenterX() || a.getCenterY() != b.getCenterY());
    }

    @Test
    public void pinchScalesAndTurnsAndDragMoves() {
        twoFingers();
        // The spread goes from 40 to 60 px, giving 1.5 times the scale, and the finger line turns
        // from horizontal to vertical, a quarter turn; the midpoint is unchanged, so the centre
        // stays at x.
        touch(40, ACTION_MOVE, x, y - 30, x, y + 30);
        assertEquals(1.5f * sc, s.getScale(), 1e-4f);
        assertEquals(Math.PI / 2, s.getRotation(), 1e-4);
        assertEquals(x, s.getCenterX(), 0.01f);
        touch(50, ACTION_UP, x, y);
        // A new one-finger gesture well after the lift: from down to move the finger goes 15 right
        // and 10 down, and the centre follows by the same amount.
        touch(1000, ACTION_DOWN, x + 3, y + 2);
        touch(1010, ACTION_MOVE, x + 18, y + 12);
        assertEquals(x + 15, s.getCenterX(), 0.01f);
        assertEquals(y + 10, s.getCenterY(), 0.01f);
    }

    @Test
    public void longPressOffersDeleteOkRemovesCancelKeeps() {
        Sticker other = add(1);
        place();
        // Cancel first: the sticker must survive.
        longPress(0).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(h.stickers.contains(s));
        // The second press starts at 5000, well after the first press's up at 1000.
        longPress(5000).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(h.stickers.contains(s));
        // Only the pressed sticker goes; the one added earlier stays.
        assertTrue(h.stickers.contains(other));
    }

    @Test
    public void doubleTapSelectsTheStickerUnderTheFinger() {
        add(1);
        place();
        // Two taps at the same point: down at 0 and up at 50, then down at 100 and up at 150.
        for (int t = 0; t <= 100; t += 100) {
            touch(t, ACTION_DOWN, x, y);
            touch(t + 50, ACTION_UP, x, y);
        }
        assertTrue(h.controller.doubleTapped);
        // s was added last, at its own centre, so selection must pick it and not the other
        // sticker.
        assertSame(s, h.selectedSticker);
    }

    @Test
    public void stickersStayDrawnAfterPauseAndResume() {
        place();
        // The same static StickerView must survive the pause and keep its sticker.
        ctl.pause().resume();
        assertSame(h, PhotoEditor.stickerView);
        assertEquals(1, h.stickers.size());
        DisplayMetrics dm = editor.getResources().getDisplayMetrics();
        Bitmap out = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        h.draw(new Canvas(out));
        Bitmap art = ((BitmapDrawable) editor.getDrawable(R.drawable.st1)).getBitmap();
        // The drawn screen pixel at the sticker centre must match pixel (32, 32) of the sticker's
        // art.
        assertEquals(art.getPixel(32, 32), out.getPixel((int) x, (int) y));
    }

    @Test
    public void touchSampleGivesMidpointDiameterAndAngleInRadians() {
        TouchSample t = new TouchSample();
        float[] xs = {10, 40};
        float[] ys = {20, 60};
        // Two pointers at (10, 20) and (40, 60): midpoint (25, 40), distance sqrt(30² + 40²) = 50,
        // angle atan2(40, 30).
        t.set(2, xs, ys, new float[2], new int[2], ACTION_MOVE, true, 7);
        assertEquals(25, t.getX(), 1e-4f);
        assertEquals(40, t.getY(), 1e-4f);
        assertEquals(50, t.getDiameter(), 1e-4f);
        assertEquals(Math.atan2(40, 30), t.getAngle(), 1e-5);
        // One pointer: its own point, no spread, whatever the shared arrays held before.
        t.set(1, xs, ys, new float[2], new int[2], ACTION_DOWN, true, 8);
        assertEquals(10, t.getX(), 0f);
        assertEquals(0, t.getDiameter(), 0f);
    }

    @Test
    public void forTwentyMsAfterTheSecondFingerSamplesOnlyReanchor() {
        twoFingers();
        // At t0 + 29, 19 ms after the second finger, the 60 px spread only becomes the new anchor,
        // so the scale is unchanged.
        touch(29, ACTION_MOVE, x - 30, y, x + 30, y);
        assertEquals(sc, s.getScale(), 0f);
        touch(30, ACTION_MOVE, x - 45, y, x + 45, y);
        // At t0 + 30 the 90 px spread is compared with the re-anchored 60, not the first 40: 90 /
        // 60 gives 1.5, where 90 / 40 would have given 2.25.
        assertEquals(1.5f * sc, s.getScale(), 1e-4f);
    }

    @Test
    public void everyBatchedTwoFingerSampleIsReplayedInOrder() {
        twoFingers();
        // One move event holding three samples, 20 px apart, as a device batches them.
        MotionEvent e = TransformControllerTest.event(t0, t0 + 30, ACTION_MOVE, x, y, x + 40, y);
        for (int dx = 40; dx <= 60; dx += 20) {
            MotionEvent.PointerCoords[] pc = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            for (int i = 0; i < 2; i++) {
                // Pointer i sits at x - 20 + dx + 40i, so the midpoint is x + dx: x + 40, then x +
                // 60, after the first sample's x + 20.
                pc[i].x = x - 20 + dx + 40 * i;
                pc[i].y = y;
            }
            e.addBatch(t0 + dx, pc, 0);
        }
        h.dispatchTouchEvent(e);
        // The midpoint walks x, x + 20, x + 40, x + 60 in 20 px steps; the centre ends at x + 60
        // only because each step is applied in order.
        assertEquals(x + 60, s.getCenterX(), 0.01f);
    }

    @Test
    public void aJumpBetweenTwoFingerSamplesReanchorsInsteadOfMoving() {
        twoFingers();
        touch(40, ACTION_MOVE, x + 10, y, x + 50, y);
        // The spread stays 40 and the midpoint moves 30 px, from x to x + 30, so the centre
        // follows.
        assertEquals(x + 30, s.getCenterX(), 0.01f);
        touch(50, ACTION_MOVE, x + 41, y, x + 81, y);
        // The next midpoint, x + 61, is 31 px on: a jump, so the centre stays at x + 30.
        assertEquals(x + 30, s.getCenterX(), 0.01f);
        // The jump restarts the 20 ms window: t0 + 60 only re-anchors, t0 + 70 moves.
        touch(60, ACTION_MOVE, x + 46, y, x + 86, y);
        touch(70, ACTION_MOVE, x + 51, y, x + 91, y);
        // Only the 5 px step from x + 66 to x + 71 is applied: x + 30 + 5.
        assertEquals(x + 35, s.getCenterX(), 0.01f);
        // The fingers' spread jumping by more than 80 px re-anchors too.
        touch(100, ACTION_MOVE, x + 10.5f, y, x + 131.5f, y);
        assertEquals(sc, s.getScale(), 1e-4f);
    }
}
