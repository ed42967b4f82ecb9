/*
 * Runs DBQueries on the Robolectric application's database. It checks that login users read back
 * in insertion order after one is changed by id, and that a dispatch row saved under a contact id
 * is rewritten in place by updateAgent.
 */
package com.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.model.Dispatch;
import com.model.Users;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBQueriesTest {

    @Test
    public void loginUsersAreInsertedUpdatedAndReadBack() {
        DBQueries queries = new DBQueries(RuntimeEnvironment.getApplication()).open();
        queries.insertLoginUser(new Users(null, "9876543210", "secret"));
        queries.insertLoginUser(new Users(null, "9123456780", "other"));

        // This relies on the first row inserted into a fresh login table getting id 1, so only the
        // first entry changes.
        queries.updateUser("1", "9000000001", "changed");

        ArrayList<Users> users = queries.readLoginUsers();
        assertEquals(2, users.size());
        assertEquals("9000000001", users.get(0).getContactNumber());
        assertEquals("changed", users.get(0).getPassword());
        assertEquals("9123456780", users.get(1).getContactNumber());
        assertEquals("other", users.get(1).getPassword());
        queries.close();
    }

    @Test
    public void dispatchRowIsInsertedAndUpdated() {
        DBQueries queries = new DBQueries(RuntimeEnvironment.getApplication()).open();
        Dispatch dispatch = new Dispatch("INV-1", "2024-03-05", "M-7", "120", "55", "6600", "Road", "LR-9", "2024-04-05");
        dispatch.setContactid("7");
        assertEquals(true, queries.insertUser(dispatch));
        assertEquals(1, queries.readUsers().size());

        queries.updateAgent("7", "INV-2", "2024-03-06", "M-8", "130", "60", "7800", "Rail", "LR-10", "2024-04-06");

        // A separate DBHelper opens textile.db directly, so the raw query reads the customers
        // columns without going through DBQueries.
        DBHelper helper = new DBHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT invoiceno, merchant_no, invoice_amt, due_on FROM customers WHERE contact_id = ?",
                new String[]{"7"});
        // A single row for contact 7 shows that updateAgent rewrote the existing row rather than
        // adding another.
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("INV-2", cursor.getString(0));
        assertEquals("M-8", cursor.getString(1));
        assertEquals("7800", cursor.getString(2));
        assertEquals("2024-04-06", cursor.getString(3));
        cursor.close();
        helper.close();
        queries.close();
    }
}
