/*
 * A small working replacement for the WheelView library's selection listener (com.zyyoona7.wheel),
 * written for this project: told of every change of the wheel's selected position.
 */
package com.zyyoona7.wheel.listener;

import com.zyyoona7.wheel.WheelView;
import com.zyyoona7.wheel.adapter.ArrayWheelAdapter;

public interface OnItemSelectedListener {
    void onItemSelected(WheelView wheelView, ArrayWheelAdapter<?> adapter, int position);
}
