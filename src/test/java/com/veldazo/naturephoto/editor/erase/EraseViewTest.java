/*
 * Robolectric check of EraseView over a 4x4 picture: setEraseOffset(40) must give an eraser tip 45
 * px wide, and setEraseSmooth and clearPaths are run with no assertion.
 */
package com.veldazo.naturephoto.editor.erase;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EraseViewTest {

    @Test
    public void sizeAndSoftnessSettersTakeEffect() {
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        EraseView view = new EraseView(RuntimeEnvironment.getApplication(), picture, 4, 4);
        view.setEraseOffset(40);
        assertEquals(45, view.eraserTip.getWidth());
        view.setEraseSmooth(5);
        view.clearPaths();
    }
}
