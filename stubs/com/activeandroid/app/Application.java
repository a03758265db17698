// Replacement for ActiveAndroid's Application (not served by any registry): opens the app's database
// "calorie.db"; when it is created, runs the asset script "init.sql" (one statement per line, blank
// lines and "--" comments skipped) if the app has one.
package com.activeandroid.app;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.Cache;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class Application extends android.app.Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SQLiteOpenHelper helper = new SQLiteOpenHelper(this, "calorie.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                runScript(db, "init.sql");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        Cache.initialize(helper.getWritableDatabase());
    }

    private void runScript(SQLiteDatabase db, String asset) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open(asset), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.length() > 0 && !line.startsWith("--")) {
                    db.execSQL(line);
                }
            }
        } catch (IOException e) {
            // No script among the assets: the database starts empty.
        }
    }
}
