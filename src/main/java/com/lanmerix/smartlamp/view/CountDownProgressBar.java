package com.lanmerix.smartlamp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The countdown screen's progress view. The screen keeps a field of this type but calls none of
 * its members.
 */
public class CountDownProgressBar extends View {

    public CountDownProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
