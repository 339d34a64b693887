/*
 * Runs EraseView's magic erase on a background thread. onPreExecute shows a spinner dialog that
 * cannot be cancelled. doInBackground makes transparent every pixel whose inverted blue value
 * falls in the same 16-wide band as the touched pixel's, builds a new bitmap from the result,
 * stores it as owner.currentBitmap and pushes it onto owner.undoBitmaps. onPostExecute then
 * redraws the view and dismisses the dialog it opened. Owner fields are written from the
 * background thread before the UI thread redraws.
 */
package com.veldazo.naturephoto.editor.erase;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;

class MagicEraseTask extends AsyncTask {
	
	final EraseView owner;
	
	MagicEraseTask(EraseView poOwner) {
		owner = poOwner;
	}

	private ProgressDialog mProgressDialog;
	
	/**
	 * poPos holds the touch x and y, which are used directly as bitmap pixel coordinates.
	 */
	protected Bitmap eraseBackground(Integer[] poPos) {

	
		 int bitmapWidth = owner.currentBitmap.getWidth();
		 int bitmapHeight = owner.currentBitmap.getHeight();
		 int markerColor = owner.currentBitmap.getPixel(poPos[0], poPos[1]);
		 // Keeps only the low 8 bits, the blue channel. The asserts run only when assertions are
		 // enabled and expect a gray pixel.
		 int selectedColor = markerColor >> 0 & 0x000000FF;
	    assert (markerColor >> 16 & 0xFF) == selectedColor;
	    assert (markerColor >> 8 & 0xFF) == selectedColor;
	    long selectedValue = owner.maxValue - selectedColor;
	   	// One int per pixel in row order, with a row stride equal to the bitmap width.
	   	int results[] = new int[bitmapWidth * bitmapHeight];
	    owner.currentBitmap.getPixels(results, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
	    
	    for(int bitmapPixel = 0; bitmapPixel < results.length; bitmapPixel++) {
	    int redColor = results[bitmapPixel] >> 16 & 0xFF;
	    int blueColor = results[bitmapPixel] >> 0 & 0xFF;
	    int greenColor = results[bitmapPixel] >> 8 & 0xFF;
	    assert redColor == blueColor && greenColor == blueColor;
	    // For example, touched blue 250 gives selectedValue 5 (band 0-15); a pixel with blue 241
	    // (val 14) is cleared, but blue 239 (val 16) is kept. At most one of the checks below can
	    // match, since the bands do not overlap.
	    long val = owner.maxValue - blueColor;
	    // Pixels in the same 16-wide brightness band as the touched pixel become transparent
	    if (selectedValue >= 0L && selectedValue <= 15L && val >= 0L && val <= 15L) {
		      // Zero is fully transparent, with all colour channels zero.
		      results[bitmapPixel] = 0;
	    }
	    
	    if (selectedValue >= 16L && selectedValue <= 31L && val >= 16L && val <= 31L) {
		      results[bitmapPixel] = 0;
		    }
	    
	    if (selectedValue >= 32L && selectedValue <= 47L && val >= 32L && val <= 47L) {
		      results[bitmapPixel] = 0;
		    }
	    if (selectedValue >= 48L && selectedValue <= 63L && val >= 48L && val <= 63L) {
		      results[bitmapPixel] = 0;
		    }
	    
	    if (selectedValue >= 64L && selectedValue <= 79L && val >= 64L && val <= 79L) {
		      results[bitmapPixel] = 0;
		    }
	    
	    if (selectedValue >= 80L && selectedValue <= 95L && val >= 80L && val <= 95L) {
		      results[bitmapPixel] = 0;
		    }
	    
	    if (selectedValue >= 96L && selectedValue <= 111L && val >= 96L && val <= 111L) {
		      results[bitmapPixel] = 0;
		    }
	    
	    if (selectedValue >= 112L && selectedValue <= 127L && val >= 112L && val <= 127L) {
		      results[bitmapPixel] = 0;
		    }
	    
	    if (selectedValue >= 128L && selectedValue <= 143L && val >= 128L && val <= 143L) {
		      results[bitmapPixel] = 0;
		    }
	    
	    if (selectedValue >= 144L && selectedValue <= 159L && val >= 144L && val <= 159L) {
		      results[bitmapPixel] = 0;
		    }
	    
	    if (selectedValue >= 160L && selectedValue <= 175L && val >= 160L && val <= 175L) {
		      results[bitmapPixel] = 0;
		    }
	    
	    if (selectedValue >= 176L && selectedValue <= 191L && val >= 176L && val <= 191L) {
		      results[bitmapPixel] = 0;
		    }
	    
	    if (selectedValue >= 192L && selectedValue <= 207L && val >= 192L && val <= 207L) {
		      results[bitmapPixel] = 0;
		    }
	    
	    if (selectedValue >= 208L && selectedValue <= 223L && val >= 208L && val <= 223L) {
		      results[bitmapPixel] = 0;
		    }
	    
	    if (selectedValue >= 224L && selectedValue <= 239L && val >= 224L && val <= 239L) {
		      results[bitmapPixel] = 0;
		    }
	    
	    if (selectedValue >= 240L && selectedValue <= 255L && val >= 240L && val <= 255L) {
		      results[bitmapPixel] = 0;
		    }
	    }
	    
	    // A new bitmap is built from the edited array, so earlier results kept on the undo stack
	    // are not changed.
	    owner.currentBitmap = Bitmap.createBitmap(results, owner.currentBitmap.getWidth(), owner.currentBitmap.getHeight(),
	 			   Bitmap.Config.ARGB_8888);
	    
	    // Each result goes on the undo stack, so undoMagicErase can step back through earlier results.
	    owner.undoBitmaps.add(owner.currentBitmap);
	     return owner.currentBitmap;
	}

	protected void finishErase(Bitmap poBitmap) {

		owner.invalidate();
		// This dismisses the dialog created in onPreExecute, which always runs first on the UI
		// thread.
		mProgressDialog.dismiss();
		super.onPostExecute(poBitmap);
	}
	
	@Override
	protected Object doInBackground(Object... args) {
		// execute receives an Integer[], which arrives here as the varargs array itself, so this
		// cast holds.
		return eraseBackground((Integer[]) args);
	}

	@Override
	protected void onPostExecute(Object result) {
		finishErase((Bitmap) result);
	}

	@Override
	protected void onPreExecute() {
		
		mProgressDialog = new ProgressDialog(owner.context);
		// Back presses and outside taps cannot dismiss the dialog while the erase runs.
		mProgressDialog.setCancelable(false);
		mProgressDialog.setMessage("Applying Magic Erase tool ..");
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.show();
		super.onPreExecute();
	}
}
