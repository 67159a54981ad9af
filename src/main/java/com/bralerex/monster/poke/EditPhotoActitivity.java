/*
 * Shows the photo from VarHolder.bitmap, lets the user lay stickers over it, and saves the
 * composed frame as a JPEG. Stickers come from ListStickerActivity, which returns an asset name in
 * the "sticker" extra, or from a grid dialog filled from one of six drawable ranges. Both paths
 * add a StickerSingleTouchView to frameLayout. saveImage captures frameLayout, writes it to a
 * public Pictures subfolder and registers it with the media store. It then opens a dialog whose
 * share and open buttons use the saved file f. Touching the frame and saving both take every
 * sticker out of edit mode.
 */
package com.bralerex.monster.poke;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bralerex.monster.poke.adapter.AdapterRecycleViewSticker;
import com.bralerex.monster.poke.customview.ProportionalImageView;
import com.bralerex.monster.poke.data.VarHolder;
import com.bralerex.monster.poke.models.Sticker;
import com.bralerex.monster.poke.sticker.StickerSingleTouchView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class EditPhotoActitivity extends Activity implements View.OnClickListener,
		View.OnTouchListener {

	/**
	 * Ids for the managed dialogs: onCreateDialog builds each one once per id, and onPrepareDialog
	 * sets it up again before every showing.
	 */
	private static final int DIALOG_STICKER = 1;
	private static final int DIALOG_DONE = 2;
	private FrameLayout frameLayout;
	private StickerSingleTouchView sticker;
	private ImageView imgIcon1, imgIcon2, imgIcon3, imgIcon4, imgIcon5,
			imgIcon6, imgIcon7, imgIcon8, imgIcon9, imgBack;
	private ImageButton txtDone;
	/**
	 * Stickers offered by the grid dialog. Each initData call replaces this list, and
	 * onPrepareDialog reads it when the dialog is shown.
	 */
	private ArrayList<Sticker> arrStickerAppear;
	private ProportionalImageView imgYourPhoto;
	/**
	 * Last saved JPEG. saveImage sets it before the done dialog opens, and that dialog's share and
	 * open buttons read it.
	 */
	private File f;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.edit_photo_activity);

		imgYourPhoto = findViewById(R.id.img_your_photo);
		imgYourPhoto.setImageBitmap(VarHolder.bitmap);
		frameLayout = findViewById(R.id.frame_photo);
		imgIcon1 = findViewById(R.id.img_emo_1);
		imgIcon2 = findViewById(R.id.img_emo_2);
		imgIcon3 = findViewById(R.id.img_emo_3);
		imgIcon4 = findViewById(R.id.img_emo_4);
		imgIcon5 = findViewById(R.id.img_emo_5);
		imgIcon6 = findViewById(R.id.img_emo_6);
		imgIcon7 = findViewById(R.id.img_emo_7);
		txtDone = findViewById(R.id.imgbtn_save);
		imgBack = findViewById(R.id.img_back);

		imgIcon1.setOnClickListener(this);
		imgIcon2.setOnClickListener(this);
		imgIcon3.setOnClickListener(this);
		imgIcon4.setOnClickListener(this);
		imgIcon5.setOnClickListener(this);
		imgIcon6.setOnClickListener(this);
		imgIcon7.setOnClickListener(this);
		frameLayout.setOnTouchListener(this);
		txtDone.setOnClickListener(this);
		imgBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_save:
			saveImage();

			break;
		case R.id.img_back:
			onBackPressed();
			break;
		case R.id.img_emo_1:
			Intent intent = new Intent(this, ListStickerActivity.class);
			startActivityForResult(intent, VarHolder.GET_STICKER);
			break;
		case R.id.img_emo_2:
			// The list must be filled before showDialog, because onPrepareDialog builds the
			// adapter from arrStickerAppear at that moment.
			initData2();
			showDialog(DIALOG_STICKER);

			break;
		case R.id.img_emo_3:
			initData3();
			showDialog(DIALOG_STICKER);
			break;
		case R.id.img_emo_4:
			initData4();
			showDialog(DIALOG_STICKER);
			break;
		case R.id.img_emo_5:
			initData5();
			showDialog(DIALOG_STICKER);
			break;
		case R.id.img_emo_6:
			initData6();
			showDialog(DIALOG_STICKER);
			break;
		case R.id.img_emo_7:
			initData7();
			showDialog(DIALOG_STICKER);
			break;
		}
	}

	// Done
	private void saveImage() {
		// Clears the edit state on every sticker before the frame is captured.
		falseAllEdit();

		// With the drawing cache on, getDrawingCache below returns the rendered frame with its
		// stickers. Quality 100 is the highest JPEG setting.
		frameLayout.setDrawingCacheEnabled(true);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();

		// get time
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.ENGLISH).format(new Date());
		// create name image
		String imageFileName = "JPEG_" + timeStamp + "_";
		// create bitmap and compress bitmap
		Bitmap currImage = frameLayout.getDrawingCache();
		currImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		// create folder contain image
		String folder_main = "Pokemon Sticker";
		// mkdirs creates the subfolder and any missing parents on the first save.
		File f0 = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				folder_main);
		if (!f0.exists()) {
			f0.mkdirs();
		}
		// get path
		String path = f0.getPath() + File.separator + imageFileName + ".jpg";
		// create file
		f = new File(path);
		// If writing fails, nothing is added to the media store and the done dialog is not shown.
		try {
			// The name has one-second resolution, so two saves in the same second share a path.
			// createNewFile then returns false, and the stream overwrites that file.
			f.createNewFile();
			FileOutputStream fo = new FileOutputStream(f);
			try {
				fo.write(bytes.toByteArray());
			} finally {
				fo.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		
		// insertImage adds the bitmap to the media store as its own entry, while scanFile indexes
		// the JPEG written above.
		MediaStore.Images.Media.insertImage(getContentResolver(), currImage, "", "");
		MediaScannerConnection.scanFile(this,
				new String[] { f.toString() }, null, null);
		
		showDialog(DIALOG_DONE);

	}

	private void initData2() {
		// Each Sticker gets firstId plus an offset, so this relies on the 100 drawable ids from
		// snap1 on being consecutive. For example, i = 3 gives snap1's id + 3.
		arrStickerAppear = new ArrayList<Sticker>();
		int firstId = R.drawable.snap1;
		for (int i = 0; i < 100; i++) {
			arrStickerAppear.add(new Sticker(firstId + i));
		}
	}

	private void initData3() {
		arrStickerAppear = new ArrayList<Sticker>();

		// Same scheme as initData2: 94 consecutive ids starting at snap100.
		int firstId = R.drawable.snap100;
		for (int i = 0; i < 94; i++) {
			arrStickerAppear.add(new Sticker(firstId + i));
		}
	}

	private void initData4() {
		arrStickerAppear = new ArrayList<Sticker>();

		// 56 consecutive ids starting at cartoon1.
		int firstId = R.drawable.cartoon1;
		for (int i = 0; i < 56; i++) {
			arrStickerAppear.add(new Sticker(firstId + i));
		}
	}

	private void initData5() {
		arrStickerAppear = new ArrayList<Sticker>();

		// 46 consecutive ids starting at emoji01.
		int firstId = R.drawable.emoji01;
		for (int i = 0; i < 46; i++) {
			arrStickerAppear.add(new Sticker(firstId + i));
		}
	}

	private void initData6() {
		arrStickerAppear = new ArrayList<Sticker>();

		// 56 consecutive ids starting at cute01.
		int firstId = R.drawable.cute01;
		for (int i = 0; i < 56; i++) {
			arrStickerAppear.add(new Sticker(firstId + i));
		}
	}

	private void initData7() {
		arrStickerAppear = new ArrayList<Sticker>();

		// 30 consecutive ids starting at decorate01.
		int firstId = R.drawable.decorate01;
		for (int i = 0; i < 30; i++) {
			arrStickerAppear.add(new Sticker(firstId + i));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or empty result can leave data null. The NullPointerException from
		// getStringExtra is then caught and dropped, and a missing "sticker" extra adds nothing.
		if (requestCode == VarHolder.GET_STICKER) {
			try {
				String idDrawable = data.getStringExtra("sticker");
				if (idDrawable != null) {
					// Picked stickers load by asset name here, while grid stickers load by
					// drawable id in onPrepareDialog.
					sticker = new StickerSingleTouchView(this, frameLayout);
					sticker.setImageAssets(idDrawable);
					frameLayout.addView(sticker);
				}
			} catch (NullPointerException e) {
				
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Stays null for an id that neither case matches.
		AlertDialog alertDialog = null;
		switch (id) {
		case DIALOG_STICKER:
			View dialogview = LayoutInflater.from(this).inflate(
					R.layout.custom_dialog, null);
			AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(this);
			dialogbuilder.setView(dialogview);
			alertDialog = dialogbuilder.create();
			break;
		case DIALOG_DONE:
			View dialogview1 = LayoutInflater.from(this).inflate(
					R.layout.dialog_done, null);
			AlertDialog.Builder dialogbuilder1 = new AlertDialog.Builder(this);
			dialogbuilder1.setView(dialogview1);
			alertDialog = dialogbuilder1.create();
			break;
		}
		return alertDialog;
	}

	@Override
	protected void onPrepareDialog(int id, final Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
		case DIALOG_STICKER:
			final AlertDialog alertDialog = (AlertDialog) dialog;
			Window window = alertDialog.getWindow();
			window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			final RecyclerView recyclerView = alertDialog
					.findViewById(R.id.my_list_sticker);
			// Four columns per grid row.
			recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
			recyclerView.setHasFixedSize(true);

			// initialize adapter
			AdapterRecycleViewSticker adapterRecycleViewSticker = new AdapterRecycleViewSticker(
					this, arrStickerAppear);
			recyclerView.setAdapter(adapterRecycleViewSticker);
			adapterRecycleViewSticker
					.setOnItemClickListener(new AdapterRecycleViewSticker.OnAdapterRecycleCallback() {

						@Override
						public void onItemClicked(int id) {
							// The dialog closes first, then the chosen drawable is added as a new
							// sticker on top of the frame's existing children.
							alertDialog.dismiss();
							sticker = new StickerSingleTouchView(
									EditPhotoActitivity.this, frameLayout);
							sticker.setImageResource(id);
							frameLayout.addView(sticker);
						}
					});

			break;

		case DIALOG_DONE:
			final AlertDialog alertDialog1 = (AlertDialog) dialog;
			Window window1 = alertDialog1.getWindow();
			window1.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			ImageButton btnShare = alertDialog1
					.findViewById(R.id.btn_share);
			ImageButton btnOpen = alertDialog1
					.findViewById(R.id.btn_open);

			btnShare.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("image/jpeg");
					share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
					startActivity(Intent.createChooser(share,
							"Share image using"));
					alertDialog1.dismiss();
				}
			});

			btnOpen.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(f), "image/*");
					startActivity(intent);
					alertDialog1.dismiss();
				}
			});

			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.frame_photo:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A touch on the frame itself takes every sticker out of edit mode.
				falseAllEdit();
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
				break;
			}

			break;
		}
		// Returning false leaves the event unconsumed, so the frame's own touch handling still
		// runs.
		return false;
	}

	private void falseAllEdit() {
		// Any child that is not a StickerSingleTouchView fails the cast, and the catch skips it.
		int childs = frameLayout.getChildCount();
		for (int i = 0; i < childs; i++) {
			try {
				StickerSingleTouchView views = (StickerSingleTouchView) frameLayout
						.getChildAt(i);
				views.setInEdit(false);
			} catch (ClassCastException e) {
				
			}
		}
	}

}
