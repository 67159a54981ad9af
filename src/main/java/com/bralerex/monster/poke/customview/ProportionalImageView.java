/*
 * Falls back to ImageView's own measuring when there is no drawable or it has no intrinsic width.
 */
package com.bralerex.monster.poke.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Takes the width it is given and a height in its image's proportions, both made smaller where
 * that height is more than it is given, so that it holds just the image.
 */
public class ProportionalImageView extends ImageView {

    public ProportionalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // For a 300 px width and a 400×200 image this gives 150.
        int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        // An UNSPECIFIED height sets no limit; otherwise a too-tall result is capped and the width
        // shrunk to match: width 300, limit 100 and image 200×400 give 600, then 100 high and 50
        // wide.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED
                && height > MeasureSpec.getSize(heightMeasureSpec)) {
            height = MeasureSpec.getSize(heightMeasureSpec);
            width = height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
        }
        setMeasuredDimension(width, height);
    }
}
