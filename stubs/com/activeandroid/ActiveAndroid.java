/*
 * Stand-in for ActiveAndroid, which no registry serves: written from this app's calls, not from the
 * library. It opens the app's SQLite database; when it creates it, it runs the statements of the
 * asset DATABASE_SQL.
 */
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public final class ActiveAndroid {
    private static final String DATABASE_NAME = "Application.db";
    private static final String DATABASE_SQL = "monsters.sql";
    private static SQLiteDatabase database;

    private ActiveAndroid() {
    }

    public static void initialize(final Context context) {
        if (database != null) {
            database.close();
        }
        database = new SQLiteOpenHelper(context.getApplicationContext(), DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                try {
                    InputStream in = context.getAssets().open(DATABASE_SQL);
                    Scanner statements = new Scanner(in, "UTF-8").useDelimiter(";");
                    while (statements.hasNext()) {
                        String statement = statements.next().trim();
                        if (!statement.isEmpty()) {
                            db.execSQL(statement);
                        }
                    }
                    in.close();
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public static SQLiteDatabase getDatabase() {
        return database;
    }
}
