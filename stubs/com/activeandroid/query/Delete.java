// Replacement for ActiveAndroid's Delete query (not served by any registry): DELETE FROM table [WHERE ..]
// with the where arguments bound as parameters.
package com.activeandroid.query;

import com.activeandroid.Cache;
import com.activeandroid.Model;

public class Delete {
    private Class<? extends Model> type;
    private String where;
    private Object[] args = new Object[0];

    public Delete from(Class<? extends Model> type) {
        this.type = type;
        return this;
    }

    public Delete where(String clause, Object... args) {
        this.where = clause;
        this.args = args;
        return this;
    }

    public void execute() {
        String sql = "DELETE FROM " + Cache.getTableName(type) + (where != null ? " WHERE " + where : "");
        Cache.openTable(type).execSQL(sql, args);
    }
}
