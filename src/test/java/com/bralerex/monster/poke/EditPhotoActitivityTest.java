/*
 * Robolectric tests of EditPhotoActitivity opened on a 400×300 bitmap: picking a monster from
 * ListStickerActivity, the six built-in sticker sets shown in a dialog, moving, turning, sizing
 * and deleting a sticker by touch, saving as a JPEG, and the share and open buttons of the dialog
 * after a save. Helpers send clicks, looper idles and raw touches, and read back the frame's
 * children, the latest dialog and Robolectric's records.
 */
package com.bralerex.monster.poke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralerex.monster.poke.data.VarHolder;
import com.bumptech.glide.Glide;
import com.bralerex.monster.poke.sticker.StickerSingleTouchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EditPhotoActitivityTest.AndroidShowDialog.class)
public class EditPhotoActitivityTest {
    /**
     * Parallel arrays, one index per built-in set: its button, its first drawable, how many it has
     * and the prefix of their names.
     */
    private static final int[] SET_BUTTONS = {R.id.img_emo_2, R.id.img_emo_3, R.id.img_emo_4,
            R.id.img_emo_5, R.id.img_emo_6, R.id.img_emo_7};
    private static final int[] SET_FIRSTS = {R.drawable.snap1, R.drawable.snap100, R.drawable.cartoon1,
            R.drawable.emoji01, R.drawable.cute01, R.drawable.decorate01};
    private static final int[] SET_SIZES = {100, 94, 56, 46, 56, 30};
    private static final String[] SET_NAMES = {"snap", "snap", "cartoon", "emoji", "cute", "decorate"};
    private EditPhotoActitivity editor;
    private FrameLayout frame;

    @Before
    public void openEditor() {
        VarHolder.bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        editor = Robolectric.setupActivity(EditPhotoActitivity.class);
        frame = editor.findViewById(R.id.frame_photo);
    }

    @Test
    public void aMonsterFromTheListIsPlacedAndItsPageKept() throws InterruptedException {
        // Resets Glide's static instance through reflection, so this test starts its image loading
        // from a fresh one.
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
        // MainActivity must be created first: it opens the database and fills the static tables
        // the list shows.
        Robolectric.setupActivity(MainActivity.class);
        editor.findViewById(R.id.img_emo_1).performClick();
        Intent open = shadowOf(editor).getNextStartedActivityForResult().intent;
        ListStickerActivity list = Robolectric.buildActivity(ListStickerActivity.class, open).setup().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) list.findViewById(R.id.spring_indicator)).getChildAt(0);
        // Five tabs, A, B, C, F and S, as MainActivityTest expects; S is index 4.
        assertEquals(5, tabs.getChildCount());
        assertEquals("S", ((TextView) tabs.getChildAt(4)).getText().toString());
        tabs.getChildAt(4).performClick();
        // Lets the pager's move to page 4 finish, so the shown page is laid out where shownPage
        // looks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        RecyclerView grid = shownPage(list);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The S monsters by name are Sparkit, Spindra and Stonebeak, so position 1 is Spindra, id
        // 12, whose image is pokemon/012.png.
        View spindra = grid.findViewHolderForAdapterPosition(1).itemView;
        ImageView avatar = spindra.findViewById(R.id.img_view_avt);
        // The avatar arrives off the main thread; this waits up to 100 × 50 ms, idling the looper
        // each time so the result can be delivered.
        for (int i = 0; i < 100 && avatar.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(avatar.getDrawable());
        assertEquals("Spindra", ((TextView) spindra.findViewById(R.id.txt_name)).getText().toString());
        spindra.findViewById(R.id.txt_name).performClick();
        assertTrue(list.isFinishing());
        Intent result = shadowOf(list).getResultIntent();
        assertEquals("pokemon/012.png", result.getStringExtra(VarHolder.STICKER));
        // Hands the result back to the editor as onActivityResult would get it.
        shadowOf(editor).receiveResult(open, shadowOf(list).getResultCode(), result);
        assertTrue(frame.getChildAt(1) instanceof StickerSingleTouchView);

        // Reopening with the same intent shows page 4 again; after paging to 2 and leaving with
        // back, it reopens on 2.
        list = Robolectric.buildActivity(ListStickerActivity.class, open).setup().get();
        ViewPager pager = list.findViewById(R.id.pager);
        assertEquals(4, pager.getCurrentItem());
        pager.setCurrentItem(2);
        list.findViewById(R.id.img_back_sticker).performClick();
        list = Robolectric.buildActivity(ListStickerActivity.class, open).setup().get();
        assertEquals(2, ((ViewPager) list.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void eachBuiltInSetShowsItsStickersAndPlacesTheTappedOne() {
        for (int set = 0; set < SET_BUTTONS.length; set++) {
            RecyclerView grid = openSet(SET_BUTTONS[set]);
            assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
            assertEquals(SET_SIZES[set], grid.getAdapter().getItemCount());
            ImageView first = (ImageView) grid.findViewHolderForAdapterPosition(0).itemView;
            assertEquals(SET_FIRSTS[set], shadowOf(first.getDrawable()).getCreatedFromResId());
            // The tap must close the dialog and add one sticker; stickers pile up across sets
            // after the photo, so after set 0 there are two children, after set 5 seven.
            grid.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(set + 2, frame.getChildCount());
        }
    }

    @Test
    public void everyIdOfASetRangeIsAStickerOfThatSet() {
        for (int set = 0; set < SET_FIRSTS.length; set++) {
            // Every id from a set's first onward, as many as the set has, must name a drawable of
            // that set, so each set's drawables hold consecutive ids.
            for (int id = SET_FIRSTS[set]; id < SET_FIRSTS[set] + SET_SIZES[set]; id++) {
                assertTrue(editor.getResources().getResourceEntryName(id).startsWith(SET_NAMES[set]));
            }
        }
    }

    @Test
    public void aStickerMovesTurnsSizesAndGoes() {
        addSticker(R.id.img_emo_4);
        // A 64 px sticker in the frame's centre, with 40 px handles on its corners.
        float x = frame.getWidth() / 2f, y = frame.getHeight() / 2f;
        // Grabbed at its centre, the sticker moves 60 px right; the next touch, 80 px left of the
        // new centre and beside no handle, finds nothing.
        assertTrue(drag(x, y, x + 60, y));
        assertFalse(touch(x - 20, y));
        x += 60;
        assertTrue(touch(x, y));
        // The turn handle sits on the bottom right corner, 32 px each way; dragging it to 64 px
        // each way doubles the distance from the centre, so scale 2 and no turn.
        assertTrue(drag(x + 32, y + 32, x + 64, y + 64)); // twice the size
        assertTrue(touch(x + 50, y));
        // The corner goes from 45 to 90 degrees about the centre at the same 90.5 px distance, so
        // the size holds.
        assertTrue(drag(x + 64, y + 64, x, y + 90.5f)); // turned 45 degrees
        // Turned, the 128 px square reaches its half diagonal, about 90.5 px, along the axis, so
        // 80 px right is inside.
        assertTrue(touch(x + 80, y));

        // A touch away from the sticker is not taken.
        assertFalse(touch(3, 3));
        // After the turn the top left corner, with the delete handle, sits about 90.5 px straight
        // above the centre, within 20 px of this point.
        assertFalse(touch(x, y - 100)); // no delete handle out of edit mode
        // A tap on the image brings back edit mode, so the same point then takes the delete handle
        // and the lift removes the sticker, leaving the photo.
        assertTrue(touch(x, y));
        assertTrue(touch(x, y - 100));
        assertEquals(1, frame.getChildCount());
    }

    @Test
    public void saveWritesOnePictureAndShowsTheDoneDialog() throws IOException {
        File folder = folder();
        folder.getParentFile().mkdirs();
        folder.createNewFile(); // a file in the folder's place: the write fails
        addSticker(R.id.img_emo_2);
        editor.findViewById(R.id.imgbtn_save).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        folder.delete();

        File[] saved = save();
        assertEquals(1, saved.length);
        // JPEG data starts with the byte 0xFF.
        assertEquals((byte) 0xFF, Files.readAllBytes(saved[0].toPath())[0]); // JPEG
        // The saved file goes to the media scanner and gets a row in MediaStore's external images.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(editor.getContentResolver()).getInsertStatements().get(0).getUri());
        assertFalse(touch(frame.getWidth() / 2f - 40, frame.getHeight() / 2f - 40)); // no delete handle
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theDoneDialogSharesAndOpensTheSavedPicture() {
        Uri saved = Uri.fromFile(save()[0]);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_share).performClick();
        // The share button's intent carries the ACTION_SEND intent in its EXTRA_INTENT, with the
        // saved file's Uri as the stream.
        Intent send = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(saved, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // A second save adds a file; the last by name is taken as the new one.
        File[] files = save();
        saved = Uri.fromFile(files[files.length - 1]);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_open).performClick();
        Intent view = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(saved, view.getData());
    }

    @Test
    public void backClosesTheEditorAndTheList() {
        editor.findViewById(R.id.img_back).performClick();
        assertTrue(editor.isFinishing());
        Robolectric.setupActivity(MainActivity.class);
        Activity list = Robolectric.setupActivity(ListStickerActivity.class);
        list.findViewById(R.id.img_back_sticker).performClick();
        assertTrue(list.isFinishing());
    }

    /**
     * Robolectric's showDialog calls onPrepareDialog only once, before the dialog has its content;
     * Android creates the dialog first and prepares it at each show. This hands the call to Android's.
     */
    @Implements(Activity.class)
    public static class AndroidShowDialog extends ShadowActivity {
        @RealObject
        private Activity activity;

        @Implementation
        protected boolean showDialog(int id, Bundle args) {
            // @Direct reaches Activity's own showDialog, skipping this shadow and so not calling
            // itself again.
            return reflector(DirectActivity.class, activity).showDialog(id, args);
        }

        @ForType(Activity.class)
        interface DirectActivity {
            @Direct
            boolean showDialog(int id, Bundle args);
        }
    }

    private RecyclerView shownPage(ListStickerActivity list) {
        ViewPager pager = list.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages lie side by side, each a pager width wide, so the current one starts at its
            // index times that width, page 4 at 4 × width.
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return (RecyclerView) pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    private RecyclerView openSet(int button) {
        editor.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().findViewById(R.id.my_list_sticker);
    }

    private void addSticker(int set) {
        openSet(set).findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves the photo with a sticker, and returns the files in the folder, by name. */
    private File[] save() {
        addSticker(R.id.img_emo_2);
        editor.findViewById(R.id.imgbtn_save).performClick();
        File[] files = folder().listFiles();
        Arrays.sort(files);
        return files;
    }

    private File folder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Pokemon Sticker");
    }

    private boolean drag(float fromX, float fromY, float toX, float toY) {
        // Only ACTION_DOWN's result is returned: whether some view in the frame took the gesture.
        boolean grabbed = frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, toY, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, toY, 0));
        return grabbed;
    }

    private boolean touch(float x, float y) {
        return drag(x, y, x, y);
    }
}
