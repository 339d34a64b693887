/*
 * Shows a bitmap and lets the user erase parts of it in one of two modes chosen by magicMode. In
 * manual mode each touch stroke becomes a Path with its own width, kept in undoPaths and
 * undoWidths and drawn over the bitmap on every frame with a CLEAR paint. Each stroke point sits
 * diff pixels above the finger, and a cursor and magnifier show that point. In magic mode a touch
 * starts MagicEraseTask, which replaces currentBitmap and pushes the result onto undoBitmaps. Path
 * undo and redo move entries between the path lists, while magic undo and redo move bitmaps
 * between the bitmap stacks and fall back to originalBitmap.
 */
package com.veldazo.naturephoto.editor.erase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.veldazo.naturephoto.editor.R;

import java.util.ArrayList;
import java.util.List;

public class EraseView extends View {
	
	Context context;
	int viewWidth, viewHeight;
	private Canvas bufferCanvas;
	Bitmap currentBitmap;
    private Bitmap originalBitmap;
    private Paint bitmapPaint;
    private Paint strokePaint;
    private Paint cursorPaint;
	private Path currentPath;
	/**
	 * 2^8 - 1 = 255, the highest 8-bit channel value; MagicEraseTask subtracts channel values from
	 * it.
	 */
	final int maxValue = (int) Math.pow(2, 8) - 1;
	Bitmap eraserTip;
	
	private List redoBitmaps = new ArrayList();
	/**
	 * Holds the Bitmap results of magic erase, newest last; it is package-visible because
	 * MagicEraseTask appends to it from its background thread.
	 */
	List undoBitmaps = new ArrayList();
	
	private float touchX, touchY, lastX, lastY;
	/**
	 * Vertical offset in pixels between the finger and the point that is erased, so the finger
	 * does not hide that point; setDiff changes it.
	 */
	float diff = 140f;
	Boolean magicMode = true;
	boolean touched = false;
	
	/**
	 * Kept in step with undoWidths: onDraw strokes path i with width i, so every add, undo and
	 * redo moves one entry in each list.
	 */
	private ArrayList undoPaths = new ArrayList();

	int circleRadius = 25;
	int strokeWidth = 50;
	private ArrayList undoWidths = new ArrayList();
	
	private ArrayList redoPaths = new ArrayList();
	private ArrayList redoWidths = new ArrayList();
	
	String doneLabel = "Done";
	boolean enabled = true;
	
	private int eraseSmooth = 0;
	private int eraseSize = 40;
	
	/**
	 * Static, so setEraseOffset and setEraseSmooth change this paint and clearPaths resets
	 * maskPath for every EraseView at once.
	 */
	static Paint maskPaint = new Paint();
	private static Path maskPath = new Path();
	
	@SuppressLint("NewApi")
	public EraseView(Context poContext, Bitmap bitmap, int width, int height) {
			
		super(poContext);
		context = poContext;
		currentPath = new Path();
		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setDither(true);

		strokePaint = new Paint();
		strokePaint.setColor(255);
		strokePaint.setAntiAlias(true);
		strokePaint.setDither(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		// With CLEAR the source colour is ignored and every pixel under the stroke becomes fully
		// transparent, which is why the colour set above does not matter.
		strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		strokePaint.setStrokeWidth(strokeWidth);
		

		viewWidth = width;
		viewHeight = height;
		currentBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
		// bufferCanvas stays bound to the blank bitmap made on the line above; the next two lines
		// point both currentBitmap and originalBitmap at the passed bitmap, which magic undo
		// returns to.
		bufferCanvas = new Canvas(currentBitmap);
		currentBitmap = bitmap;
		originalBitmap = bitmap;
		
		
		cursorPaint = new Paint();
		cursorPaint.setColor(Color.RED);
		// Narrow views of at most 320 px get a thinner cursor; setEraseOffset later overrides this
		// width.
		if(viewWidth<=320){
			cursorPaint.setStrokeWidth(5);
		}else{
			cursorPaint.setStrokeWidth(10);
		}
		cursorPaint.setAntiAlias(true);
		
		
		// Draws the view into its own software layer, so the CLEAR strokes clear pixels of that
		// layer.
		setLayerType(View.LAYER_TYPE_SOFTWARE, bitmapPaint);
	}
	
	/**
	 * Returns a height-by-height bitmap with a red circle of radius width/2 centred at (width/2,
	 * width/2), and keeps the source only inside it. Every caller passes a square, so the circle
	 * is inscribed: for 150x150 the radius is 75, centred at (75,75).
	 */
	public static Bitmap circleCrop(Bitmap source) {
		
        // The longer of the bitmap's sides (not used)
        int longerSide = source.getWidth() > source.getHeight() ? source.getWidth() : source.getHeight();
        Bitmap output = Bitmap.createBitmap(source.getHeight(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final int color = 0xffff0000;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
        final float x = source.getWidth();
        // the middle of bitmap
        float roundPx = x/2;
        paint.setAntiAlias(true);
        // Starts fully transparent, so everything outside the circle stays transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawCircle(roundPx, roundPx, roundPx, paint);

        // SRC_IN keeps source pixels only where the red circle was already painted.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, rect, rect, paint);
		return output;
	}
	
	/**
	 * Adds a quadratic segment with the last accepted point as control and the midpoint as its
	 * end. For example, last (100,100) and new (110,104) give quadTo(100,100, 105,102). Moves
	 * under 4 px on both axes are skipped and lastX/lastY stay put, so small moves add up until
	 * one crosses the threshold.
	 */
	private void smoothLineTo(float poX, float poY) {
		float deltaX = Math.abs(poX - lastX);
        float deltaY = Math.abs(poY - lastY);
		
        if (deltaX >= 4 || deltaY >= 4) {
        	currentPath.quadTo(lastX, lastY, (poX + lastX) / 2, (poY + lastY) / 2);
        	lastX = poX;
            lastY = poY;
        }
	}
	
	/**
	 * Pads a white-backed copy of currentBitmap, crops a small square near the erase point,
	 * enlarges it, circle-crops it and draws it with the roundcen ring beside the finger. The
	 * corner is chosen by how close the finger is to the top and left edges. It decodes resources
	 * and allocates bitmaps on each call, that is, on every frame in manual mode.
	 */
	private void drawMagnifier(Canvas canvas){
		if(viewWidth<=320){
			Bitmap layer = 
					Bitmap.createBitmap(currentBitmap.getWidth()+140, currentBitmap.getHeight()+140, Bitmap.Config.ARGB_4444);
			Bitmap rBitmap = BitmapFactory.decodeResource(
					   getResources(), R.drawable.roundcen);
			Canvas bgCanvas = new Canvas(layer);
	        bgCanvas.drawColor(Color.WHITE);
	        // The image sits 35 px into the layer, so crop coordinates are shifted by that
	        // padding. For example, touch (200,300) with diff 140 gives cenX 220 and cenY 180,
	        // then 230 and 190 after the +10, which is image point (195,155).
	        bgCanvas.drawBitmap(currentBitmap, 35, 35, null);
	        int cenX = (int)touchX + 20;
			int cenY = (int)(touchY-diff) + 20;	
			// If this check fails, control falls through to the larger-screen code below.
			if(cenY<viewHeight && cenX>= -5 && cenY >=0){
				// Near the top-left corner the 70 px magnifier goes down-right (+60,+60); near the
				// left edge only, right and up (+60,-120); near the top only, left and down
				// (-100,+60); otherwise up-left.
				if(touchX < 100 && touchY < 100){
					cenX = cenX+10;
					cenY = cenY+10;	
					Bitmap bg3Bitmap1 = Bitmap.createBitmap(layer, cenX, cenY, 40, 40);
					bg3Bitmap1 = Bitmap.createScaledBitmap(bg3Bitmap1, 70,70, true);
					canvas.drawBitmap(circleCrop(bg3Bitmap1),(int)touchX + 60, (int)touchY + 60, null);
					canvas.drawBitmap(Bitmap.createScaledBitmap(rBitmap, 70,70, true),(int)touchX + 60, (int)touchY + 60, null);
					return;
				}else if(touchX < 100){
					cenX = cenX+10;
					cenY = cenY+10;	
					Bitmap bg3Bitmap1 = Bitmap.createBitmap(layer, cenX, cenY, 40, 40);
					bg3Bitmap1 = Bitmap.createScaledBitmap(bg3Bitmap1, 70,70, true);
					canvas.drawBitmap(circleCrop(bg3Bitmap1),(int)touchX + 60, (int)touchY - 120, null);
					canvas.drawBitmap(Bitmap.createScaledBitmap(rBitmap, 70,70, true),(int)touchX + 60, (int)touchY - 120, null);
					return;
				}else if(touchY < 100){
					cenX = cenX+10;
					cenY = cenY+10;	
					Bitmap bg3Bitmap1 = Bitmap.createBitmap(layer, cenX, cenY, 40, 40);
					bg3Bitmap1 = Bitmap.createScaledBitmap(bg3Bitmap1, 70,70, true);
					canvas.drawBitmap(circleCrop(bg3Bitmap1),(int)touchX - 100, (int)touchY + 60, null);
					canvas.drawBitmap(Bitmap.createScaledBitmap(rBitmap, 70,70, true),(int)touchX - 100, (int)touchY + 60, null);
					return;
				}else{
					cenX = cenX+10;
					cenY = cenY+10;	
					Bitmap bg3Bitmap1 = Bitmap.createBitmap(layer, cenX, cenY, 40, 40);
					bg3Bitmap1 = Bitmap.createScaledBitmap(bg3Bitmap1, 70,70, true);
					canvas.drawBitmap(circleCrop(bg3Bitmap1),(int)touchX - 100, (int)touchY - 120, null);
					canvas.drawBitmap(Bitmap.createScaledBitmap(rBitmap, 70,70, true),(int)touchX - 100, (int)touchY - 120, null);
					return;
				}
			}
		}
		// Reached on larger screens, and on small screens when the magnifier above did not return
		Bitmap layer = 
				Bitmap.createBitmap(currentBitmap.getWidth()+100, currentBitmap.getHeight()+100, Bitmap.Config.ARGB_4444);
		Bitmap rBitmap = BitmapFactory.decodeResource(
				   getResources(), R.drawable.roundcen);
		Canvas bgCanvas = new Canvas(layer);
        bgCanvas.drawColor(Color.WHITE);
        // The image sits 50 px into this layer, and the 70x70 crops below take their coordinates
        // from it.
        bgCanvas.drawBitmap(currentBitmap, 50, 50, null);
	    int cenX = (int)touchX;
	    int cenY = (int)(touchY-diff);
	    	
		if(cenY<viewHeight&& cenX >= -10 && cenY >= 0){
			
			// A second layer with 40 px padding, used by the 50x50 crops in the else branch
			// further down.
			Bitmap layer1 = 
					Bitmap.createBitmap(currentBitmap.getWidth()+80, currentBitmap.getHeight()+80, Bitmap.Config.ARGB_4444);
			Bitmap rBitmap1 = BitmapFactory.decodeResource(
					   getResources(), R.drawable.roundcen);
			Canvas bgCanvas1 = new Canvas(layer1);
	        bgCanvas1.drawColor(Color.WHITE);
	        bgCanvas1.drawBitmap(currentBitmap, 40, 40, null);
	        
	        int cenX1 = (int)touchX + 10;
			int cenY1 = (int)(touchY-diff) + 10;	
			if(cenY1<viewHeight && cenX1 >= -5 && cenY1 >= 0){
				// Same quadrant rule as on small screens, with a 250-pixel threshold and offsets
				// of +150 or -250. The 70x70 crop is centred on the erase point, 50 px into layer.
				cenX = cenX+15;
				cenY = cenY+15;
				if(touchX < 250 && touchY < 250){
					Bitmap bg3Bitmap = Bitmap.createBitmap(layer, cenX, cenY, 70, 70);
					bg3Bitmap = Bitmap.createScaledBitmap(bg3Bitmap, 150,150, true);
					bg3Bitmap = circleCrop(bg3Bitmap);
					
					canvas.drawBitmap(bg3Bitmap,(int)touchX + 150, (int)touchY + 150, null);
					canvas.drawBitmap(Bitmap.createScaledBitmap(rBitmap, 150,150, true),(int)touchX + 150, (int)touchY + 150, null);
				}else if(touchX < 250){
					Bitmap bg3Bitmap = Bitmap.createBitmap(layer, cenX, cenY, 70, 70);
					bg3Bitmap = Bitmap.createScaledBitmap(bg3Bitmap, 150,150, true);
					bg3Bitmap = circleCrop(bg3Bitmap);
					
					canvas.drawBitmap(bg3Bitmap,(int)touchX + 150, (int)touchY - 250, null);
					canvas.drawBitmap(Bitmap.createScaledBitmap(rBitmap, 150,150, true),(int)touchX + 150, (int)touchY - 250, null);
				}else if(touchY < 250){
					Bitmap bg3Bitmap = Bitmap.createBitmap(layer, cenX, cenY, 70, 70);
					bg3Bitmap = Bitmap.createScaledBitmap(bg3Bitmap, 150,150, true);
					bg3Bitmap = circleCrop(bg3Bitmap);
					
					canvas.drawBitmap(bg3Bitmap,(int)touchX - 250, (int)touchY + 150, null);
					canvas.drawBitmap(Bitmap.createScaledBitmap(rBitmap, 150,150, true),(int)touchX - 250, (int)touchY + 150, null);
				}else{
					Bitmap bg3Bitmap1 = Bitmap.createBitmap(layer, cenX, cenY, 70, 70);
					bg3Bitmap1 = Bitmap.createScaledBitmap(bg3Bitmap1, 150,150, true);
					bg3Bitmap1 = circleCrop(bg3Bitmap1);
					canvas.drawBitmap(bg3Bitmap1,(int)touchX - 250, (int)touchY - 250, null);
					canvas.drawBitmap(Bitmap.createScaledBitmap(rBitmap, 150,150, true),(int)touchX - 250, (int)touchY - 250, null);
				}
			}else{
				 // Reached only when the erase point lies within 10 px of the bottom edge (cenY1
				 // >= viewHeight). The outer check already ensures cenX1 >= 0 and cenY1 >= 10.
				 // Here a 100 px magnifier is used, with a 150 px threshold and offsets of +75 or
				 // -150.
				 if(touchX < 150 && touchY < 150){
						
						Bitmap bg3Bitmap = Bitmap.createBitmap(layer1, cenX1, cenY1, 50, 50);
						bg3Bitmap = Bitmap.createScaledBitmap(bg3Bitmap, 100,100, true);
						bg3Bitmap = circleCrop(bg3Bitmap);
						
						canvas.drawBitmap(bg3Bitmap,(int)touchX + 75, (int)touchY + 75, null);
						canvas.drawBitmap(Bitmap.createScaledBitmap(rBitmap1, 100,100, true),(int)touchX + 75, (int)touchY + 75, null);
				 }else if(touchX < 150){
						
						Bitmap bg3Bitmap = Bitmap.createBitmap(layer1, cenX1, cenY1, 50, 50);
						bg3Bitmap = Bitmap.createScaledBitmap(bg3Bitmap, 100,100, true);
						bg3Bitmap = circleCrop(bg3Bitmap);
						
						canvas.drawBitmap(bg3Bitmap,(int)touchX + 75, (int)touchY - 150, null);
						canvas.drawBitmap(Bitmap.createScaledBitmap(rBitmap1, 100,100, true),(int)touchX + 75, (int)touchY - 150, null);
				 }else if(touchY < 150){
						
						Bitmap bg3Bitmap = Bitmap.createBitmap(layer1, cenX1, cenY1, 50, 50);
						bg3Bitmap = Bitmap.createScaledBitmap(bg3Bitmap, 100,100, true);
						bg3Bitmap = circleCrop(bg3Bitmap);
						
						canvas.drawBitmap(bg3Bitmap,(int)touchX - 150, (int)touchY + 75, null);
						canvas.drawBitmap(Bitmap.createScaledBitmap(rBitmap1, 100,100, true),(int)touchX - 150, (int)touchY + 75, null);
				 }else{
						
						Bitmap bg3Bitmap = Bitmap.createBitmap(layer1, cenX1, cenY1, 50, 50);
						bg3Bitmap = Bitmap.createScaledBitmap(bg3Bitmap, 100,100, true);
						bg3Bitmap = circleCrop(bg3Bitmap);
						
						canvas.drawBitmap(bg3Bitmap,(int)touchX - 150, (int)touchY - 150, null);
						canvas.drawBitmap(Bitmap.createScaledBitmap(rBitmap1, 100,100, true),(int)touchX - 150, (int)touchY - 150, null);
				 }
			}
            
		}
	}
	
	/**
	 * In manual mode this restarts currentPath at the given point and stores it as the last
	 * accepted point. In magic mode it only shows originalBitmap again. Either way it sets
	 * touched.
	 */
	private void startStroke(float poX, float poY) {
		
		if(magicMode == false){
			
				currentPath.reset();
				currentPath.moveTo(poX, poY);
				lastX = poX;
				lastY = poY;
				touched = true;
			
		}else{
			currentBitmap = originalBitmap;
			touched = true;
		} 
	}

	private void finishStroke() {
		// The last quadTo ended at a midpoint, so this line reaches the last accepted point; it
		// extends the same Path object that undoPaths already holds.
		currentPath.lineTo(lastX, lastY);
		// A fresh Path is needed here: the next startStroke resets currentPath, and without this
		// it would wipe the finished stroke stored in undoPaths.
		currentPath = new Path();
		
	}
	
	/**
	 * Moves the newest undone stroke and its width back onto the undo lists; it does nothing when
	 * there is nothing to redo.
	 */
	public void redo() {

		if (redoPaths.size() > 0) {
			undoPaths.add(redoPaths.remove(redoPaths.size() - 1));
			undoWidths.add((Integer)redoWidths.remove(redoWidths.size() - 1));
			invalidate();
		}
	}
	
	/**
	 * The width applies to strokes started after this call, because ACTION_DOWN records it; the
	 * radius sizes the cursor ring.
	 */
	public void setBrushSize(int poWidthFactor, int poRadiusFactor) {
		
		strokeWidth = poWidthFactor;
		circleRadius = poRadiusFactor;
		
		strokePaint.setStrokeWidth(strokeWidth);
		invalidate();
	}
	public void setMode(Boolean mode){
		magicMode = mode;
	}
	
	/**
	 * Moves the newest stroke and its width onto the redo lists, so onDraw stops drawing it.
	 */
	public void undo() {

		if (undoPaths.size() > 0) {
			redoPaths.add(undoPaths.remove(undoPaths.size() - 1));
			redoWidths.add((Integer)undoWidths.remove(undoWidths.size() - 1));
			invalidate();
		}
	}
	
	/**
	 * Only the in-progress path and the shared mask path are emptied; strokes in undoPaths stay.
	 */
	public void clearPaths(){
		currentPath.reset();
		maskPath.reset();
	}
	
	/**
	 * Moves the newest redo bitmap onto the undo stack. The try block then shows the top of the
	 * undo stack even when there was nothing to redo. With both stacks empty, get(-1) throws, the
	 * exception is dropped and the shown bitmap does not change.
	 */
	public void redoMagicErase() {

		if (redoBitmaps.size() > 0) {
			undoBitmaps.add(redoBitmaps.get(redoBitmaps.size()-1));
			redoBitmaps.remove(redoBitmaps.size()-1);
			currentBitmap = (Bitmap)undoBitmaps.get(undoBitmaps.size()-1);
		}
		
		try{
			currentBitmap = (Bitmap)undoBitmaps.get(undoBitmaps.size()-1);
			invalidate();
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Moves the newest magic result onto the redo stack and shows the one below it, or
	 * originalBitmap when none is left. With an empty stack it just shows originalBitmap.
	 */
	public void undoMagicErase() {
					
		if (undoBitmaps.size() >= 1) {
			
			redoBitmaps.add(undoBitmaps.get(undoBitmaps.size()-1));
    		undoBitmaps.remove(undoBitmaps.size()-1);
		    
    		if(undoBitmaps.size() == 0)
    			currentBitmap = originalBitmap;
    		else
        		currentBitmap = (Bitmap) undoBitmaps.get(undoBitmaps.size()-1);
    		
			invalidate();
			
		}
		else{
			currentBitmap = originalBitmap;
			invalidate();
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Any exception thrown while drawing is caught and dropped, so the rest of that frame is
		// not drawn.
		try {

			canvas.drawBitmap(currentBitmap, 0, 0, bitmapPaint);

			for (int i = 0; i < undoPaths.size(); i++) {

				// Each stored stroke is drawn with the width recorded when it began, not the
				// current brush size.
				strokePaint.setStrokeWidth((Integer) undoWidths.get(i));
				canvas.drawPath((Path) undoPaths.get(i), strokePaint);
			}

			// During a stroke currentPath is the same object as the last entry of undoPaths; after
			// finishStroke it is a new empty Path.
			canvas.drawPath(currentPath, strokePaint);
			
			if(magicMode == false){
			 cursorPaint.setStyle(Paint.Style.STROKE);
			 cursorPaint.setShadowLayer(40, 0, 0, Color.BLACK);
			 // A hollow ring of circleRadius marks the erase point diff pixels above the finger,
			 // and a filled 10 px dot marks the finger itself.
			 canvas.drawCircle((int)touchX, (int)touchY-diff, this.circleRadius, cursorPaint);
			 cursorPaint.setStyle(Paint.Style.FILL);
			 canvas.drawCircle((int)touchX, (int)touchY, 10, cursorPaint);
			 drawMagnifier(canvas);
			}
		}
		catch(Exception e) {
			e.toString();
		}
		
	}
	
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent poEvent) {

		try {
			 // A disabled view returns false, so it does not take the gesture.
			 if(enabled == false){
				 return false;
			 }else{
				 if(magicMode == false){
						
							// These are stored on every event, because onDraw uses them for the
							// cursor and magnifier.
							touchX = poEvent.getX();
					        touchY = poEvent.getY(); 
					        
					 	    switch (poEvent.getAction()) {
					 	    
			 				case MotionEvent.ACTION_DOWN:

			 					// The width is added before the path, so both lists gain their
			 					// entry at the same index.
			 					undoWidths.add(strokeWidth);
			 					startStroke(touchX, touchY-diff);
			 					undoPaths.add(currentPath);
			 					invalidate();
			 					return true;
			 	
			 				case MotionEvent.ACTION_MOVE:
			 					smoothLineTo(touchX, touchY-diff);
			 					invalidate();
			 					return true;
			 	
			 				case MotionEvent.ACTION_UP:
			 				// A cancel ends the stroke as a lift does, so the stroke stays for undo.
			 				case MotionEvent.ACTION_CANCEL:
			 					finishStroke();
			 					invalidate();
			 					return true;
			 				// Any other action, such as a second finger, leaves the stroke as it is.
			 				default:
			 					return true;
			 			  }
						   
				 }else{
					 switch (poEvent.getAction()) {
	     	    
	     	    
	     			case MotionEvent.ACTION_DOWN:
	     				// View coordinates are passed unscaled, and the task reads the bitmap
	     				// pixel at exactly these coordinates.
	     				Integer[] args = new Integer[2];
	     				args[0] = (int)poEvent.getX();
	     				args[1] = (int)poEvent.getY();
	     				new MagicEraseTask(this).execute(args);
	     				return true;
	     			default:
	     				break;
	     			}
				 }
	 			
			 }
		}
		catch(Exception e) {
			e.toString();
			return false;
		}
		
		// Reached only from the magic branch, where magicMode is true, so every magic event is
		// consumed.
		return magicMode;
	}

	public void setTouch(boolean touchState) {
		touched = touchState;
		invalidate();
	}
	
	/**
	 * The new offset moves both the cursor and the points of later strokes.
	 */
	public void setDiff(int poIncrement){
		diff = (float)poIncrement;
		invalidate();
	}
	
	/**
	 * Sets the erase size on the cursor stroke, the shared mask paint and a roundcen tip scaled to
	 * size+5 px square. It also empties the in-progress path.
	 */
	public void setEraseOffset(int size){
		
		eraseSize = size;
		cursorPaint.setStrokeWidth(size);
		maskPaint.setStrokeWidth(size);
		Bitmap bit = BitmapFactory.decodeResource(
				   getResources(), R.drawable.roundcen);
	    eraserTip = Bitmap.createScaledBitmap(bit, size+5, size+5, false);
	   	currentPath.reset();
		clearPaths();
	 	invalidate();
	}
	
	/**
	 * Sets the blur radius of the shadow on the cursor and on the shared mask paint; a radius of 0
	 * removes the shadow.
	 */
	public void setEraseSmooth(int size){
		
		eraseSmooth = size;
		cursorPaint.setShadowLayer(size, 0, 0, Color.BLACK);
		maskPaint.setShadowLayer(size, 0, 0, Color.BLACK);
		currentPath.reset();
		clearPaths();
		invalidate();
	}
}
