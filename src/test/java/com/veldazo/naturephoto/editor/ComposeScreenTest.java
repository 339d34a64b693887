/*
 * Drives the PhotoEditor screen under Robolectric with native graphics, where a cut-out is framed
 * on a background, given opacity and saved. open() puts a 40x40 bitmap in
 * PhotoEditorActivity.sharedBitmap before the activity is built, because the screen shows it as
 * the cut-out, and marks external storage as mounted. Tests press the screen's views directly and
 * read back drawables, started intents, files and toasts. The gallery test also runs the real
 * CropImage activity and feeds its result back. The broadcast helper idles the main looper, so a
 * sent broadcast reaches the receiver before the asserts.
 */
package com.veldazo.naturephoto.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComposeScreenTest {
    private ActivityController<PhotoEditor> ctl;

    /**
     * setup() runs create, start and resume and makes the activity visible; the controller is kept
     * so a test can destroy it later.
     */
    private PhotoEditor open() {
        PhotoEditorActivity.sharedBitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ctl = Robolectric.buildActivity(PhotoEditor.class).setup();
        return ctl.get();
    }

    private static Bitmap shown(ImageView v) {
        // Throws ClassCastException if the view holds anything but a BitmapDrawable.
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    private static Bitmap res(PhotoEditor e, int id) {
        return BitmapFactory.decodeResource(e.getResources(), id);
    }

    private static void choose(PhotoEditor e, int n) {
        // A fresh cell is built from the adapter with no view to recycle, and the click passes the
        // position as the id too.
        View cell = e.bgGallery.getAdapter().getView(n, null, e.bgGallery);
        e.bgGallery.performItemClick(cell, n, n);
    }

    @Test
    public void screenOpensWithBackgroundCutOutAndFonts() {
        PhotoEditor e = open();
        // The frame starts with the bg3 drawable, and the cut-out view holds the very bitmap
        // handed over.
        assertTrue(shown(e.frameImageView).sameAs(res(e, R.drawable.bg3)));
        assertSame(PhotoEditorActivity.sharedBitmap, shown(e.transparentImage));
        // 25 typefaces are loaded, each set on the matching style view.
        assertEquals(25, e.fonts.length);
        for (int i = 0; i < 25; i++) {
            assertNotNull(e.fonts[i]);
            assertSame(e.fonts[i], e.styleViews[i].getTypeface());
        }
    }

    @Test
    public void backgroundPanelTogglesAndEntriesSetTheFrame() {
        PhotoEditor e = open();
        // The opacity panel is opened first, so the checks below show that opening backgrounds
        // closes it.
        e.btnOpasity.performClick();
        e.bgButton.performClick();
        assertEquals(View.VISIBLE, e.bgGalleryLayout.getVisibility());
        assertEquals(View.GONE, e.opasitySeekBarLayout.getVisibility());
        // Thirteen entries: positions 1 to 12 index into backgrounds and become originBitmap,
        // while position 0 picks a picture, as the next test shows.
        assertEquals(13, e.bgGallery.getAdapter().getCount());
        for (int n = 1; n <= 12; n++) {
            choose(e, n);
            assertSame(e.originBitmap, shown(e.frameImageView));
            assertTrue(e.originBitmap.sameAs(res(e, e.backgrounds[n])));
        }
        e.bgButton.performClick();
        assertEquals(View.GONE, e.bgGalleryLayout.getVisibility());
    }

    @Test
    public void entryZeroPicksCropsAndFramesAPicture() throws Exception {
        PhotoEditor e = open();
        Bitmap before = shown(e.frameImageView);
        choose(e, 0);
        IntentForResult pick = shadowOf(e).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Request code 1 marks a gallery pick; a cancelled pick leaves the frame as it was and
        // starts no crop.
        assertEquals(1, pick.requestCode);
        shadowOf(e).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertSame(before, shown(e.frameImageView));
        assertNull(shadowOf(e).getNextStartedActivityForResult());

        choose(e, 0);
        pick = shadowOf(e).getNextStartedActivityForResult();
        Bitmap wide = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        wide.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://pics/1");
        // The 60x30 blue PNG is served for the picked URI, so the editor can read it from the
        // resolver.
        shadowOf(e.getContentResolver()).registerInputStream(uri,
                new ByteArrayInputStream(png.toByteArray()));
        shadowOf(e).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // The picked stream is copied byte for byte into tempFile before the crop request starts.
        assertArrayEquals(png.toByteArray(), Files.readAllBytes(e.tempFile.toPath()));

        IntentForResult crop = shadowOf(e).getNextStartedActivityForResult();
        assertEquals(3, crop.requestCode);
        assertEquals(CropImage.class.getName(), crop.intent.getComponent().getClassName());
        // The real CropImage activity runs on the request, and its result code and intent are
        // handed back to the editor.
        CropImage c = Robolectric.buildActivity(CropImage.class, crop.intent).setup().get();
        shadowOf(e).receiveResult(crop.intent, shadowOf(c).getResultCode(),
                shadowOf(c).getResultIntent());
        Bitmap framed = shown(e.frameImageView);
        // The crop comes back 30 by 30, the shorter side of the 60 by 30 picture, and its middle
        // stays strongly blue after scaling and compression.
        assertEquals(30, framed.getWidth());
        assertEquals(30, framed.getHeight());
        assertTrue(Color.blue(framed.getPixel(15, 15)) > 200);
    }

    @Test
    public void opacityPanelTogglesAndBarSetsCutOutAlpha() {
        PhotoEditor e = open();
        e.bgButton.performClick();
        e.btnOpasity.performClick();
        assertEquals(View.VISIBLE, e.opasitySeekBarLayout.getVisibility());
        assertEquals(View.GONE, e.bgGalleryLayout.getVisibility());
        // Progress is used as the image alpha unchanged: 100 gives alpha 100.
        e.seekbaOpasity.setProgress(100);
        assertEquals(100, e.transparentImage.getImageAlpha());
        e.btnOpasity.performClick();
        assertEquals(View.GONE, e.opasitySeekBarLayout.getVisibility());
    }

    @Test
    public void dragMovesTheCutOut() {
        View cut = open().transparentImage;
        cut.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        cut.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 30, 25, 0));
        cut.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 30, 25, 0));
        // The drag from (10,10) to (30,25) shifts the cut-out by 20 and 15.
        assertEquals(20f, cut.getTranslationX(), 0.01f);
        assertEquals(15f, cut.getTranslationY(), 0.01f);
    }

    @Test
    public void doneSavesANewPictureEachTime() throws Exception {
        PhotoEditor e = open();
        // Saves land in account_name/folder_name under external storage.
        File dir = new File(Environment.getExternalStorageDirectory(),
                e.getString(R.string.account_name) + "/" + e.getString(R.string.folder_name));
        // Two presses must leave two files, so each save takes a new name; every file decodes to
        // the width of resultLayout.
        for (int n = 1; n <= 2; n++) {
            e.doneButton.performClick();
            File[] files = dir.listFiles();
            assertEquals(n, files.length);
            for (File f : files) {
                byte[] b = Files.readAllBytes(f.toPath());
                Bitmap saved = BitmapFactory.decodeByteArray(b, 0, b.length);
                assertEquals(e.resultLayout.getWidth(), saved.getWidth());
            }
            assertEquals("Sucessfully Saved Images", ShadowToast.getTextOfLatestToast());
            // After each save the main screen is started.
            assertEquals(MainActivity.class.getName(),
                    shadowOf(e).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aFailedWriteIsReportedAndNoScreenOpens() throws Exception {
        PhotoEditor e = open();
        // A folder path that is a plain file: nothing can be written under it.
        e.saveDir = File.createTempFile("plain", null);
        e.doneButton.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error="));
        // The failure toast starts with "Error=", and no screen is started.
        assertNull(shadowOf(e).getNextStartedActivity());
    }

    @Test
    public void withoutExternalStorageSaveGoesToAPrivateFolderThatMyWorkLists() {
        // Storage is not marked mounted here, unlike in open(), so the save goes to a private app
        // folder whose name joins the two strings with no separator.
        PhotoEditorActivity.sharedBitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        PhotoEditor e = Robolectric.buildActivity(PhotoEditor.class).setup().get();
        e.doneButton.performClick();
        File[] files = e.getDir(e.getString(R.string.account_name)
                + e.getString(R.string.folder_name), 0).listFiles();
        assertEquals(1, files.length);
        new File("/sdcard").mkdirs();
        MyCreation work = Robolectric.buildActivity(MyCreation.class).setup().get();
        // MyCreation, opened next, lists that private file as its only cell and hides its empty
        // placeholder.
        assertEquals(1, work.gridView.getCount());
        assertEquals(files[0].getPath(), work.gridView.getAdapter().getItem(0));
        assertEquals(View.GONE, work.findViewById(R.id.ll_nofav).getVisibility());
    }

    @Test
    public void backOpensPhotoEditorActivityAsNewTask() {
        PhotoEditor e = open();
        e.onBackPressed();
        Intent next = shadowOf(e).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), next.getComponent().getClassName());
        // Both flags must be set; the mask ignores any others.
        int task = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(task, next.getFlags() & task);
        assertTrue(e.isFinishing());
    }

    @Test
    public void homeKeyClearsActiveUntilTheScreenCloses() {
        PhotoEditor e = open();
        assertTrue(e.active);
        // Only the "homekey" reason clears active; another reason leaves it set.
        broadcast("other");
        assertTrue(e.active);
        broadcast("homekey");
        assertFalse(e.active);
        // Destroying the activity must unregister its receiver for ACTION_CLOSE_SYSTEM_DIALOGS.
        ctl.destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication())
                .hasReceiverForIntent(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)));
    }

    private static void broadcast(String reason) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        // Idling the main looper delivers the broadcast before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
