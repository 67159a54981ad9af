/*
 * Lets the user crop a photo held in the shared VarHolder state and passes the result on to
 * EditPhotoActitivity. onCreate loads the source image into the CropImageView, either by decoding
 * VarHolder.uriPhoto or by reusing VarHolder.bitmap. onClick switches the crop frame between free
 * and fixed aspect ratios, and swaps button images so only the chosen ratio shows as pressed.
 * Apply writes the cropped bitmap back to VarHolder.bitmap before it starts the editor, which
 * reads that field in its own onCreate, so the write must come before startActivity.
 */
package com.bralerex.monster.poke;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.edmodo.cropper.CropImageView;
import com.bralerex.monster.poke.data.VarHolder;

import java.io.IOException;

public class CropActivity extends Activity implements View.OnClickListener {

	private ImageView imgCropFree, imgCrop11, imgCrop23, imgCrop34, imgCrop916,
			imgApply, imgCancle;
	private CropImageView cropImageView;
	/**
	 * Orientation toggle shared by the 2:3, 3:4 and 9:16 buttons: when false, the next press sets
	 * the portrait ratio and flips the flag to true; when true, it sets the landscape ratio and
	 * flips it back. One flag serves all three buttons, so pressing 2:3 (portrait, flag becomes
	 * true) and then 3:4 gives 4:3.
	 */
	private boolean change;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.cropimage_layout);

		cropImageView = findViewById(R.id.my_photo);
		// kindPhoto 1 decodes the image at uriPhoto and stores it in VarHolder.bitmap so the
		// editor can reuse it. 2 shows the bitmap already held there. Any other value leaves the
		// crop view empty. A decode failure closes this screen.
		if (VarHolder.kindPhoto == 1) {
			try {
				Bitmap bitmap = MediaStore.Images.Media
						.getBitmap(getContentResolver(), VarHolder.uriPhoto);
				VarHolder.bitmap = bitmap;
				cropImageView.setImageBitmap(bitmap);
			} catch (IOException e) {
				e.printStackTrace();
				finish();
			}
		} else if (VarHolder.kindPhoto == 2) {
			cropImageView.setImageBitmap(VarHolder.bitmap);
		}

		imgCropFree = findViewById(R.id.img_crop_free);
		imgCrop11 = findViewById(R.id.img_crop_1_1);
		imgCrop23 = findViewById(R.id.img_crop_2_3);
		imgCrop34 = findViewById(R.id.img_crop_3_4);
		imgCrop916 = findViewById(R.id.img_crop_9_16);
		imgApply = findViewById(R.id.img_apply);
		imgCancle = findViewById(R.id.img_cancle);

		// add event handler
		imgCrop11.setOnClickListener(this);
		imgCrop23.setOnClickListener(this);
		imgCrop34.setOnClickListener(this);
		imgCrop916.setOnClickListener(this);
		imgCropFree.setOnClickListener(this);
		imgApply.setOnClickListener(this);
		imgCancle.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_crop_free:
			cropImageView.setFixedAspectRatio(false);
			imgCropFree.setImageResource(R.drawable.bt_free_press);
			imgCrop11.setImageResource(R.drawable.bt_1_1);
			imgCrop23.setImageResource(R.drawable.bt_2_3);
			imgCrop34.setImageResource(R.drawable.bt_3_4);
			imgCrop916.setImageResource(R.drawable.bt_9_16);
			break;
		case R.id.img_crop_1_1:
			cropImageView.setFixedAspectRatio(true);
			// 5:5 is the same ratio as 1:1 and gives a square frame.
			cropImageView.setAspectRatio(5, 5);
			imgCrop11.setImageResource(R.drawable.bt_1_1_press);
			imgCropFree.setImageResource(R.drawable.bt_free);
			imgCrop23.setImageResource(R.drawable.bt_2_3);
			imgCrop34.setImageResource(R.drawable.bt_3_4);
			imgCrop916.setImageResource(R.drawable.bt_9_16);
			break;
		case R.id.img_crop_2_3:
			cropImageView.setFixedAspectRatio(true);
			if (!change) {
				cropImageView.setAspectRatio(2, 3);
				imgCrop23.setImageResource(R.drawable.bt_2_3_press);
				change = true;
			} else {
				cropImageView.setAspectRatio(3, 2);
				change = false;
				imgCrop23.setImageResource(R.drawable.bt_3_2_press);
			}
			imgCrop11.setImageResource(R.drawable.bt_1_1);
			imgCropFree.setImageResource(R.drawable.bt_free);
			imgCrop34.setImageResource(R.drawable.bt_3_4);
			imgCrop916.setImageResource(R.drawable.bt_9_16);
			break;
		case R.id.img_crop_3_4:
			cropImageView.setFixedAspectRatio(true);
			if (!change) {
				cropImageView.setAspectRatio(3, 4);
				change = true;
				imgCrop34.setImageResource(R.drawable.bt_3_4_press);
			} else {
				cropImageView.setAspectRatio(4, 3);
				change = false;
				imgCrop34.setImageResource(R.drawable.bt_4_3_press);
			}
			imgCrop11.setImageResource(R.drawable.bt_1_1);
			imgCropFree.setImageResource(R.drawable.bt_free);
			imgCrop23.setImageResource(R.drawable.bt_2_3);
			imgCrop916.setImageResource(R.drawable.bt_9_16);
			break;
		case R.id.img_crop_9_16:
			cropImageView.setFixedAspectRatio(true);
			if (!change) {
				cropImageView.setAspectRatio(9, 16);
				change = true;
				imgCrop916.setImageResource(R.drawable.bt_9_16_press);
			} else {
				cropImageView.setAspectRatio(16, 9);
				change = false;
				imgCrop916.setImageResource(R.drawable.bt_16_9_press);
			}
			imgCrop11.setImageResource(R.drawable.bt_1_1);
			imgCropFree.setImageResource(R.drawable.bt_free);
			imgCrop23.setImageResource(R.drawable.bt_2_3);
			imgCrop34.setImageResource(R.drawable.bt_3_4);
			break;
		case R.id.img_apply:
			applyImgae();

			break;
		// Cancel returns to the editor without touching VarHolder.bitmap, so after a kindPhoto 1
		// load the editor shows the whole decoded image.
		case R.id.img_cancle:
			Intent intent = new Intent(this, EditPhotoActitivity.class);
			startActivity(intent);
			finish();

			break;
		}
	}

	/**
	 * The cropped area replaces VarHolder.bitmap before the editor starts. finish removes this
	 * screen from the back stack.
	 */
	private void applyImgae() {
		Bitmap croppedImage = cropImageView.getCroppedImage();
		VarHolder.bitmap = croppedImage;
		Intent intent = new Intent(this, EditPhotoActitivity.class);
		startActivity(intent);
		finish();
	}

}
