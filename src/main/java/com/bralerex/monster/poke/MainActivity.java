/*
 * Fills two static, index-aligned tables of monsters grouped by first letter from the
 * ActiveAndroid database each time the screen is created, and starts the gallery picker or the
 * camera from its two buttons. onActivityResult stores the returned photo and a kind flag in
 * VarHolder's static fields, then opens CropActivity to work on them.
 */
package com.bralerex.monster.poke;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.bralerex.monster.poke.data.VarHolder;
import com.bralerex.monster.poke.models.MyObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Start screen: loads the monster list that ListStickerActivity shows, and sends a photo from the
 * gallery or the camera to CropActivity.
 */
public class MainActivity extends Activity implements View.OnClickListener {

    private static final int PICK_PHOTO = 1;
    private static final int TAKE_PHOTO = 2;
    /**
     * The first letters that have monsters, one tab each, from A to Z.
     */
    public static List<Character> characters = new ArrayList<>();
    /**
     * The monsters of each letter in characters, in the same order, each list by name.
     */
    public static List<List<MyObject>> arrPokemon = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The database must be opened before loadMonsters runs its queries.
        ActiveAndroid.initialize(this);
        loadMonsters();
        findViewById(R.id.btn_gallery).setOnClickListener(this);
        findViewById(R.id.btn_camera).setOnClickListener(this);
    }

    private void loadMonsters() {
        // Fresh lists rather than cleared ones, so a second creation replaces the tables instead
        // of adding a second set of tabs.
        characters = new ArrayList<>();
        arrPokemon = new ArrayList<>();
        for (char letter = 'A'; letter <= 'Z'; letter++) {
            List<MyObject> monsters = new Select().from(MyObject.class)
                    .where("Name LIKE ?", letter + "%").orderBy("Name ASC").execute();
            // Letters with no match get no entry in either list, which keeps the two lists
            // index-aligned; with A, B, C, F and S alone matching, there are five tabs.
            if (!monsters.isEmpty()) {
                characters.add(letter);
                arrPokemon.add(monsters);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_gallery:
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO);
                break;
            case R.id.btn_camera:
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick stores nothing and opens nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PICK_PHOTO) {
            VarHolder.uriPhoto = data.getData();
            VarHolder.kindPhoto = 1;
        } else if (requestCode == TAKE_PHOTO) {
            // Without an output Uri the camera returns its picture as a Bitmap under the "data"
            // extra; kind 2 marks bitmap as the photo, kind 1 marks uriPhoto.
            VarHolder.bitmap = (Bitmap) data.getExtras().get("data");
            VarHolder.kindPhoto = 2;
        } else {
            return;
        }
        startActivity(new Intent(this, CropActivity.class));
    }
}
