/*
 * Wraps reads and writes on the customers and login tables. A caller constructs it with a Context
 * and calls open() to create the helper and the database handle that every other method uses, then
 * calls close() when finished. Inserts and updates map model getters or string arguments onto
 * DBConstants column names. The two read methods run the select-all queries and turn each cursor
 * row into a Users object.
 */
package com.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.model.Dispatch;
import com.model.Users;

import java.util.ArrayList;

public class DBQueries {
    private SQLiteDatabase database;
    private Context context;
    private DBHelper dbHelper;

    public DBQueries(Context context) {
        this.context = context;
    }

    /**
     * Returns this so calls can be chained, as in new DBQueries(ctx).open().insertUser(d); until
     * open runs, dbHelper and database are null.
     */
    public DBQueries open() throws SQLException {
        dbHelper = new DBHelper(context);
        database = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * The row's primary key comes from agent.getContactid() rather than being generated.
     * SQLiteDatabase.insert returns the new row id or -1 on error, so any id of 0 or more yields
     * true.
     */
    public boolean insertUser(Dispatch agent) {
        ContentValues values = new ContentValues();
        values.put(DBConstants.CONTACT_ID, agent.getContactid());
        values.put(DBConstants.INVOICE_NO, agent.getInvoiceno());
        values.put(DBConstants.DATE, agent.getDate());
        values.put(DBConstants.MERCHANT_NO, agent.getMerchantno());
        values.put(DBConstants.MTR, agent.getMtr());
        values.put(DBConstants.RATE, agent.getRate());
        values.put(DBConstants.INVOICE_AMT, agent.getInvoiceamnt());
        values.put(DBConstants.TRANSPORT, agent.getTransport());
        values.put(DBConstants.LR, agent.getLr());
        values.put(DBConstants.DUE_ON, agent.getDueamount());
        return database.insert(DBConstants.USER_TABLE, null, values) > -1;
    }

    /**
     * Rewrites every column of the customers row whose contact_id equals id, including contact_id
     * itself with the same value. The count of changed rows is dropped, so an id that matches
     * nothing changes nothing and reports nothing.
     */
    public void updateAgent(String id, String invoiveno, String date, String merchantno, String mtr, String rate,
                            String invoiceamt, String transport, String lr, String dueon) {
        ContentValues values = new ContentValues();
        values.put(DBConstants.CONTACT_ID, id);
        values.put(DBConstants.INVOICE_NO, invoiveno);
        values.put(DBConstants.DATE, date);
        values.put(DBConstants.MERCHANT_NO, merchantno);
        values.put(DBConstants.MTR, mtr);
        values.put(DBConstants.RATE, rate);
        values.put(DBConstants.INVOICE_AMT, invoiceamt);
        values.put(DBConstants.TRANSPORT, transport);
        values.put(DBConstants.LR, lr);
        values.put(DBConstants.DUE_ON, dueon);

        database.update(DBConstants.USER_TABLE, values, "contact_id=?", new String[]{String.valueOf(id)});

    }

    /**
     * Touches only the contact number and password of the matching login row; other columns keep
     * their values.
     */
    public void updateUser(String id, String contact, String password) {
        ContentValues values = new ContentValues();
        values.put(DBConstants.CONTACT_NO, contact);
        values.put(DBConstants.PASSWORD, password);
        database.update(DBConstants.LOGIN_TABLE, values, "contact_id=?", new String[]{String.valueOf(id)});

    }

    /**
     * contact_id is left out, so SQLite fills it as the INTEGER PRIMARY KEY.
     */
    public boolean insertLoginUser(Users user) {
        ContentValues values = new ContentValues();
        values.put(DBConstants.CONTACT_NO, user.getContactNumber());
        values.put(DBConstants.PASSWORD, user.getPassword());
        return database.insert(DBConstants.LOGIN_TABLE, null, values) > -1;
    }

    public ArrayList<Users> readUsers() {
        ArrayList<Users> users_ob_list = new ArrayList<>();

        try {
            // This reassigns the shared database field, so later inserts and updates go through
            // the handle returned here.
            database = dbHelper.getReadableDatabase();
            Cursor cursor = database.rawQuery(DBConstants.SELECT_QUERY, null);
            users_ob_list.clear();

            // On an empty table this check fails and the empty list is returned.
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    String cont_id = cursor.getString(cursor.getColumnIndex(DBConstants.CONTACT_ID));
                    String cont_person = cursor.getString(cursor.getColumnIndex(DBConstants.CONTACT_PERSON_NAME));
                    String cont_No = cursor.getString(cursor.getColumnIndex(DBConstants.CONTACT_NO));
                    Users users = new Users(cont_id, cont_person, cont_No);
                    users_ob_list.add(users);
                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception e) {
            Log.v("Exception", e.getMessage());
        }
        return users_ob_list;
    }

    /**
     * Same loop over the login table; Users receives id, contact number and password in the
     * constructor positions that readUsers fills with id, name and number.
     */
    public ArrayList<Users> readLoginUsers() {
        ArrayList<Users> users_ob_list = new ArrayList<>();

        try {
            database = dbHelper.getReadableDatabase();
            Cursor cursor = database.rawQuery(DBConstants.SELECT_LOGIN_QUERY, null);
            users_ob_list.clear();

            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    String id = cursor.getString(cursor.getColumnIndex(DBConstants.CONTACT_ID));
                    String contactNo = cursor.getString(cursor.getColumnIndex(DBConstants.CONTACT_NO));
                    String password = cursor.getString(cursor.getColumnIndex(DBConstants.PASSWORD));

                    Users users = new Users(id, contactNo, password);
                    users_ob_list.add(users);

                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            Log.v("Exception", e.getMessage());
        }
        return users_ob_list;
    }

}
