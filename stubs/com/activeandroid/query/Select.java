// Replacement for ActiveAndroid's Select query (not served by any registry): builds
// SELECT * FROM table [WHERE ..] [ORDER BY ..] [LIMIT ..] with the clauses as given and binds the
// where arguments as parameters.
package com.activeandroid.query;

import com.activeandroid.Cache;
import com.activeandroid.Model;

import java.util.List;

public class Select {
    private Class<? extends Model> type;
    private String where;
    private Object[] args = new Object[0];
    private String orderBy;
    private String limit;

    public Select from(Class<? extends Model> type) {
        this.type = type;
        return this;
    }

    public Select where(String clause, Object... args) {
        this.where = clause;
        this.args = args;
        return this;
    }

    public Select orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    /**
     * Either "count" or "offset,count".
     */
    public Select limit(String limit) {
        this.limit = limit;
        return this;
    }

    /**
     * The arguments are bound as text; against an INTEGER or REAL column SQLite compares them as
     * numbers.
     */
    public <T extends Model> List<T> execute() {
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(Cache.getTableName(type));
        if (where != null) {
            sql.append(" WHERE ").append(where);
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        String[] selectionArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            selectionArgs[i] = String.valueOf(args[i]);
        }
        return Cache.toModels(type, Cache.openTable(type).rawQuery(sql.toString(), selectionArgs));
    }

    /**
     * The first row, or null when there is none.
     */
    public <T extends Model> T executeSingle() {
        List<T> models = execute();
        return models.isEmpty() ? null : models.get(0);
    }
}
