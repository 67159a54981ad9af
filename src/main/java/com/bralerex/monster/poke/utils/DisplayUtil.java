/*
 * Converts dp to whole pixels using the context's display metrics, dropping any fraction; 30 dp at
 * density 1.5 gives 45.
 */
package com.bralerex.monster.poke.utils;

import android.content.Context;
import android.util.TypedValue;

public class DisplayUtil {
    public static int dipToPix(Context context, int dip){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dip,context.getResources().getDisplayMetrics());
    }
}
