/*
 * Checks the splash and main screens. The launcher activity opens the main screen after seven
 * seconds, or at once when an interstitial ad loads. The main screen links to the store, opens
 * saved work, and sends a gallery or camera picture through CropImage to the erase step. launch()
 * swaps in an InterstitialAd whose show only counts calls, after create and before start.
 * assertStore switches Robolectric's activity checking to reach both the market page and the web
 * page. Clock time is advanced by idling the main looper.
 */
package com.veldazo.naturephoto.editor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SearchRecentSuggestionsProvider;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashAndMainTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private int adsShown;

    /** Media store: indexes a camera's file:// output. */
    public static class Media extends SearchRecentSuggestionsProvider {
        @Override
        public boolean onCreate() {
            // Returning true lets Robolectric set the provider up.
            return true;
        }

        @Override
        public Bundle call(String method, String path, Bundle extras) {
            return new Intent().putExtra(Intent.EXTRA_STREAM, Uri.parse("content://media" + path)).getExtras();
        }
    }

    private static void idle(int seconds) {
        // Moves the main looper's clock forward and runs what falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static IntentForResult next(Activity a) {
        IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        // Returns null when nothing started, and fails if a second request is queued behind the
        // first.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        return next;
    }

    private static String nextClass(Activity a) {
        return next(a).intent.getComponent().getClassName();
    }

    private SplashActivity launch() throws Exception {
        // The launcher is read from the manifest rather than named; the cast fails unless it is
        // SplashActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        var controller = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).create();
        SplashActivity splash = (SplashActivity) controller.get();
        // The ad is replaced after create and before start, so show only counts calls.
        splash.interstitialAd = new InterstitialAd(splash) {
            @Override
            public void show() {
                adsShown++;
            }
        };
        controller.start().resume().visible();
        return splash;
    }

    @Test
    public void launcherOpensTheMainScreenAfterSevenSeconds() throws Exception {
        SplashActivity splash = launch();
        assertEquals(app.getString(R.string.app_name),
                ((TextView) ((ViewGroup) shadowOf(splash).getContentView()).getChildAt(1)).getText().toString());
        // Nothing starts at six seconds; the seventh second starts MainActivity and finishes the
        // splash.
        idle(6);
        assertNull(next(splash));
        idle(1);
        assertEquals(MainActivity.class.getName(), nextClass(splash));
        assertTrue(splash.isFinishing());
        assertEquals(0, adsShown);
    }

    @Test
    public void adInTimeIsShownAndMainOpensOnce() throws Exception {
        SplashActivity splash = launch();
        // A loaded ad starts MainActivity at once and is shown once; the seven second timer then
        // starts nothing more.
        new SplashAdListener(splash).onAdLoaded();
        assertEquals(MainActivity.class.getName(), nextClass(splash));
        idle(7);
        assertNull(next(splash));
        assertEquals(1, adsShown);
    }

    private static MainActivity main() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void assertStore(MainActivity main, Runnable tap, String market, String web) {
        // Only the web URL has a handler.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        // With checking off, the first tap records the market link. With checking on, the market
        // link resolves to nothing and startActivity throws ActivityNotFoundException, so the
        // second tap must end on the web page.
        shadowOf(app).checkActivities(false);
        for (String page : new String[] {market, web}) {
            tap.run();
            assertEquals(page, next(main).intent.getDataString());
            shadowOf(app).checkActivities(true);
        }
    }

    @Test
    public void gridTapsSearchTheStoreForEachApp() {
        MainActivity main = main();
        GridView grid = main.findViewById(R.id.gridView1);
        // The grid shows six apps; each tap searches the store for the cell's title, URL-encoded.
        assertEquals(6, grid.getChildCount());
        for (int i = 0; i < 6; i++) {
            int position = i;
            ViewGroup cell = (ViewGroup) grid.getChildAt(i);
            String title = ((TextView) cell.getChildAt(1)).getText().toString();
            assertEquals(main.menuTitles[i], title);
            String search = "search?q=" + Uri.encode(title);
            assertStore(main, () -> grid.performItemClick(cell, position, position),
                    "market://" + search, "http://play.google.com/store/" + search);
        }
    }

    @Test
    public void rateOpensThisAppInTheStore() {
        MainActivity main = main();
        // The rate button opens this package's details page.
        String page = "details?id=" + app.getPackageName();
        assertStore(main, main.findViewById(R.id.rateMyapps)::performClick,
                "market://" + page, "http://play.google.com/store/apps/" + page);
    }

    @Test
    public void myWorkOpensMyCreation() {
        MainActivity main = main();
        main.findViewById(R.id.myWork).performClick();
        assertEquals(MyCreation.class.getName(), nextClass(main));
    }

    private static Intent choose(MainActivity main, int source, int requestCode) {
        // The create card opens a dialog; choosing a source closes it and starts exactly one
        // request with the given code.
        main.findViewById(R.id.CreateCard).performClick();
        var dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(source).performClick();
        assertFalse(dialog.isShowing());
        IntentForResult request = next(main);
        assertEquals(requestCode, request.requestCode);
        return request.intent;
    }

    private static Intent crop(MainActivity main, Intent request, Intent result) {
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, result);
        IntentForResult crop = next(main);
        assertEquals(3, crop.requestCode);
        assertEquals(CropImage.class.getName(), crop.intent.getComponent().getClassName());
        // The crop request reads the picture from temp_photo.jpg at the root of external storage.
        assertEquals(Environment.getExternalStorageDirectory() + "/temp_photo.jpg", crop.intent.getStringExtra("image-path"));
        return crop.intent;
    }

    @Test
    public void galleryPictureIsCroppedIntoTheEditor() {
        MainActivity main = main();
        Intent pick = choose(main, R.id.gallery, 1);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://gallery/7");
        shadowOf(main.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        Intent crop = crop(main, pick, new Intent().setData(picked));
        CropImage cropper = Robolectric.buildActivity(CropImage.class, crop).setup().get();
        shadowOf(main).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The 30x10 picture comes back 10 wide from the crop and is handed on in
        // MainActivity.sharedBitmap before PhotoEditorActivity starts.
        assertEquals(10, MainActivity.sharedBitmap.getWidth());
        assertEquals(PhotoEditorActivity.class.getName(), nextClass(main));
    }

    @Test
    public void cameraShotIsCroppedAndBadCropsOpenNothing() {
        // The provider is registered under the MediaStore authority, so the camera output URI
        // comes from its answer.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        MainActivity main = main();
        Intent shot = choose(main, R.id.camera, 2);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // A null result intent from the camera still leads to the crop request.
        Intent crop = crop(main, shot, null);
        // The capture intent's output URI is the provider's answer for the crop's image path.
        assertEquals(Uri.parse("content://media" + crop.getStringExtra("image-path")), shot.getParcelableExtra("output"));
        // A cancelled crop and an OK crop with an empty intent both start nothing.
        shadowOf(main).receiveResult(crop, Activity.RESULT_CANCELED, crop);
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertNull(next(main));
    }

    @Test
    public void backAsksAndOnlyYesCloses() {
        MainActivity main = main();
        // No closes the dialog and keeps the screen; Yes closes it and finishes the activity.
        for (int button : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            assertFalse(main.isFinishing());
            main.onBackPressed();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Closing Activity", shadowOf(dialog).getTitle().toString());
            dialog.getButton(button).performClick();
            // Idles the looper so the click's work runs before the checks.
            idle(0);
            assertFalse(dialog.isShowing());
        }
        assertTrue(main.isFinishing());
    }
}
