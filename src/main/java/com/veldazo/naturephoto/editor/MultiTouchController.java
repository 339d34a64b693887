/*
 * Tracks one- and two-finger touches on an object and turns them into move, scale and rotate
 * updates through a TouchSelectionHandler. handleTouchEvent gives each MotionEvent to a
 * GestureDetector for long press and taps, then splits it into historical and current samples and
 * sends each one to dispatchTouchEvent. That method swaps the two TouchSample buffers and runs
 * updateState, a three-state machine: 0 idle, 1 one finger dragging a selected object, 2
 * multi-touch. On each state change setStartState records how the object's transform relates to
 * the touch, and applyTransform later rebuilds the transform from the new touch with those ratios.
 * The static pointer arrays are shared by all instances, so events must be handled on one thread.
 */
package com.veldazo.naturephoto.editor;

import android.app.AlertDialog;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.lang.reflect.Method;

public class MultiTouchController implements GestureDetector.OnGestureListener {
	/**
	 * Object under the gesture, found by callback.findObjectAt; while it is null both transform
	 * methods return at once.
	 */
	public Object selected = null;

	/**
	 * Reflected MotionEvent accessors, filled in the static block; they are invoked only when
	 * multiTouchSupported is true.
	 */
	private static Method pointerCountMethod, pointerIdMethod, pressureMethod,
			historicalXMethod, historicalYMethod, historicalPressureMethod,
			xMethod, yMethod;
	/**
	 * Fallbacks for ACTION_POINTER_UP and ACTION_POINTER_INDEX_SHIFT if the fields can't be read.
	 * With a shift of 8 the action mask is (1 << 8) - 1 = 0xFF.
	 */
	private static int actionPointerUp = 0x6;
	private static int actionPointerIndexShift = 0x8;

	public static final boolean multiTouchSupported;
	/**
	 * Scratch buffers shared by every instance and refilled per sample; at most 20 pointers are
	 * copied into them.
	 */
	private static final float pointerXs[] = new float[20];
	private static final float pointerYs[] = new float[20];
	private static final float pointerPressures[] = new float[20];
	private static final int pointerIds[] = new int[20];

	/**
	 * Reused for every transform read and write through the callback.
	 */
	private ImageTransform transform = new ImageTransform();
	/**
	 * 0 idle, 1 single-finger drag, 2 multi-touch; changed only in updateState.
	 */
	private int state = 0;
	/**
	 * Before the event time reaches tapDeadline, updateState retakes the start state instead of
	 * moving the object.
	 */
	private long tapDeadline;
	private long gestureStartTime;
	private float touchX;
	private float touchY;
	/**
	 * Touch spans and angle from the latest setStartState or applyTransform, each clamped to a
	 * floor.
	 */
	private float baseWidth;
	private float baseHeight;
	private float baseDepth;
	private float baseRotation;
	/**
	 * Offset of the touch from the object's position, divided by its scale at start.
	 */
	private float offsetX;
	private float offsetY;
	/**
	 * Ratios of the object's scale values to the matching touch spans: scaleX holds the uniform
	 * scale ratio, scaleY and scaleZ the x and y ones.
	 */
	private float scaleX;
	private float scaleY;
	private float scaleZ;
	/**
	 * Object angle minus touch angle at start; added back to each new touch angle.
	 */
	private float rotationDelta;
	public boolean doubleTapped = false;
	/**
	 * currentTouch and previousTouch are swapped on each sample rather than copied.
	 */
	TouchSample currentTouch = new TouchSample();
	private TouchSample previousTouch = new TouchSample();
	/**
	 * Supplies hit testing, selection and transform reads and writes.
	 */
	TouchSelectionHandler callback;
	GestureDetector detector;

	// Look up the multi-touch MotionEvent methods by reflection.
	static {
		boolean mt = false;
		try {
			// getMethod throws if any accessor is absent, which lands in the catch and turns
			// multi-touch off for the whole class.
			MultiTouchController.pointerCountMethod = MotionEvent.class
					.getMethod("getPointerCount");
			MultiTouchController.pointerIdMethod = MotionEvent.class
					.getMethod("getPointerId",
							new Class[] { Integer.TYPE });
			MultiTouchController.pressureMethod = MotionEvent.class
					.getMethod("getPressure",
							new Class[] { Integer.TYPE });
			MultiTouchController.historicalXMethod = MotionEvent.class
					.getMethod("getHistoricalX",
							new Class[] { Integer.TYPE, Integer.TYPE });
			MultiTouchController.historicalYMethod = MotionEvent.class
					.getMethod("getHistoricalY",
							new Class[] { Integer.TYPE, Integer.TYPE });
			MultiTouchController.historicalPressureMethod = MotionEvent.class
					.getMethod("getHistoricalPressure", new Class[] {
							Integer.TYPE, Integer.TYPE });
			MultiTouchController.xMethod = MotionEvent.class.getMethod("getX",
					new Class[] { Integer.TYPE });
			MultiTouchController.yMethod = MotionEvent.class.getMethod("getY",
					new Class[] { Integer.TYPE });
			mt = true;
		} catch (Exception t) {
			mt = false;
		}
		multiTouchSupported = mt;
		// The constants are read only when the accessors exist; if reading fails, the defaults
		// above stay.
		if (mt) {
			try {
				MultiTouchController.actionPointerUp = MotionEvent.class
						.getField("ACTION_POINTER_UP").getInt(null);
				MultiTouchController.actionPointerIndexShift = MotionEvent.class
						.getField("ACTION_POINTER_INDEX_SHIFT").getInt(null);
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Dispatches every event, including single-finger ones while idle.
	 */
	public MultiTouchController(final TouchSelectionHandler callback) {
		this(callback, true);
	}

	public MultiTouchController(final TouchSelectionHandler callback,
			final boolean dispatch) {
		super();
		// When false, handleTouchEvent skips single-finger events while state is 0.
		this.alwaysDispatch = dispatch;
		this.callback = callback;
		// This controller gets long press and the other gestures; the double tap listener gets
		// taps.
		this.detector = new GestureDetector(this);
		this.detector.setOnDoubleTapListener(new DoubleTapGestureListener(this));
	}

	/**
	 * Reads the object's transform and stores its relation to the touch, so later moves keep it.
	 * Example: object at x 100 with scale 2, touch at 140 gives offsetX (140 - 100) / 2 = 20; a
	 * later touch at 160 puts x at 160 - 2 * 20 = 120, moving with the finger.
	 */
	private void setStartState() {
		if (this.selected == null) {
			return;
		}
		this.callback.readTransform(this.selected, this.transform);
		// A missing or zero scale counts as 1, so the division stays finite.
		final float startMagnitude = 1.0f / (this.transform.hasScale
				&& this.transform.scale != 0.0f ? this.transform.scale : 1.0f);
		// Floors of 21.3 and 30 keep the divisors below non-zero; when the transform lacks a
		// scale, the floor itself is used.
		final float shapeDim = Math.max(21.3f, this.transform.hasScale ?
				this.currentTouch.getDiameter() : 0.0f);
		final float shapeHeight = Math.max(30.0f, this.transform.hasScaleXY ?
				this.currentTouch.getDiameterX() : 0.0f);
		final float shapeDepth = Math.max(30.0f, this.transform.hasScaleXY ?
				this.currentTouch.getDiameterY() : 0.0f);
		final float shapeRotation = this.transform.hasAngle ? this.currentTouch.getAngle()
				: 0.0f;
		this.touchX = this.currentTouch.getX();
		this.touchY = this.currentTouch.getY();
		this.baseWidth = shapeDim;
		this.baseHeight = shapeHeight;
		this.baseDepth = shapeDepth;
		this.baseRotation = shapeRotation;
		this.offsetX = (this.touchX - this.transform.x) * startMagnitude;
		this.offsetY = startMagnitude * (this.touchY - this.transform.y);
		// Example: scale 2 with a touch diameter of 100 gives 0.02; spreading the fingers to 150
		// then gives a new scale of 150 * 0.02 = 3.
		this.scaleX = this.transform.scale / this.baseWidth;
		this.scaleY = this.transform.scaleX / this.baseHeight;
		this.scaleZ = this.transform.scaleY / this.baseDepth;
		this.rotationDelta = this.transform.angle - this.baseRotation;
	}

	/**
	 * Rebuilds position, scales and angle from the current touch with the ratios saved by
	 * setStartState, then passes them to writeTransform. The base fields are overwritten with the
	 * new measurements, but the ratios stay fixed until setStartState runs again.
	 */
	private void applyTransform() {
		if (this.selected == null) {
			return;
		}
		// d comes from this.transform as left by the last setStartState or set call; it is not
		// re-read from the object.
		final float d = this.transform.hasScale
				&& this.transform.scale != 0.0f ? this.transform.scale : 1.0f;
		this.touchX = this.currentTouch.getX();
		this.touchY = this.currentTouch.getY();
		this.baseWidth = Math.max(21.3f, this.transform.hasScale ?
				this.currentTouch.getDiameter() : 0.0f);
		this.baseHeight = Math.max(30.0f, this.transform.hasScaleXY ?
				this.currentTouch.getDiameterX() : 0.0f);
		this.baseDepth = Math.max(30.0f, this.transform.hasScaleXY ?
				this.currentTouch.getDiameterY() : 0.0f);
		this.baseRotation = this.transform.hasAngle ? this.currentTouch.getAngle() : 0.0f;
		final float newX = this.touchX - d * this.offsetX;
		final float newY = this.touchY - d * this.offsetY;
		final float newW = this.baseWidth * this.scaleX;
		final float newH = this.baseHeight * this.scaleY;
		final float newD = this.baseDepth * this.scaleZ;
		final float newAngle = this.baseRotation + this.rotationDelta;
		this.transform.set(newX, newY, newW, newH, newD, newAngle);
		if (!this.callback.writeTransform(this.selected, this.transform, this.currentTouch)) {
		}
	}

	/**
	 * Runs once per sample. Idle moves to 1 when a press lands on an object; 1 returns to 0 on
	 * release, moves to 2 when a second finger arrives, and otherwise moves the object; 2 drops to
	 * 1 or 0 as fingers lift.
	 */
	private void updateState() {
		switch (this.state) {
		case 0: {
			if (this.currentTouch.isDown()) {
				// Hit testing happens only on a press in the idle state; a miss leaves state 0, so
				// moves over empty space are ignored.
				this.selected = this.callback.findObjectAt(this.currentTouch);
				if (this.selected != null) {
					this.state = 1;
					this.callback.selectObject(this.selected, this.currentTouch);
					this.setStartState();
					// tapDeadline equals the start time here, so the very next move already
					// applies the transform.
					final long millis = this.currentTouch.getEventTime();
					this.tapDeadline = millis;
					this.gestureStartTime = millis;
				}
				break;
			}
			break;
		}
		case 1: {
			if (!this.currentTouch.isDown()) {
				this.state = 0;
				// selected is cleared inside the argument, so selectObject receives null as the
				// deselection.
				this.callback.selectObject(this.selected = null, this.currentTouch);
				break;
			}
			if (this.currentTouch.isMultiTouch()) {
				this.state = 2;
				this.setStartState();
				this.gestureStartTime = this.currentTouch.getEventTime();
				// A 20 ms grace after a second finger lands: samples before the deadline only
				// refresh the start state.
				this.tapDeadline = this.gestureStartTime + 20L;
				break;
			}
			if (this.currentTouch.getEventTime() < this.tapDeadline) {
				this.setStartState();
				break;
			}
			this.applyTransform();
			break;
		}
		case 2: {
			if (this.currentTouch.isMultiTouch() && this.currentTouch.isDown()) {
				// A jump of over 30 pixels in position, or over 40 in half a span change, counts
				// as a pointer change and retakes the start state. Example: diameterX going from
				// 100 to 190 gives 45, above 40.
				if (Math.abs(this.currentTouch.getX() - this.previousTouch.getX()) > 30.0f
						|| Math.abs(this.currentTouch.getY() - this.previousTouch
								.getY()) > 30.0f
						|| Math.abs(this.currentTouch.getDiameterX()
								- this.previousTouch.getDiameterX()) * 0.5f > 40.0f
						|| Math.abs(this.currentTouch.getDiameterY()
								- this.previousTouch.getDiameterY()) * 0.5f > 40.0f) {
					this.setStartState();
					this.gestureStartTime = this.currentTouch.getEventTime();
					this.tapDeadline = this.gestureStartTime + 20L;
					break;
				}
				if (this.currentTouch.eventTime < this.tapDeadline) {
					this.setStartState();
					break;
				}
				this.applyTransform();
				break;
			} else {
				if (!this.currentTouch.isDown()) {
					this.state = 0;
					this.callback.selectObject(this.selected = null, this.currentTouch);
					break;
				}
				// One of two fingers lifted: the drag continues with one finger from a fresh start
				// state and a new 20 ms grace.
				this.state = 1;
				this.setStartState();
				this.gestureStartTime = this.currentTouch.getEventTime();
				this.tapDeadline = this.gestureStartTime + 20L;
				break;
			}
		}
		}
	}

	private boolean alwaysDispatch;

	/**
	 * Returns true when the event went through the state machine, false when it was skipped or a
	 * reflective call threw; the detector sees every event either way.
	 */
	public boolean handleTouchEvent(final MotionEvent event) {
		try {
			this.detector.onTouchEvent(event);
			boolean ret = false;
			int nPointers;

			if (MultiTouchController.multiTouchSupported) {
				nPointers = (Integer) MultiTouchController.pointerCountMethod
						.invoke(event);
			} else {
				nPointers = 1;
			}
			// Skipped only for a single pointer while idle with alwaysDispatch off.
			if (this.state != 0 || this.alwaysDispatch || nPointers != 1) {
				final int action = event.getAction();
				// The history size counts samples, each holding every pointer. The loop runs one
				// past the last history entry, so its final pass handles the current sample.
				final int nHistoric = event.getHistorySize();
				for (int h = 0; h <= nHistoric; ++h) {
					final boolean isHistorical = h < nHistoric;
					if (MultiTouchController.multiTouchSupported
							&& nPointers != 1) {
						// nPointer caps the copy at the array size of 20.
						for (int nPointer = Math.min(nPointers, 20), i = 0; i < nPointer; ++i) {
							MultiTouchController.pointerIds[i] = (Integer) MultiTouchController.pointerIdMethod
									.invoke(event, i);
							MultiTouchController.pointerXs[i] = (Float) (isHistorical ? MultiTouchController.historicalXMethod
									.invoke(event, i, h)
									: MultiTouchController.xMethod
											.invoke(event, i));
							MultiTouchController.pointerYs[i] = (Float) (isHistorical ? MultiTouchController.historicalYMethod
									.invoke(event, i, h)
									: MultiTouchController.yMethod
											.invoke(event, i));
							MultiTouchController.pointerPressures[i] = (Float) (isHistorical ? MultiTouchController.historicalPressureMethod
									.invoke(event, i, h)
									: MultiTouchController.pressureMethod
											.invoke(event, i));
						}
					} else {
						// The single-pointer path does not write pointerIds, so index 0 keeps the
						// last id copied there.
						MultiTouchController.pointerXs[0] = isHistorical ? event
								.getHistoricalX(h) : event.getX();
						MultiTouchController.pointerYs[0] = isHistorical ? event
								.getHistoricalY(h) : event.getY();
						MultiTouchController.pointerPressures[0] = isHistorical ? event
								.getHistoricalPressure(h) : event.getPressure();
					}
					// Historical samples go out as ACTION_MOVE with fingers down; the current one
					// counts as down unless it is ACTION_UP, a pointer-up or ACTION_CANCEL.
					// Example: action 0x106 masked with 0xFF is 6, a finger lifting at index 1, so
					// down is false.
					this.dispatchTouchEvent(
							nPointers,
							MultiTouchController.pointerXs,
							MultiTouchController.pointerYs,
							MultiTouchController.pointerPressures,
							MultiTouchController.pointerIds,
							isHistorical ? MotionEvent.ACTION_MOVE : action,
							isHistorical ?
									true : (action != MotionEvent.ACTION_UP
											&& ((action & (1 << MultiTouchController.actionPointerIndexShift) - 1) != MultiTouchController.actionPointerUp)
											&& action != MotionEvent.ACTION_CANCEL),
							isHistorical ? event.getHistoricalEventTime(h)
									: event.getEventTime());
				}
				ret = true;
			}
			return ret;
		} catch (Exception ex) {
			Log.e("MultiTouchController", "onTouchEvent() failed", ex);
			return false;
		}
	}

	private void dispatchTouchEvent(final int nPointers,
			final float[] pointerXs, final float[] pointerYs,
			final float[] pointerPressures, final int[] pointerIds,
			final int action, final boolean down, final long eventTime) {
		// The swap keeps the prior sample in previousTouch for the jump test in state 2 without
		// allocating.
		final TouchSample swap = this.previousTouch;
		this.previousTouch = this.currentTouch;
		this.currentTouch = swap;
		this.currentTouch.set(nPointers, pointerXs, pointerYs, pointerPressures,
				pointerIds, action, down, eventTime);
		this.updateState();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		// The delete prompt appears only when an object is selected, and it uses
		// StickerView.context.
		if (selected != null) {

			AlertDialog.Builder builder = new AlertDialog.Builder(
					StickerView.context);
			builder.setTitle("Delete");
			// The dialog can't be cancelled by back or outside taps, so only OK or Cancel closes
			// it; both listeners receive this controller.
			builder.setMessage("Do you Want to delete?")
					.setCancelable(false)
					.setPositiveButton("OK", new DeleteConfirmListener(this))
					.setNegativeButton("Cancel", new DeleteCancelListener(this));

			AlertDialog d = builder.create();
			d.show();
		}
	}

	/**
	 * This and the gesture callbacks below do nothing and return false.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

}
