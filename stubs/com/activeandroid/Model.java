// Replacement for ActiveAndroid's Model (not served by any registry): an entity stored in its class's
// table, keyed by the "Id" column, which is null until the first save.
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

public abstract class Model {
    private Long mId;

    public Long getId() {
        return mId;
    }

    void setId(long id) {
        mId = id;
    }

    /**
     * Inserts the row and takes its new id, or updates the row once the model has an id.
     */
    public void save() {
        SQLiteDatabase db = Cache.openTable(getClass());
        String table = Cache.getTableName(getClass());
        if (mId == null) {
            mId = db.insert(table, null, Cache.toValues(this));
        } else {
            db.update(table, Cache.toValues(this), "Id=?", new String[]{mId.toString()});
        }
    }

    public void delete() {
        delete(getClass(), mId);
    }

    public static <T extends Model> T load(Class<T> type, long id) {
        return new Select().from(type).where("Id=?", id).executeSingle();
    }

    public static void delete(Class<? extends Model> type, long id) {
        new Delete().from(type).where("Id=?", id).execute();
    }
}
