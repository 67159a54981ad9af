/*
 * Wraps a single drawable resource id, read back through getmDrawable.
 */
package com.bralerex.monster.poke.models;

public class Category {
    private int mDrawable;

    public Category(int mDrawable) {
        this.mDrawable = mDrawable;
    }

    public int getmDrawable() {
        return mDrawable;
    }
}
