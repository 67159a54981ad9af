/*
 * Robolectric tests of CropActivity started on a 400×300 camera-kind bitmap: each ratio button
 * must give the crop frame its aspect and show its pressed drawable while the others show their
 * plain ones, and apply or cancel must finish the screen and open EditPhotoActitivity on the
 * cropped or the whole bitmap. showPhoto resets VarHolder's static fields before each test.
 */
package com.bralerex.monster.poke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.bralerex.monster.poke.data.VarHolder;
import com.edmodo.cropper.CropImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {
    /**
     * BUTTONS and UNPRESSED are index-aligned, one entry per ratio button.
     */
    private static final int[] BUTTONS = {R.id.img_crop_free, R.id.img_crop_1_1, R.id.img_crop_2_3,
            R.id.img_crop_3_4, R.id.img_crop_9_16};
    private static final int[] UNPRESSED = {R.drawable.bt_free, R.drawable.bt_1_1, R.drawable.bt_2_3,
            R.drawable.bt_3_4, R.drawable.bt_9_16};
    private final Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
    private CropActivity crop;

    @Before
    public void showPhoto() {
        VarHolder.bitmap = photo;
        VarHolder.kindPhoto = 2;
        crop = Robolectric.setupActivity(CropActivity.class);
        // Runs work posted to the main looper so the photo is in place before any test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachRatioButtonSetsTheFrameAndMarksItselfPressed() {
        press(1, 1f, R.drawable.bt_1_1_press);
        press(2, 2 / 3f, R.drawable.bt_2_3_press);
        // Pressing the same button again swaps the ratio, 2/3 to 3/2, with its own pressed
        // drawable.
        press(2, 3 / 2f, R.drawable.bt_3_2_press);
        press(3, 3 / 4f, R.drawable.bt_3_4_press);
        press(3, 4 / 3f, R.drawable.bt_4_3_press);
        press(4, 9 / 16f, R.drawable.bt_9_16_press);
        press(4, 16 / 9f, R.drawable.bt_16_9_press);
        // The free frame covers the whole 4:3 photo.
        press(0, 4 / 3f, R.drawable.bt_free_press);
    }

    @Test
    public void applyOpensTheEditorWithTheCroppedPhoto() {
        press(1, 1f, R.drawable.bt_1_1_press);
        crop.findViewById(R.id.img_apply).performClick();

        // A new bitmap, and square since the frame was 1:1.
        assertNotSame(photo, VarHolder.bitmap);
        assertEquals(VarHolder.bitmap.getWidth(), VarHolder.bitmap.getHeight());
        assertEditorShows(VarHolder.bitmap);
    }

    @Test
    public void cancelOpensTheEditorWithTheWholePhoto() {
        crop.findViewById(R.id.img_cancle).performClick();
        assertEditorShows(photo);
    }

    /** Presses the button of that index; the photo is 4:3, as the free frame shows it whole. */
    private void press(int button, float ratio, int pressedImage) {
        crop.findViewById(BUTTONS[button]).performClick();
        RectF frame = ((CropImageView) crop.findViewById(R.id.my_photo)).getActualCropRect();
        // Within 0.02, so for 3/4 anything from 0.73 to 0.77 passes.
        assertEquals(ratio, frame.width() / frame.height(), 0.02f);
        for (int i = 0; i < BUTTONS.length; i++) {
            ImageView image = crop.findViewById(BUTTONS[i]);
            int expected = i == button ? pressedImage : UNPRESSED[i];
            assertEquals(expected, shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }

    private void assertEditorShows(Bitmap shown) {
        assertTrue(crop.isFinishing());
        Intent next = shadowOf(crop).getNextStartedActivity();
        // The started intent becomes a live editor; the identity check shows the very bitmap
        // arrives, not a copy.
        EditPhotoActitivity editor = Robolectric.buildActivity(EditPhotoActitivity.class, next).setup().get();
        ImageView photoView = editor.findViewById(R.id.img_your_photo);
        assertSame(shown, ((BitmapDrawable) photoView.getDrawable()).getBitmap());
    }
}
