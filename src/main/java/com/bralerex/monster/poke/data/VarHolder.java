package com.bralerex.monster.poke.data;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Static values shared between screens: the sticker request and result code, the extra key and the saved-page
 * preference key.
 */
public class VarHolder {
    public static Uri uriPhoto;
    public static int kindPhoto;
    public static Bitmap bitmap;
    public static final int GET_STICKER=1;
    public static final String STICKER="sticker";
    public static String NAME;
    public static final String SAVE_POSITION="save_position";
}
