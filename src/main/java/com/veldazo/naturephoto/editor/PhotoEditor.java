/*
 * An Android activity that builds an edited photo out of stacked layers and saves the result as a
 * JPEG. The layers are a base image in frameImageView, a transparent overlay taken from
 * PhotoEditorActivity.sharedBitmap with an opacity seek bar, a movable text overlay in one of 25
 * typefaces, and stickers chosen from a grid. onCreate binds the views and attaches listener
 * objects in a fixed order, because findTextViews allocates the arrays that loadFonts and
 * setStyleListeners then index. Replacing the base image goes through onActivityResult: the picked
 * content is copied into tempFile, passed to the cropper, and tempFile is decoded into the frame
 * once cropping returns. saveImage captures resultLayout's drawing cache, writes it under a random
 * UUID name in saveDir, and then opens MainActivity.
 */
package com.veldazo.naturephoto.editor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

@SuppressLint("NewApi")
public class PhotoEditor extends Activity {
	/**
	 * Base image layer; it starts as R.drawable.bg3 and is replaced by the decoded tempFile after
	 * a crop succeeds.
	 */
	ImageView frameImageView;
	int textColor;
	ImageView textEditButton, textCancelButton, textColorButton,
			textStyleButton, textEnterButton;
	/**
	 * Text overlay layer, raised above its siblings in onCreate and given a touch listener there.
	 */
	TextView overlayText;
	LinearLayout textLayout;
	/**
	 * The 25 font preview views, allocated in findTextViews; index N displays and selects
	 * fonts[N].
	 */
	TextView[] styleViews;
	/**
	 * Typefaces whose index N holds asset fonts/font(N+1).ttf; the array is sized 25 in
	 * findTextViews and filled in loadFonts.
	 */
	Typeface[] fonts;
	/**
	 * Output folder for saved JPEGs: account_name/folder_name on external storage when it is
	 * mounted, otherwise a private app directory named by joining the two strings.
	 */
	File saveDir;
	RelativeLayout textStyleBar;
	RelativeLayout mainLayout;
	/**
	 * Sticker drawables in display order, 53 entries, st1 through st53.
	 */
	public Integer[] stickerDrawables = { R.drawable.st1, R.drawable.st2,
			R.drawable.st3, R.drawable.st4, R.drawable.st5, R.drawable.st6,
			R.drawable.st7, R.drawable.st8, R.drawable.st9, R.drawable.st10,
			R.drawable.st11, R.drawable.st12, R.drawable.st13,
			R.drawable.st14, R.drawable.st15, R.drawable.st16,
			R.drawable.st17, R.drawable.st18, R.drawable.st19,
			R.drawable.st20, R.drawable.st21, R.drawable.st22,
			R.drawable.st23, R.drawable.st24, R.drawable.st25,
			R.drawable.st26, R.drawable.st27, R.drawable.st28,
			R.drawable.st29, R.drawable.st30, R.drawable.st31,
			R.drawable.st32, R.drawable.st33, R.drawable.st34,
			R.drawable.st35, R.drawable.st36, R.drawable.st37,
			R.drawable.st38, R.drawable.st39, R.drawable.st40,
			R.drawable.st41, R.drawable.st42, R.drawable.st43,
			R.drawable.st44, R.drawable.st45, R.drawable.st46,
			R.drawable.st47, R.drawable.st48, R.drawable.st49,
			R.drawable.st50, R.drawable.st51, R.drawable.st52,
			R.drawable.st53 };
	boolean storageMounted;
	int count = 0;
	/**
	 * Most recent saved composite; it is static, so it remains reachable after this activity
	 * instance is gone.
	 */
	static Bitmap savedBitmap;
	RelativeLayout resultLayout;
	Bitmap drawingBitmap;
	Bitmap originBitmap;
	public static StickerView stickerView;
	InterstitialAd interstitialAd;
	ImageView bgButton;
	RelativeLayout bgGalleryLayout;

	boolean enabled = false;
	String imagePath;
	String fileName;
	int percent = 100;
	public static FrameLayout frameLayout;
	/**
	 * Background choices, 13 entries, whose first entry is a differently named drawable from the
	 * bg2 to bg13 sequence.
	 */
	Integer[] backgrounds = { R.drawable.ic_gallery1, R.drawable.bg2,
			R.drawable.bg3, R.drawable.bg4, R.drawable.bg5, R.drawable.bg6,
			R.drawable.bg7, R.drawable.bg8, R.drawable.bg9, R.drawable.bg10,
			R.drawable.bg11, R.drawable.bg12, R.drawable.bg13, };

	ImageView stickerButton, doneButton;
	GridView stickerGrid;
	/**
	 * Scratch file for a picked image; it is the cropper's input and what the crop result decodes,
	 * and onDestroy deletes it.
	 */
	File tempFile;
	int position = 0;
	public static Gallery bgGallery;

	/**
	 * Copies in 1024-byte chunks until read returns -1; neither stream is closed here, so the
	 * caller owns both, as the try-with-resources in onActivityResult does.
	 */
	public static void copyStream(InputStream input, OutputStream output)
			throws IOException {

		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

	/**
	 * Writes bmp as a JPEG into saveDir under the given name plus ".jpg", then asks the media
	 * scanner to index it. IO errors reach the caller.
	 */
	private void saveBitmap(String string, int i, Bitmap bmp) throws IOException {
		// The JPEG is compressed into memory first and only then written to the file in one call.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		Intent scanFileIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

		File f = new File(saveDir + "/" + string + ".jpg");

		// createNewFile does nothing if the file already exists; the stream below opens in append
		// mode, so a fresh UUID name is what keeps each file starting empty.
		f.createNewFile();
		try (FileOutputStream fo = new FileOutputStream(f, true)) {
			// JPEG quality is fixed at 40 out of 100.
			bmp.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
			fo.write(bytes.toByteArray());
		}
		// The scan broadcast runs after the stream is closed, so the media index sees the complete
		// file.
		scanFileIntent.setData(Uri.fromFile(f));
		sendBroadcast(scanFileIntent);

	}

	/**
	 * Request code 1 is the branch in onActivityResult that copies the chosen image into tempFile.
	 */
	final void pickImage() {
		final Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, 1);
	}

	/**
	 * The cropper reads tempFile's path and is asked for a scaled crop at a 4:4, that is square,
	 * ratio; request code 3 decodes the result.
	 */
	private void startCrop() {
		final Intent intent = new Intent(this, CropImage.class);
		intent.putExtra("image-path", tempFile.getPath());
		intent.putExtra("scale", true);
		intent.putExtra("aspectX", 4);
		intent.putExtra("aspectY", 4);
		startActivityForResult(intent, 3);
	}

	Boolean active;
	AdRequest adRequest;

	/**
	 * Any exception from ad setup is printed and swallowed, so the editor still opens without ads;
	 * active is set to true first either way.
	 */
	private void initAds() {
		active = true;

		try {
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(AdConfig.adUnitId);
			adRequest = new AdRequest.Builder()

			.build();

			interstitialAd.loadAd(adRequest);

			interstitialAd.setAdListener(new ShowInterstitialListener(this));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Must run after findTextViews, which allocates fonts and styleViews; otherwise both arrays
	 * are null here. A missing asset makes createFromAsset throw, which would abort onCreate.
	 */
	private void loadFonts() {
		fonts[0] = Typeface.createFromAsset(getAssets(), "fonts/font1.ttf");
		fonts[1] = Typeface.createFromAsset(getAssets(), "fonts/font2.ttf");
		fonts[2] = Typeface.createFromAsset(getAssets(), "fonts/font3.ttf");
		fonts[3] = Typeface.createFromAsset(getAssets(), "fonts/font4.ttf");
		fonts[4] = Typeface.createFromAsset(getAssets(), "fonts/font5.ttf");
		fonts[5] = Typeface.createFromAsset(getAssets(), "fonts/font6.ttf");
		fonts[6] = Typeface.createFromAsset(getAssets(), "fonts/font7.ttf");
		fonts[7] = Typeface.createFromAsset(getAssets(), "fonts/font8.ttf");
		fonts[8] = Typeface.createFromAsset(getAssets(), "fonts/font9.ttf");
		fonts[9] = Typeface.createFromAsset(getAssets(), "fonts/font10.ttf");
		fonts[10] = Typeface.createFromAsset(getAssets(), "fonts/font11.ttf");
		fonts[11] = Typeface.createFromAsset(getAssets(), "fonts/font12.ttf");
		fonts[12] = Typeface.createFromAsset(getAssets(), "fonts/font13.ttf");
		fonts[13] = Typeface.createFromAsset(getAssets(), "fonts/font14.ttf");
		fonts[14] = Typeface.createFromAsset(getAssets(), "fonts/font15.ttf");
		fonts[15] = Typeface.createFromAsset(getAssets(), "fonts/font16.ttf");
		fonts[16] = Typeface.createFromAsset(getAssets(), "fonts/font17.ttf");
		fonts[17] = Typeface.createFromAsset(getAssets(), "fonts/font18.ttf");
		fonts[18] = Typeface.createFromAsset(getAssets(), "fonts/font19.ttf");
		fonts[19] = Typeface.createFromAsset(getAssets(), "fonts/font20.ttf");
		fonts[20] = Typeface.createFromAsset(getAssets(), "fonts/font21.ttf");
		fonts[21] = Typeface.createFromAsset(getAssets(), "fonts/font22.ttf");
		fonts[22] = Typeface.createFromAsset(getAssets(), "fonts/font23.ttf");
		fonts[23] = Typeface.createFromAsset(getAssets(), "fonts/font24.ttf");
		fonts[24] = Typeface.createFromAsset(getAssets(), "fonts/font25.ttf");
		styleViews[0].setTypeface(fonts[0]);
		styleViews[1].setTypeface(fonts[1]);
		styleViews[2].setTypeface(fonts[2]);
		styleViews[3].setTypeface(fonts[3]);
		styleViews[4].setTypeface(fonts[4]);
		styleViews[5].setTypeface(fonts[5]);
		styleViews[6].setTypeface(fonts[6]);
		styleViews[7].setTypeface(fonts[7]);
		styleViews[8].setTypeface(fonts[8]);
		styleViews[9].setTypeface(fonts[9]);
		styleViews[10].setTypeface(fonts[10]);
		styleViews[11].setTypeface(fonts[11]);
		styleViews[12].setTypeface(fonts[12]);
		styleViews[13].setTypeface(fonts[13]);
		styleViews[14].setTypeface(fonts[14]);
		styleViews[15].setTypeface(fonts[15]);
		styleViews[16].setTypeface(fonts[16]);
		styleViews[17].setTypeface(fonts[17]);
		styleViews[18].setTypeface(fonts[18]);
		styleViews[19].setTypeface(fonts[19]);
		styleViews[20].setTypeface(fonts[20]);
		styleViews[21].setTypeface(fonts[21]);
		styleViews[22].setTypeface(fonts[22]);
		styleViews[23].setTypeface(fonts[23]);
		styleViews[24].setTypeface(fonts[24]);
	}

	/**
	 * Captures everything drawn inside resultLayout, so every layer stacked in it goes into the
	 * saved image. Any failure, including an IO error from saveBitmap, is shown as a toast and the
	 * user stays in the editor.
	 */
	public void saveImage() {

		try {
			resultLayout.buildDrawingCache();
			drawingBitmap = resultLayout.getDrawingCache();
			// The cache is turned off right after it is read so a later save rebuilds it from the
			// current layout rather than reusing a stale capture.
			resultLayout.setDrawingCacheEnabled(false);
			// The copy is made at the same width and height as the captured bitmap.
			savedBitmap = Bitmap.createScaledBitmap(drawingBitmap,
					drawingBitmap.getWidth(), drawingBitmap.getHeight(), true);

			// A random UUID gives each save its own file name, so earlier saves are not
			// overwritten.
			fileName = UUID.randomUUID().toString();
			saveBitmap(fileName, 50, savedBitmap);

			Toast.makeText(getApplicationContext(),
					"Sucessfully Saved Images", Toast.LENGTH_LONG).show();

			startActivity(new Intent(getApplicationContext(), MainActivity.class));
			overridePendingTransition(R.anim.right_in,
					R.anim.left_out);

		} catch (Exception e) {

			Toast.makeText(getApplicationContext(), "Error=" + e.toString(),
					Toast.LENGTH_LONG).show();
		}

	}

	RelativeLayout textMainLayout;

	/**
	 * Besides binding the text panel views, this sizes styleViews and fonts to 25, the bound that
	 * loadFonts and setStyleListeners rely on for indices 0 to 24.
	 */
	public void findTextViews() {
		textMainLayout = (RelativeLayout) findViewById(R.id.textmainlayout);
		textLayout = (LinearLayout) findViewById(R.id.textlayout);
		// Raises the text panel above the other children of its parent so it is not hidden behind
		// the image layers.
		textMainLayout.bringToFront();
		textStyleButton = (ImageView) findViewById(R.id.textstyle);
		textEnterButton = (ImageView) findViewById(R.id.textenter);
		textColorButton = (ImageView) findViewById(R.id.textcolor);
		textCancelButton = (ImageView) findViewById(R.id.textcancel);
		styleViews = new TextView[25];
		styleViews[0] = (TextView) findViewById(R.id.style1);
		styleViews[1] = (TextView) findViewById(R.id.style2);
		styleViews[2] = (TextView) findViewById(R.id.style3);
		styleViews[3] = (TextView) findViewById(R.id.style4);
		styleViews[4] = (TextView) findViewById(R.id.style5);
		styleViews[5] = (TextView) findViewById(R.id.style6);
		styleViews[6] = (TextView) findViewById(R.id.style7);
		styleViews[7] = (TextView) findViewById(R.id.style8);
		styleViews[8] = (TextView) findViewById(R.id.style9);
		styleViews[9] = (TextView) findViewById(R.id.style10);
		styleViews[10] = (TextView) findViewById(R.id.style11);
		styleViews[11] = (TextView) findViewById(R.id.style12);
		styleViews[12] = (TextView) findViewById(R.id.style13);
		styleViews[13] = (TextView) findViewById(R.id.style14);
		styleViews[14] = (TextView) findViewById(R.id.style15);
		styleViews[15] = (TextView) findViewById(R.id.style16);
		styleViews[16] = (TextView) findViewById(R.id.style17);
		styleViews[17] = (TextView) findViewById(R.id.style18);
		styleViews[18] = (TextView) findViewById(R.id.style19);
		styleViews[19] = (TextView) findViewById(R.id.style20);
		styleViews[20] = (TextView) findViewById(R.id.style21);
		styleViews[21] = (TextView) findViewById(R.id.style22);
		styleViews[22] = (TextView) findViewById(R.id.style23);
		styleViews[23] = (TextView) findViewById(R.id.style24);
		styleViews[24] = (TextView) findViewById(R.id.style25);
		fonts = new Typeface[25];
		textStyleBar = (RelativeLayout) findViewById(R.id.textstylehorizontal);

	}

	/**
	 * Each preview gets its own listener instance holding this activity. setOnClickListener keeps
	 * only the last listener set, so index 10 is handled by FontSelectListener10Alt.
	 */
	public void setStyleListeners() {
		styleViews[0].setOnClickListener(new FontSelectListener0(this));
		styleViews[1].setOnClickListener(new FontSelectListener1(this));
		styleViews[2].setOnClickListener(new FontSelectListener2(this));
		styleViews[3].setOnClickListener(new FontSelectListener3(this));
		styleViews[4].setOnClickListener(new FontSelectListener4(this));
		styleViews[5].setOnClickListener(new FontSelectListener5(this));
		styleViews[6].setOnClickListener(new FontSelectListener6(this));
		styleViews[7].setOnClickListener(new FontSelectListener7(this));
		styleViews[8].setOnClickListener(new FontSelectListener8(this));
		styleViews[9].setOnClickListener(new FontSelectListener9(this));
		styleViews[10].setOnClickListener(new FontSelectListener10(this));
		styleViews[10].setOnClickListener(new FontSelectListener10Alt(this));
		styleViews[11].setOnClickListener(new FontSelectListener11(this));
		styleViews[12].setOnClickListener(new FontSelectListener12(this));
		styleViews[13].setOnClickListener(new FontSelectListener13(this));
		styleViews[14].setOnClickListener(new FontSelectListener14(this));
		styleViews[15].setOnClickListener(new FontSelectListener15(this));
		styleViews[16].setOnClickListener(new FontStyle16ClickListener(this));
		styleViews[17].setOnClickListener(new FontStyle17ClickListener(this));
		styleViews[18].setOnClickListener(new FontStyle18ClickListener(this));
		styleViews[19].setOnClickListener(new FontStyle19ClickListener(this));
		styleViews[20].setOnClickListener(new FontStyle20ClickListener(this));
		styleViews[21].setOnClickListener(new FontStyle21ClickListener(this));
		styleViews[22].setOnClickListener(new FontStyle22ClickListener(this));
		styleViews[23].setOnClickListener(new FontStyle23ClickListener(this));
		styleViews[24].setOnClickListener(new FontStyle24ClickListener(this));
	}

	/**
	 * Wires the four text panel buttons; the buttons must already be bound by findTextViews or
	 * these calls fail on null.
	 */
	public void setTextButtonListeners() {
		textEnterButton.setOnClickListener(new TextEnterClickListener(this));

		textStyleButton
				.setOnClickListener(new TextStyleClickListener(this));
		textColorButton
				.setOnClickListener(new ColorPickerOpenClickListener(this));
		textCancelButton.setOnClickListener(new ClearTextClickListener(this));
	}

	/**
	 * The EditText is handed to TextConfirmDialogListener, which is attached to the OK button; the
	 * dialog itself returns nothing.
	 */
	public void showTextDialog() {
		AlertDialog.Builder window = new AlertDialog.Builder(this);
		final EditText edittext = new EditText(this);

		window.setMessage(getResources().getString(R.string.message));
		window.setView(edittext);
		window.setPositiveButton(getResources().getString(R.string.ok),
				new TextConfirmDialogListener(this, edittext));
		window.setNegativeButton(getResources().getString(R.string.quit),
				new NoOpDialogListener(this));
		window.show();
	}

	/**
	 * Non-OK results, such as a cancelled pick or crop, are ignored entirely, and then super is
	 * not called either.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Picked content is copied into tempFile before cropping because the cropper takes a
			// file path rather than a content URI. If the copy fails, the error is logged and no
			// crop starts.
			case 1:
				try (InputStream inputStream = getContentResolver()
							.openInputStream(data.getData());
					FileOutputStream fileOutputStream = new FileOutputStream(
							tempFile)) {
					copyStream(inputStream, fileOutputStream);

					startCrop();

				} catch (Exception e) {
					Log.e("photoEditor", "Error while creating temp file", e);

				}

				break;
			// Starts the crop straight from whatever tempFile already holds.
			case 2:
				startCrop();
				break;
			case 3:
				// A missing image-path extra returns early, which also skips the super call below;
				// the bitmap itself is decoded from tempFile.
				imagePath = data.getStringExtra("image-path");
				if (imagePath == null) {
					return;
				}

				Bitmap bitmap = BitmapFactory.decodeFile(tempFile.getPath());
				frameImageView.setImageBitmap(bitmap);

			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Restarts PhotoEditorActivity in a fresh task that clears the current one, then finishes this
	 * instance; active is cleared first.
	 */
	@Override
	public void onBackPressed() {
		try {
			active = false;

			Intent photoeditor = new Intent(this, PhotoEditorActivity.class);
			photoeditor.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(photoeditor);
			overridePendingTransition(R.anim.animation_leave,
					R.anim.animation_enter);

			finish();
		} catch (Exception e) {
			e.toString();
		}
	}

	/**
	 * The order here matters: the layout must be set before any findViewById, and findTextViews
	 * must come before loadFonts and the listener setup.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.photoedit);
		// The sticker view is created before the layout is bound and exposed statically; onPause
		// later pauses it.
		stickerView = new StickerView(this);
		initAds();

		frameImageView = (ImageView) findViewById(R.id.frameImageview);

		frameImageView.setImageResource(R.drawable.bg3);

		findTextViews();
		loadFonts();
		setStyleListeners();
		setTextButtonListeners();

		textEditButton = (ImageView) findViewById(R.id.textEdit);

		textEditButton.setOnClickListener(new TextPanelClickListener(this));
		overlayText = (TextView) findViewById(R.id.text);
		overlayText.bringToFront();

		overlayText.setOnTouchListener(new TouchBringToFrontListener(this));

		// Chooses saveDir from the external storage state at creation time; mkdirs runs only when
		// the folder does not exist yet.
		storageMounted = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (storageMounted == true) {

			saveDir = new File(Environment.getExternalStorageDirectory() + "/"
					+ getString(R.string.account_name) + "/"
					+ getString(R.string.folder_name));

			if (!saveDir.exists()) {
				saveDir.mkdirs();
			}
		} else {
			saveDir = getDir(getString(R.string.account_name)
					+ getString(R.string.folder_name), MODE_PRIVATE);
		}

		bgGalleryLayout = (RelativeLayout) findViewById(R.id.galley_BG_Lay);
		opasitySeekBarLayout = (RelativeLayout) findViewById(R.id.opasity_seekbarLay);

		btnOpasity = (ImageView) findViewById(R.id.btn_opasity);
		bgButton = (ImageView) findViewById(R.id.btn_BG);
		resultLayout = (RelativeLayout) findViewById(R.id.resultLay);
		frameLayout = (FrameLayout) findViewById(R.id.frameLay1);
		doneButton = (ImageView) findViewById(R.id.done);

		// Overlay layer showing PhotoEditorActivity's static sharedBitmap, raised to the front
		// above the base image.
		transparentImage = (ImageView) findViewById(R.id.tranImage);
		transparentImage
				.setImageBitmap(PhotoEditorActivity.sharedBitmap);
		transparentImage.setOnTouchListener(new TransparentImageTouchListener());
		transparentImage.bringToFront();

		seekbaOpasity = (SeekBar) findViewById(R.id.seekbaOpasity);
		// The opacity slider starts at 255 before its listener is attached, so this initial value
		// does not trigger the listener.
		seekbaOpasity.setProgress(255);
		seekbaOpasity.setOnSeekBarChangeListener(new AlphaSeekBarListener(this));

		mainLayout = (RelativeLayout) findViewById(R.id.mainlayo);
		mainLayout.setOnTouchListener(new NoOpTouchListener(this));

		stickerGrid = (GridView) findViewById(R.id.gridviewSticker);
		stickerGrid.bringToFront();
		stickerGrid.setAdapter(new StickerAdapter(this));

		stickerGrid.setOnItemClickListener(new StickerItemClickListener(this));

		stickerButton = (ImageView) findViewById(R.id.btn_sicker);
		stickerButton
				.setOnClickListener(new StickerPanelClickListener(this));

		btnOpasity
				.setOnClickListener(new OpacityPanelClickListener(this));

		bgGallery = (Gallery) findViewById(R.id.gallery_BG);
		bgGallery.setSpacing(5);

		bgGallery.setAdapter(new BackgroundAdapter(this));
		bgGallery
				.setOnItemClickListener(new BackgroundItemClickListener(this));
		bgButton.setOnClickListener(new BackgroundPanelClickListener(this));

		doneButton.setOnClickListener(new CaptureClickListener(this));

		// The scratch file follows the same external-or-internal choice as saveDir, but it sits at
		// the storage root or in files under a fixed name.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			tempFile = new File(Environment.getExternalStorageDirectory(),
					"temp_photo.jpg");
		} else {
			tempFile = new File(getFilesDir(), "temp_photo.jpg");
		}
		// Registered here and unregistered in onDestroy; the callback receives this activity.
		closeDialogWatcher = new CloseDialogWatcher(this);
		closeDialogWatcher
				.setCloseListener(new PhotoEditorCloseDialogCallback(this));
		closeDialogWatcher.register();
	}

	/**
	 * Clears keep-screen-on, deletes the scratch image, and rescans its path so the media index
	 * drops the deleted file. Errors during cleanup are ignored.
	 */
	@Override
	protected void onDestroy() {
		getWindow().clearFlags((WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
		active = false;
		super.onDestroy();
		// Runs after super.onDestroy, so the watcher stays registered until the base class
		// teardown completes.
		closeDialogWatcher.unregister();
		try {
			if (tempFile != null) {
				if (tempFile.exists()) {
					tempFile.delete();
				}
				MediaScannerConnection.scanFile(
						getApplicationContext(),
						new String[] { tempFile.getAbsolutePath() },
						new String[] { "image/jpeg" }, null);
			}
		} catch (Exception e) {
			e.toString();
		}
	}

	/**
	 * Pauses the shared sticker view together with the activity; any exception, including a null
	 * stickerView, is swallowed.
	 */
	@Override
	protected void onPause() {
		try {
			super.onPause();
			stickerView.pause();
		} catch (Exception e) {
			e.toString();
		}
	}

	@Override
	protected void onResume() {

		super.onResume();

	}

	/**
	 * Clears keep-screen-on whenever the activity leaves the screen, not only when it is
	 * destroyed.
	 */
	@Override
	protected void onStop() {
		getWindow().clearFlags(
				(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
		super.onStop();
	}

	/**
	 * Opacity slider for the transparent overlay; its listener is AlphaSeekBarListener.
	 */
	SeekBar seekbaOpasity;
	ImageView btnOpasity;
	/**
	 * View holding the transparent overlay; it takes touches through
	 * TransparentImageTouchListener.
	 */
	ImageView transparentImage;
	boolean loaded = false;
	CloseDialogWatcher closeDialogWatcher;

	/**
	 * Container of the opacity slider, toggled through OpacityPanelClickListener.
	 */
	RelativeLayout opasitySeekBarLayout;
}
