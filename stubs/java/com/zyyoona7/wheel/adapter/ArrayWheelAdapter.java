/*
 * A small working replacement for the WheelView library's ArrayWheelAdapter (com.zyyoona7.wheel),
 * written for this project: it holds the wheel's items.
 */
package com.zyyoona7.wheel.adapter;

import java.util.ArrayList;
import java.util.List;

public class ArrayWheelAdapter<T> {

    private final List<T> mData = new ArrayList<>();

    public void setData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
    }

    public int getItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }
}
