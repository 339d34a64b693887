/*
 * Robolectric tests of the editor's text tool. Each test starts a PhotoEditor activity and enters
 * text through the entry dialog. It then checks panel visibility, the overlay text's colour, size
 * and font, its touch transforms, the colour picker and cancel. Dialog helpers click and then
 * drain the main looper so posted work and dialog results land before assertions. The style,
 * colour and cancel buttons are each first tried with no text, where they must show the notext
 * toast.
 */
package com.veldazo.naturephoto.editor;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static com.ixrivio.gesture.TransformControllerTest.pinch;
import static com.ixrivio.gesture.TransformControllerTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixrivio.gesture.TransformController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextToolTest {
    private PhotoEditor e;

    @Before
    public void start() {
        // Storage reads as mounted and a small shared picture is set before the activity is built
        // and run to resume.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PhotoEditorActivity.sharedBitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        e = Robolectric.buildActivity(PhotoEditor.class).setup().get();
    }

    private AlertDialog open(View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog the click opened, read after the looper has run.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private void press(AlertDialog d, int button) {
        d.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void enter(String text, int button) {
        AlertDialog d = open(e.textEnterButton);
        // Checks that the right dialog opened before typing into its view, which must be a
        // TextView.
        assertEquals(e.getString(R.string.message), shadowOf(d).getMessage());
        ((TextView) shadowOf(d).getView()).setText(text);
        press(d, button);
    }

    /**
     * Each given view must have the visibility shown.
     */
    private void assertVisibility(int shown, View... views) {
        for (View v : views) {
            assertEquals(shown, v.getVisibility());
        }
    }

    private void assertNoTextToast() {
        assertEquals(e.getString(R.string.notext), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textEditTogglesTheTextPanel() {
        // Panels are made visible first so the test can see opening the text panel hide them.
        View[] others = {e.bgGalleryLayout, e.opasitySeekBarLayout, e.stickerGrid};
        for (View v : others) {
            v.setVisibility(View.VISIBLE);
        }
        e.textEditButton.performClick();
        assertVisibility(View.VISIBLE, e.textLayout);
        assertVisibility(View.GONE, others);
        // The style bar is shown by hand, so the second click must hide it along with the text
        // panel.
        e.textStyleBar.setVisibility(View.VISIBLE);
        e.textEditButton.performClick();
        assertVisibility(View.GONE, e.textLayout, e.textStyleBar);
    }

    @Test
    public void enteredTextShowsRedAt30spWithATransformController() {
        enter("Hi", BUTTON_NEGATIVE);
        // Negative discards the text and keeps the text layout hidden.
        assertEquals("", e.overlayText.getText().toString());
        assertVisibility(View.GONE, e.textMainLayout);
        enter("Hello", BUTTON_POSITIVE);
        assertEquals("Hello", e.overlayText.getText().toString());
        assertVisibility(View.VISIBLE, e.textMainLayout, e.overlayText);
        assertEquals(Color.RED, e.overlayText.getCurrentTextColor());
        // 30 sp is converted to pixels with the test display's metrics, because getTextSize
        // reports pixels.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30,
                e.getResources().getDisplayMetrics()), e.overlayText.getTextSize(), 0.01);
        // Gestures on the text layout go through a TransformController.
        assertTrue(shadowOf(e.textMainLayout).getOnTouchListener() instanceof TransformController);
    }

    @Test
    public void textDragsWithOneFingerAndPinchesWithTwo() {
        enter("Hello", BUTTON_POSITIVE);
        View t = e.textMainLayout;
        touch(t, MotionEvent.ACTION_DOWN, 10, 10);
        touch(t, MotionEvent.ACTION_MOVE, 40, 30);
        // Back over the same point of the moved text: no further step.
        touch(t, MotionEvent.ACTION_MOVE, 10, 10);
        touch(t, MotionEvent.ACTION_UP, 10, 10);
        // The one drag step, from (10, 10) to (40, 30), moved the layout 30 right and 20 down.
        assertEquals(30, t.getTranslationX(), 0.01);
        assertEquals(20, t.getTranslationY(), 0.01);
        pinch(t, 0, 0, 0, 2000);
        // The scale ends at a new controller's maximumScale, so this pinch is capped there; the
        // rotation ends at 90 degrees.
        assertEquals(new TransformController().maximumScale, t.getScaleX(), 0);
        assertEquals(90, t.getRotation(), 0.01);
    }

    @Test
    public void styleBarNeedsTextAndEachStylePutsItsFont() {
        e.textStyleButton.performClick();
        assertNoTextToast();
        assertVisibility(View.GONE, e.textStyleBar);
        enter("Hello", BUTTON_POSITIVE);
        e.textStyleButton.performClick();
        assertVisibility(View.VISIBLE, e.textStyleBar);
        // All 25 styles, index 24 down to 0: each click must put fonts[i] on the overlay text and
        // on the style's own view.
        for (int i = 24; i >= 0; i--) {
            e.styleViews[i].performClick();
            assertSame(e.fonts[i], e.overlayText.getTypeface());
            assertSame(e.fonts[i], e.styleViews[i].getTypeface());
        }
    }

    private void pick(int button) {
        press(open(e.textColorButton), button);
    }

    @Test
    public void colourPickerNeedsTextAndOnlyOkColours() {
        e.textColorButton.performClick();
        assertNoTextToast();
        // No dialog at all may open without text.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        enter("Hello", BUTTON_POSITIVE);
        // Cancel leaves the default red.
        pick(BUTTON_NEGATIVE);
        assertEquals(Color.RED, e.overlayText.getCurrentTextColor());
        // The picker opens at blue.
        pick(BUTTON_POSITIVE);
        assertEquals(Color.BLUE, e.overlayText.getCurrentTextColor());
    }

    @Test
    public void cancelHidesTheTextAndNewTextShowsAgain() {
        e.textCancelButton.performClick();
        assertNoTextToast();
        enter("Hello", BUTTON_POSITIVE);
        e.textCancelButton.performClick();
        // The count is still 1 from the first cancel, so cancelling existing text shows no toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertVisibility(View.GONE, e.overlayText);
        // Cancel both hides and clears the text.
        assertEquals("", e.overlayText.getText().toString());
        enter("Again", BUTTON_POSITIVE);
        assertVisibility(View.VISIBLE, e.overlayText);
    }
}
