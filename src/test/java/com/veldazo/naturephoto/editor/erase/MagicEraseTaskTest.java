/*
 * Robolectric test, with native graphics, of MagicEraseTask: every tap point on a one-row blue
 * ramp must clear exactly the pixels whose blue falls in the tap's 16-wide band and leave all
 * others untouched.
 */
package com.veldazo.naturephoto.editor.erase;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MagicEraseTaskTest {

    @Test
    public void tapClearsExactlyTheSixteenWideBandOfItsBlue() {
        // Pixel b has blue b; red and green differ, as only the blue channel decides.
        Bitmap row = Bitmap.createBitmap(256, 1, Bitmap.Config.ARGB_8888);
        for (int b = 0; b < 256; b++) {
            row.setPixel(b, 0, Color.rgb(40, 200, b));
        }
        EraseView view = new EraseView(RuntimeEnvironment.getApplication(), row, 256, 1);
        for (int tap = 0; tap < 256; tap++) {
            view.currentBitmap = row;
            Bitmap out = new MagicEraseTask(view).eraseBackground(new Integer[] {tap, 0});
            for (int b = 0; b < 256; b++) {
                // Bands are counted down from 255, so 255 to 240 is band 0 and 15 to 0 is band 15;
                // a tap at blue 0 clears pixels 0 to 15, and a tap at 255 clears 240 to 255.
                boolean sameBand = (255 - tap) / 16 == (255 - b) / 16;
                // Cleared pixels read 0; the others keep the row's colour.
                assertEquals("tap " + tap + " pixel " + b, sameBand ? 0 : row.getPixel(b, 0), out.getPixel(b, 0));
            }
        }
    }
}
