/*
 * Stand-in for ActiveAndroid's Select, written from this app's calls: a query on the table of one
 * Model class, its where clause's arguments bound as parameters, each row built into that class.
 */
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

import java.util.ArrayList;
import java.util.List;

public class Select {
    private Class<? extends Model> table;
    private String where;
    private String[] args = {};
    private String orderBy;

    public Select from(Class<? extends Model> table) {
        this.table = table;
        return this;
    }

    public Select where(String clause, Object... args) {
        where = clause;
        this.args = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            this.args[i] = String.valueOf(args[i]);
        }
        return this;
    }

    public Select orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        Cursor cursor = ActiveAndroid.getDatabase().query(table.getAnnotation(Table.class).name(),
                null, where, args, null, null, orderBy);
        List<T> rows = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                // Each call builds new instances, unlike ActiveAndroid, which gives back the model
                // it has cached for an Id already loaded.
                T row = (T) table.getDeclaredConstructor().newInstance();
                row.loadFromCursor(cursor);
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return rows;
    }
}
