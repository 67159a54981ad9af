/*
 * Stand-in for ActiveAndroid's Model, written from this app's calls: a row of the table that the
 * subclass's Table annotation names, with its Id and the fields annotated Column (text columns).
 */
package com.activeandroid;

import android.database.Cursor;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;

public abstract class Model {
    private Long mId;

    public final Long getId() {
        return mId;
    }

    /** Fills this model from the cursor's current row. */
    public final void loadFromCursor(Cursor cursor) throws IllegalAccessException {
        mId = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
        for (Field field : getClass().getDeclaredFields()) {
            Column column = field.getAnnotation(Column.class);
            if (column != null) {
                field.setAccessible(true);
                // Every Column field is read here as a string, unlike ActiveAndroid, which reads
                // each column by its field's type.
                field.set(this, cursor.getString(cursor.getColumnIndexOrThrow(column.name())));
            }
        }
    }
}
