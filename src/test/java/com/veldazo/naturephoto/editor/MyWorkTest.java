/*
 * Checks MyCreation, a screen that lists saved pictures from NaturePhoto/MyWork in a grid, opens
 * one in a zoom dialog, deletes it, and saves bitmaps to the media store. Before each test,
 * storage is marked mounted and the folder is created. save() writes real JPEG files there with
 * the desktop ImageIO, so the grid finds them when the activity is built afterwards. Tests read
 * the grid's adapter, the ll_nofav placeholder, the dialog's image and the content resolver's
 * records.
 */
package com.veldazo.naturephoto.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyWorkTest {
    private File folder;

    @Before
    public void mountStorage() {
        // Storage is marked mounted so the screen reads the external folder, and /sdcard is
        // created before it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File("/sdcard").mkdirs();
        folder = new File(Environment.getExternalStorageDirectory(), "NaturePhoto/MyWork");
        folder.mkdirs();
    }

    /** Saves a picture as PhotoEditor does: a JPEG file named uuid.jpg. */
    private File save() throws IOException {
        // A random UUID name keeps two saves from colliding.
        File file = new File(folder, UUID.randomUUID() + ".jpg");
        // ImageIO.write returns false when it has no writer for the format, so the assert catches
        // a missing JPEG writer.
        assertTrue(ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file));
        return file;
    }

    private MyCreation open() {
        return Robolectric.buildActivity(MyCreation.class).setup().get();
    }

    /** Taps the grid's cell at pos and returns the zoom dialog it opened. */
    private Dialog tap(MyCreation activity, int pos) {
        View cell = activity.gridView.getAdapter().getView(pos, null, activity.gridView);
        // performItemClick is true only if an item click listener took the click.
        assertTrue(activity.gridView.performItemClick(cell, pos, pos));
        return ShadowDialog.getLatestDialog();
    }

    private static Bitmap shown(Dialog dialog) {
        return ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.imageView1)).getDrawable()).getBitmap();
    }

    @Test
    public void emptyFolderShowsThePlaceholderAndAnEmptyGrid() {
        MyCreation activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_nofav).getVisibility());
        assertEquals(0, activity.gridView.getCount());
    }

    @Test
    public void twoSavedPicturesMakeTwoCells() throws IOException {
        save();
        save();
        MyCreation activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_nofav).getVisibility());
        assertEquals(2, activity.gridView.getCount());
        View cell = activity.gridView.getAdapter().getView(0, null, activity.gridView);
        // Each cell is itself an ImageView holding a decoded bitmap.
        assertTrue(((BitmapDrawable) ((ImageView) cell).getDrawable()).getBitmap() != null);
    }

    @Test
    public void zoomDialogDeletesTheTappedPictureThenShowsThePlaceholder() throws IOException {
        save();
        save();
        MyCreation activity = open();
        // Both paths are read before the tap, because deleting changes the adapter.
        File tapped = new File((String) activity.gridView.getAdapter().getItem(1));
        File other = new File((String) activity.gridView.getAdapter().getItem(0));
        Dialog dialog = tap(activity, 1);
        Bitmap bitmap = shown(dialog);
        // Robolectric records the path a bitmap was decoded from, which shows the dialog holds the
        // tapped file.
        assertEquals(tapped.getPath(), shadowOf(bitmap).getCreatedFromPath());
        // Delete removes only the tapped file, closes the dialog, recycles its bitmap and lists
        // the grid again with one cell.
        dialog.findViewById(R.id.img_delete).performClick();
        assertFalse(tapped.exists());
        assertTrue(other.exists());
        assertFalse(dialog.isShowing());
        assertTrue(bitmap.isRecycled());
        assertEquals(1, activity.gridView.getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_nofav).getVisibility());
        // Deleting the last picture empties the grid and shows the placeholder again.
        tap(activity, 0).findViewById(R.id.img_delete).performClick();
        assertFalse(other.exists());
        assertEquals(0, activity.gridView.getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_nofav).getVisibility());
    }

    @Test
    public void saveToGalleryReturnsTheNewMediaStoreImage() {
        MyCreation activity = open();
        // Robolectric records the insert and numbers it; a registered stream stands in for the
        // file the device's MediaStore would open.
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        Uri row = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        resolver.registerOutputStream(row, written);
        Uri uri = activity.saveToGallery(activity, Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        // The returned URI is row 1; the single insert is named "Title", and the bitmap's bytes
        // reach the registered stream.
        assertEquals(row, uri);
        assertEquals(1, resolver.getInsertStatements().size());
        assertEquals("Title", resolver.getInsertStatements().get(0).getContentValues()
                .getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertTrue(written.size() > 0);
    }

    @Test
    public void homeKeyClearsIsActiveAndBackOpensMainAndClosingStopsTheWatcher() {
        ActivityController<MyCreation> ctl = Robolectric.buildActivity(MyCreation.class).setup();
        MyCreation activity = ctl.get();
        assertTrue(activity.isActive);
        // A "homekey" close-dialogs broadcast clears isActive once the looper runs it.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isActive);
        // Back starts MainActivity and finishes the screen; destroying it then unregisters the
        // receiver.
        activity.onBackPressed();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        ctl.destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication())
                .hasReceiverForIntent(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)));
    }
}
