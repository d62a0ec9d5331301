package com.lanmerix.smartlamp.model;

import java.util.List;

/**
 * One page of clock faces and the total count.
 */
public class Clocks {

    private int count;
    private List<ClockModel> data;

    public int getCount() {
        return count;
    }

    public List<ClockModel> getData() {
        return data;
    }
}
