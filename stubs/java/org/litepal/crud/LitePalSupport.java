/*
 * A small working replacement for the LitePal library's base model class
 * (org.litepal.crud.LitePalSupport), written for this project; see org.litepal.LitePal.
 */
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {

    /** The row id; 0 while the model is not saved. */
    private long baseObjId;

    /** Inserts the model, or updates its row when it is saved already. */
    public boolean save() {
        try {
            baseObjId = LitePal.save(this, baseObjId);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Deletes the model's row; the model then counts as not saved, so save() inserts it again. */
    public int delete() {
        if (baseObjId == 0) {
            return 0;
        }
        int rows = LitePal.delete(getClass(), baseObjId);
        baseObjId = 0;
        return rows;
    }

    public void assignBaseObjId(long baseObjId) {
        this.baseObjId = baseObjId;
    }
}
