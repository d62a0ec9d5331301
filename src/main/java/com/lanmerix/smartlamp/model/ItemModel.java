package com.lanmerix.smartlamp.model;

import android.net.Uri;

/**
 * One picture slot of the custom screens: its title, a picked picture (valueUri) or a built-in
 * drawable (resId, 0 for none).
 */
public class ItemModel {

    private String title;
    private String value;
    private Uri valueUri;
    private int resId;

    public ItemModel(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public Uri getValueUri() {
        return valueUri;
    }

    public void setValueUri(Uri valueUri) {
        this.valueUri = valueUri;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
