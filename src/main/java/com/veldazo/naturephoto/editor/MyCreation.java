/*
 * Screen that lists saved pictures from a creations folder in a grid, with a banner and an
 * interstitial ad. onCreate runs in a fixed order: it sets up the ads, makes sure the folders
 * exist, finds the placeholder view, picks the creations folder, fills the grid and registers a
 * CloseDialogWatcher, which onDestroy unregisters. showZoomDialog opens a full image by grid
 * position together with a delete control, and saveToGallery adds a bitmap to the system media
 * store.
 */
package com.veldazo.naturephoto.editor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class MyCreation extends Activity {
    /**
     * Filled by listCreations in listFile order; a grid position indexes both this and
     * FileNameStrings.
     */
    private String[] FilePathStrings;
    private File[] listFile;
    GridView gridView;
    FileGridAdapter fileAdapter;
    File wallpaperFolder;
    /**
     * Static so that the static showEmptyView can reach it; it is assigned in onCreate and must be
     * set before showEmptyView runs.
     */
    static LinearLayout emptyView;
    File creationsFolder;
    InterstitialAd interstitialAd;

    AdRequest adRequest;
    AdRequest interstitialRequest;
    boolean sdCardMounted;
    private String[] FileNameStrings;
    /**
     * Set true in setupAds, before the ad calls that may throw, and false on back press and
     * destroy.
     */
    Boolean isActive;
    AdView adView;
    CloseDialogWatcher watcher;


    void showZoomDialog(int position) {
        Dialog thumbnailImageDialog = new Dialog(this);
        thumbnailImageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        thumbnailImageDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        thumbnailImageDialog.setContentView(R.layout.zoomdialog);
        ImageView imgThumbnail = (ImageView) thumbnailImageDialog.findViewById(R.id.imageView1);
        // position must be a valid index into the arrays from the latest listCreations run.
        Bitmap bitmapid = BitmapFactory.decodeFile(this.FilePathStrings[position]);
        imgThumbnail.setImageBitmap(bitmapid);
        thumbnailImageDialog.show();
        ImageView imgCloseDialog = (ImageView) thumbnailImageDialog.findViewById(R.id.img_delete);
        // The decoded bitmap is handed to the delete listener together with the dialog's activity,
        // the dialog and the file it shows.
        imgCloseDialog.setOnClickListener(new ZoomDeleteListener(this, bitmapid, thumbnailImageDialog, this.FilePathStrings[position]));
    }

    public static void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    private void setupAds() {
        this.isActive = true;
        // Any exception while setting up the ads is printed, and the remaining ad steps are
        // skipped.
        try {
            this.adView = (AdView) findViewById(R.id.mycreation);


            this.adRequest = new AdRequest.Builder().build();
            this.adView.loadAd(this.adRequest);


            this.interstitialAd = new InterstitialAd(this);
            this.interstitialAd.setAdUnitId(AdConfig.adUnitId);

            this.interstitialRequest = new AdRequest.Builder().build();
            this.interstitialAd.loadAd(this.interstitialRequest);

            // The listener gets this activity and is attached after the interstitial starts
            // loading.
            this.interstitialAd.setAdListener(new AdListenerImpl(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Uri saveToGallery(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Returns the URI of the new MediaStore entry, which is stored under the title "Title", or
        // null when the entry could not be made.
        String url = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return url == null ? null : Uri.parse(url);
    }

    @Override
    public void onBackPressed() {
        this.isActive = false;
        // A new MainActivity is started and this one finishes, so back returns to the home screen.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        overridePendingTransition(R.anim.animation_leave, R.anim.animation_enter);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mywork);
        setupAds();
        // mkdir creates only the last path segment; if that fails, the RuntimeException aborts
        // onCreate.
        this.wallpaperFolder = new File("/sdcard/.Set Wallpaper");
        if (this.wallpaperFolder.exists()) {
            Log.d("", "FOLDER AVAILABLE");
        } else if (!this.wallpaperFolder.mkdir()) {
            throw new RuntimeException("File Error in writing new folder");
        }
        emptyView = (LinearLayout) findViewById(R.id.ll_nofav);
        this.sdCardMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (this.sdCardMounted) {
            this.creationsFolder = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.account_name) + "/" + getString(R.string.folder_name));
            if (!this.creationsFolder.exists()) {
                // mkdirs also creates missing parent folders; its result is not checked.
                this.creationsFolder.mkdirs();
            }
        } else {
            // Without external storage, a private app directory is used instead.
            this.creationsFolder = getDir(getString(R.string.account_name) + getString(R.string.folder_name), MODE_PRIVATE);
        }
        listCreations();
        watcher = new CloseDialogWatcher(this);
        watcher.setCloseListener(new MyCreationCloseDialogCallback(this));
        watcher.register();
    }

    /**
     * Lists the saved pictures into the grid; an empty folder shows the placeholder.
     */
    void listCreations() {
        if (this.creationsFolder.isDirectory()) {
            Log.i("in if of isdirectory", "if");
            this.listFile = this.creationsFolder.listFiles();
            this.FilePathStrings = new String[this.listFile.length];
            this.FileNameStrings = new String[this.listFile.length];
            // For a folder holding a.jpg and b.jpg, index 0 gets a.jpg's absolute path and name,
            // and index 1 gets b.jpg's.
            for (int i = 0; i < this.listFile.length; i++) {
                this.FilePathStrings[i] = this.listFile[i].getAbsolutePath();
                this.FileNameStrings[i] = this.listFile[i].getName();
            }
        }
        // With zero files the placeholder is shown, but the grid is still bound to the empty
        // arrays.
        if (this.listFile.length == 0) {
            Log.i("empty", "asdfasdf");
            showEmptyView();
        }
        this.gridView = (GridView) findViewById(R.id.gridview);
        this.fileAdapter = new FileGridAdapter(this, this.FilePathStrings, this.FileNameStrings);
        this.gridView.setAdapter(this.fileAdapter);
        // The click listener gets this activity to act on the chosen position.
        this.gridView.setOnItemClickListener(new ItemClickListener(this));
    }

    @Override
    protected void onDestroy() {
        this.isActive = false;
        super.onDestroy();
        // Balances the register call in onCreate.
        this.watcher.unregister();
    }


}
