package com.lanmerix.smartlamp.model;

/**
 * A net clock face: ten image names (digits 0 to 9) and whether the user has collected it.
 */
public class ClockModel {

    private int id;
    private String title;
    private String[] paths;
    private boolean iscollect;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String[] getPaths() {
        return paths;
    }

    public boolean isIscollect() {
        return iscollect;
    }

    public void setIscollect(boolean iscollect) {
        this.iscollect = iscollect;
    }
}
