/*
 * Robolectric tests of MainActivity over the app's monster data: the letter tabs with their
 * monsters sorted by name, the gallery and camera requests whose results land in VarHolder and
 * open CropActivity, and a cancelled pick that starts nothing. startCrop finishes both photo tests
 * by building the started crop screen and checking the bitmap it shows.
 */
package com.bralerex.monster.poke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bralerex.monster.poke.data.VarHolder;
import com.bralerex.monster.poke.models.MyObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void openingTheAppLoadsOneTabALetterWithItsMonstersByName() {
        // Created twice to show that a second creation replaces the tables: still five lists, not
        // ten.
        Robolectric.setupActivity(MainActivity.class);
        Robolectric.setupActivity(MainActivity.class);

        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < MainActivity.characters.size(); i++) {
            tabs.append(MainActivity.characters.get(i)).append(':');
            for (MyObject monster : MainActivity.arrPokemon.get(i)) {
                tabs.append(' ').append(monster.getName()).append(monster.getId());
            }
        }
        // Each tab is its letter and a colon, then a space and name with id per monster; the ids
        // show the order is by name, Aquaroo 3 before Ashfang 10.
        assertEquals("A: Aquaroo3 Ashfang10 Azurix6B: Blazewing2 Boltram8C: Cindermole9 Cragtusk5"
                + "F: Frostpup4 Fungloom11S: Sparkit1 Spindra12 Stonebeak7", tabs.toString());
        assertEquals(5, MainActivity.arrPokemon.size());
    }

    @Test
    public void aPhotoFromTheGalleryOpensTheCropScreen() throws IOException {
        // The resolver is made to serve a bundled PNG for this Uri, so the crop screen has a real
        // image to decode.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(main.getContentResolver()).registerInputStream(uri, main.getAssets().open("pokemon/001.png"));

        main.findViewById(R.id.btn_gallery).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // A gallery pick returns the chosen image as the intent's data.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        // The very Uri object is stored.
        assertSame(uri, VarHolder.uriPhoto);
        assertEquals(1, VarHolder.kindPhoto);
        startCrop(main);
    }

    @Test
    public void aPhotoFromTheCameraOpensTheCropScreen() {
        Bitmap photo = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);

        main.findViewById(R.id.btn_camera).performClick();
        Intent capture = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera's picture arrives under the "data" extra, where MainActivity reads it.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        assertSame(photo, VarHolder.bitmap);
        assertEquals(2, VarHolder.kindPhoto);
        startCrop(main);
    }

    @Test
    public void aCancelledPickStartsNothing() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btn_gallery).performClick();
        ShadowActivity shadow = shadowOf(main);
        // Null data is fine here, as MainActivity returns before reading it on RESULT_CANCELED.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // Nothing was started after the picker itself.
        assertNull(shadow.getNextStartedActivity());
    }

    private void startCrop(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        // The crop screen is built from the intent MainActivity started, and must show the bitmap
        // now in VarHolder.
        assertEquals(CropActivity.class.getName(), next.getComponent().getClassName());
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, next).setup().get();
        ImageView shown = crop.findViewById(R.id.ImageView_image);
        assertSame(VarHolder.bitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());
    }
}
