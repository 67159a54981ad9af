/*
 * Holds one integer id, set in the constructor and read through getmId.
 */
package com.bralerex.monster.poke.models;

public class Sticker {
    private int mId;

    public Sticker(int mId) {
        this.mId = mId;
    }

    public int getmId() {
        return mId;
    }

}
