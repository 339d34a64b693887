/*
 * Home screen with a menu grid, a banner ad and buttons for creating a card, opening saved work
 * and rating the app. It turns a camera shot or gallery pick into a square crop and opens the
 * editor with it. Request codes chain the steps: 1 (gallery) copies the picked image into tempFile
 * and starts the crop, 2 (camera) starts the crop, and 3 (crop) decodes tempFile into the static
 * sharedBitmap before PhotoEditorActivity starts. tempFile is assigned in onCreate, so it must run
 * before any of these steps.
 */
package com.veldazo.naturephoto.editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MainActivity extends Activity {
    /**
     * Static hand-off to PhotoEditorActivity, filled from the cropped file just before that
     * activity is started.
     */
    static Bitmap sharedBitmap;
    /**
     * Both arrays have six entries and go to MenuAdapter together, so entry i of the icons matches
     * entry i of the titles and they must be edited in step.
     */
    int[] menuIcons = new int[]{R.drawable.appicon128, R.drawable.bring128, R.drawable.zoomicon128, R.drawable.fire128, R.drawable.gf128, R.drawable.wed128};

    String[] menuTitles = new String[]{"Icam Perfect", "Birthday Ring", "Zoom Camera", "Fire Photo", "GirlFriend Photo", "Wedding Card"};
    ImageView myWorkView, rateView, createCardView, cameraView, galleryView;
    Dialog sourceDialog;
    GridView menuGrid;
    private File tempFile;
    private int requestCodeBase = 23;

    /**
     * Copies in 1024-byte chunks until read returns -1, so 2500 bytes are written as 1024, 1024
     * and 452. Neither stream is closed here; the caller owns them.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    final void openCamera() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        try {
            Uri mImageCaptureUri;
            String state = Environment.getExternalStorageState();
            // With storage mounted the camera writes into tempFile; otherwise it is pointed at
            // UriConstants.outputUri.
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                mImageCaptureUri = Uri.fromFile(this.tempFile);
            } else {
                mImageCaptureUri = UriConstants.outputUri;
            }
            intent.putExtra("output", mImageCaptureUri);
            intent.putExtra("return-data", true);
            // Request code 2 is routed to startCrop by onActivityResult.
            startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException e) {
            Log.d("MainActivity", "cannot take picture", e);
        }
    }

    final void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Request code 1 makes onActivityResult copy the chosen content into tempFile before
        // cropping.
        startActivityForResult(intent, 1);
    }

    private void startCrop() {
        Intent intent = new Intent(this, CropImage.class);
        // The crop activity works on tempFile's path, and request code 3 later decodes that same
        // file.
        intent.putExtra("image-path", this.tempFile.getPath());
        intent.putExtra("scale", true);
        // Equal aspect values of 4 and 4 give a square crop.
        intent.putExtra("aspectX", 4);
        intent.putExtra("aspectY", 4);
        startActivityForResult(intent, 3);
    }

    public void showSourceDialog() {
        sourceDialog = new Dialog(this, R.style.TransparentBackground);
        // The no-title feature has to be requested before setContentView.
        sourceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sourceDialog.setContentView(R.layout.custom_dialog_selectimage);
        cameraView = (ImageView) sourceDialog.findViewById(R.id.camera);
        galleryView = (ImageView) sourceDialog.findViewById(R.id.gallery);
        cameraView.setOnClickListener(new CameraClickListener(this));
        galleryView.setOnClickListener(new GalleryClickListener(this));
        sourceDialog.show();
    }



    protected void rateApp() {
        Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // The market: scheme is tried first; if no app handles it, the same package page is opened
        // as a web URL.
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + getApplicationContext().getPackageName())));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored and do not reach super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // data.getData() is the picked image. Try-with-resources closes both streams
                    // whether or not the copy succeeds, and the crop only starts after the whole
                    // copy has finished.
                    try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
                         FileOutputStream fout = new FileOutputStream(this.tempFile)) {
                        copyStream(inputStream, fout);
                        startCrop();
                        break;
                    } catch (Exception e) {
                        Log.e("MainActivity", "Error while creating temp file", e);
                        break;
                    }
                case 2:
                    startCrop();
                    break;
                case 3:
                    String path = data.getStringExtra("image-path");
                    // A crop result without an image-path returns here, skipping the editor and
                    // the call to super.
                    if (path != null) {
                        // The bitmap is decoded from tempFile, not from the returned path.
                        MainActivity.sharedBitmap = BitmapFactory.decodeFile(this.tempFile.getPath());
                        startActivity(new Intent(getApplicationContext(), PhotoEditorActivity.class));
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        break;
                    } else {
                        return;
                    }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // "Yes" hands control to ExitConfirmListener; "No" has no listener and only dismisses the
        // dialog.
        new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Closing Activity").setMessage("You want to close this application?").setPositiveButton("Yes", new ExitConfirmListener(this)).setNegativeButton("No", null).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);


        AdView myAdView = (AdView) findViewById(R.id.adView1);

        AdRequest request = new AdRequest.Builder().build();
        myAdView.loadAd(request);

        MenuAdapter menuAdapter = new MenuAdapter(this, menuTitles, menuIcons);

        menuGrid = (GridView) findViewById(R.id.gridView1);

        menuGrid.setAdapter(menuAdapter);
        menuGrid.setOnItemClickListener(new GridItemClickListener(this));

        createCardView = (ImageView) findViewById(R.id.CreateCard);
        createCardView.setOnClickListener(new CreateCardClickListener(this));

        myWorkView = (ImageView) findViewById(R.id.myWork);
        myWorkView.setOnClickListener(new MyWorkClickListener(this));

        rateView = (ImageView) findViewById(R.id.rateMyapps);
        rateView.setOnClickListener(new RateClickListener(this));

        // The temp file location is chosen once: the external storage root when it is mounted,
        // otherwise the app's private files directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            this.tempFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
            this.tempFile = new File(getFilesDir(), "temp_photo.jpg");
        }

    }
}
