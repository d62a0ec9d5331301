/*
 * Converts dip to whole pixels using the screen density.
 */
package com.lanmerix.baselib.helper;

import android.content.Context;

public class SystemHelper {

    public static int turnDipToPx(int dip, Context context) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dip at density 2.75 is 27.5,
        // and 27.5 + 0.5 gives 28.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
