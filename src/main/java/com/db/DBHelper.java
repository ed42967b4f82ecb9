package com.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's database and creates the login and customers tables from DBConstants.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "textile.db";
    private static final int DATABASE_VERSION = 1;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DBConstants.CREATE_LOGIN_TABLE);
        db.execSQL(DBConstants.CREATE_USER_TABLE);
        // readUsers also reads a contact person's name and number from the customers table.
        db.execSQL("ALTER TABLE " + DBConstants.USER_TABLE + " ADD COLUMN " + DBConstants.CONTACT_PERSON_NAME + " TEXT");
        db.execSQL("ALTER TABLE " + DBConstants.USER_TABLE + " ADD COLUMN " + DBConstants.CONTACT_NO + " TEXT");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
