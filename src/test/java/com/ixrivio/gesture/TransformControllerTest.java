/*
 * Checks TransformController, a touch listener that moves, scales and turns the view it is set on.
 * Each test sends synthetic touches to a view that is already scaled by 2, turned 30 degrees and
 * shifted 5 px. The public static helpers touch, event and pinch build multi-finger MotionEvents
 * in the view's own coordinates, and other tests reuse them. The tests compare the view's scale,
 * or its matrix before and after, and map points through Matrix to compare positions on the
 * parent.
 */
package com.ixrivio.gesture;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransformControllerTest {
    private final View v = new View(RuntimeEnvironment.getApplication());
    private final TransformController c = new TransformController();

    /** xy: each finger's x, y in the view's own coordinates. */
    public static void touch(View v, int action, float... xy) {
        MotionEvent e = event(0, 0, action, xy);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** One sample with a finger at each (x, y) pair. */
    public static MotionEvent event(long downTime, long time, int action, float... xy) {
        // Pointer ids run 0..n-1 in argument order; with an odd count the last value is dropped by
        // the integer division.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new MotionEvent.PointerProperties();
            pp[i].id = i;
            pc[i] = new MotionEvent.PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
        }
        // Meta state, buttons, device, edge flags, source and flags are all zero, and both
        // precisions are 1.
        return MotionEvent.obtain(downTime, time, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Two fingers come down at (0,0) and (100,0) and move to (x0,y0) and (x1,y1). */
    public static void pinch(View v, float x0, float y0, float x1, float y1) {
        touch(v, ACTION_DOWN, 0, 0);
        // Pointer index 1 is packed into the action, so the second finger arrives as the new
        // pointer.
        touch(v, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                0, 0, 100, 0);
        touch(v, ACTION_MOVE, x0, y0, x1, y1);
    }

    private static float[] map(Matrix m, float... p) {
        // Maps in place and returns the same array, so each caller passes fresh varargs.
        m.mapPoints(p);
        return p;
    }

    @Before
    public void turnedView() {
        v.setScaleX(2);
        v.setScaleY(2);
        v.setRotation(30);
        v.setTranslationX(5);
        v.setOnTouchListener(c);
    }

    @Test
    public void moveKeepsScaleWithinBounds() {
        TransformParams p = new TransformParams(c);
        p.minimumScale = 0.5f;
        p.maximumScale = 10;
        // From scale 2, a delta of 100 would give 200, so the bound caps it at 10; then 10 times
        // 0.001 gives 0.01, which is raised to the minimum 0.5.
        p.deltaScale = 100;
        TransformController.move(v, p);
        assertEquals(10, v.getScaleX(), 0);
        assertEquals(10, v.getScaleY(), 0);
        p.deltaScale = 0.001f;
        TransformController.move(v, p);
        assertEquals(0.5f, v.getScaleX(), 0);
        assertEquals(0.5f, v.getScaleY(), 0);
    }

    @Test
    public void pinchKeepsTheTouchedPointsUnderTheFingers() {
        Matrix before = new Matrix(v.getMatrix());
        // The fingers start 100 apart on the x axis and end 150 apart on a vertical line, so scale
        // 2 grows by 1.5 to 3 and the 90 degree turn takes the rotation from 30 to 120.
        pinch(v, 20, 10, 20, 160);
        assertEquals(3, v.getScaleX(), 0.001);
        assertEquals(120, v.getRotation(), 0.001);
        // The old matrix gives where the fingers now are on the parent; the points first touched,
        // (0,0) and (100,0) in the view, must land there.
        float[] fingers = map(before, 20, 10, 20, 160);
        assertArrayEquals(fingers, map(v.getMatrix(), 0, 0, 100, 0), 0.01f);
        // Fingers held still read as the start points in the turned view.
        touch(v, ACTION_MOVE, 0, 0, 100, 0);
        assertArrayEquals(fingers, map(v.getMatrix(), 0, 0, 100, 0), 0.01f);
        assertEquals(3, v.getScaleX(), 0.001);
    }

    @Test
    public void disabledTransformsLeaveTheViewAsItWas() {
        // With all three transforms off, neither a one-finger drag nor a pinch may change the
        // matrix; three mapped points catch any move, turn or scale.
        c.isTranslateEnabled = false;
        c.isScaleEnabled = false;
        c.isRotateEnabled = false;
        float[] corners = map(v.getMatrix(), 0, 0, 100, 0, 0, 100);
        touch(v, ACTION_DOWN, 0, 0);
        touch(v, ACTION_MOVE, 30, 40);
        touch(v, ACTION_UP, 30, 40);
        pinch(v, 20, 10, 20, 160);
        assertArrayEquals(corners, map(v.getMatrix(), 0, 0, 100, 0, 0, 100), 0.01f);
    }
}
