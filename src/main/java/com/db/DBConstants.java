/*
 * Holds the table names, column names and SQL text for the app's SQLite store. Two CREATE TABLE IF
 * NOT EXISTS statements define a login table and a customers table, and two SELECT statements read
 * every row of each. Both tables key rows by the integer column contact_id.
 */
package com.db;

class DBConstants {
    static final String LOGIN_TABLE = "login";
    static final String CONTACT_ID = "contact_id";
    static final String CONTACT_NO = "contact_no";
    static final String CONTACT_PERSON_NAME = "contact_person_name";
    static final String PASSWORD = "password";
    static final String INVOICE_NO = "invoiceno";
    static final String DATE = "date";
    static final String MERCHANT_NO = "merchant_no";
    static final String MTR = "mtr";
    static final String RATE = "rate";
    static final String INVOICE_AMT = "invoice_amt";
    static final String TRANSPORT = "transport";
    static final String LR = "lr";
    static final String DUE_ON = "due_on";

    static final String USER_TABLE = "customers";

    static final String SELECT_QUERY = "SELECT * FROM " + USER_TABLE;

    static final String SELECT_LOGIN_QUERY = "SELECT * FROM " + LOGIN_TABLE;
    static final String CREATE_LOGIN_TABLE = "CREATE TABLE IF NOT EXISTS " + LOGIN_TABLE +
            " (" + CONTACT_ID + " INTEGER PRIMARY KEY," +
            CONTACT_NO + " TEXT," +
            PASSWORD + " TEXT" + ")";

    /**
     * Every customers column except contact_id is TEXT, so amounts, rates and dates are stored and
     * compared as strings.
     */
    static final String CREATE_USER_TABLE = "CREATE TABLE IF NOT EXISTS " + USER_TABLE +
            " (" + CONTACT_ID + " INTEGER PRIMARY KEY," +
            INVOICE_NO + " TEXT," +
            DATE + " TEXT," +
            MERCHANT_NO + " TEXT," +
            MTR + " TEXT," +
            RATE + " TEXT," +
            INVOICE_AMT + " TEXT," +
            TRANSPORT + " TEXT," +
            LR + " TEXT," +
            DUE_ON + " TEXT" + ")";
}
