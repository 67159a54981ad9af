/*
 * Stand-in for the tab indicator library's SpringBar, written from this app's calls: a bar of one
 * colour under the selected tab.
 */
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class SpringBar {
    private final Paint paint = new Paint();
    private final float height;

    public SpringBar(Context context, int color) {
        paint.setColor(color);
        height = 4 * context.getResources().getDisplayMetrics().density;
    }

    public void draw(Canvas canvas, int left, int right, int bottom) {
        // This stub draws a flat bar, unlike the library's SpringBar, which draws a stretching
        // spring shape.
        canvas.drawRect(left, bottom - height, right, bottom, paint);
    }
}
