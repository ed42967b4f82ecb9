/*
 * Starts the detail activities with the extras a list tap sends and checks what they display.
 * DetailActivity2 picks one row from a list of maps by position and fills fixed views, showing the
 * due date only when from is 2. DetailActivity and DetailActivity1 take a single map and list its
 * keys. All are expected to finish on the back image, and DetailActivity2 also on a right swipe.
 */
package com.renrotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gadia.textile.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    /**
     * Builds a list row holding both id keys and pc besides the shown fields. The tests use it to
     * check that those three never appear on screen and that Broker, which has no view of its own,
     * lands in the detail list.
     */
    private static HashMap<String, String> row(String invoiceNo) {
        HashMap<String, String> row = new HashMap<>();
        row.put("disp_id_pk", "9911");
        row.put("out_id_pk", "9922");
        row.put("pc", "P001");
        row.put("Invoice_No", invoiceNo);
        row.put("Dated", "2024-03-05");
        row.put("Merchant_No", "M-2201");
        row.put("Mtr", "120");
        row.put("Rate", "55");
        row.put("Invoice_Amount", "6600");
        row.put("Transport", "Roadways");
        row.put("L/R", "LR-501");
        row.put("Due_On", "2024-04-04");
        row.put("Broker", "Shah & Co");
        return row;
    }

    /**
     * Every start uses position 1 and the title Outstanding; setup runs create, start and resume,
     * so the views are filled before any check.
     */
    private static <T extends Activity> T start(Class<T> type, Object details, int from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("name", "Outstanding")
                .putExtra("details", (Serializable) details)
                .putExtra("position", 1)
                .putExtra("from", from);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Walks the view tree depth first and collects the text of every TextView, including any
     * subclass such as a button.
     */
    private static void allTexts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                allTexts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    @Test
    public void rowDetailFillsItsViewsFromThePositionAndTheBackImageCloses() {
        // Position 1 selects the second row, INV-2, and from 2 makes the due-date block visible.
        DetailActivity2 activity = start(DetailActivity2.class, new ArrayList<>(Arrays.asList(row("INV-1"), row("INV-2"))), 2);

        assertEquals("Outstanding", text(activity, R.id.headtxt));
        assertEquals("INV-2", text(activity, R.id.invoiceno));
        // Dates arrive as year-month-day and are expected as day/month/year, so 2024-03-05 shows
        // as 05/03/2024.
        assertEquals("05/03/2024", text(activity, R.id.date));
        assertEquals("M-2201", text(activity, R.id.mno));
        assertEquals("120", text(activity, R.id.mtr));
        assertEquals("55", text(activity, R.id.rate));
        assertEquals("6600", text(activity, R.id.invoiceamt));
        assertEquals("Roadways", text(activity, R.id.transport));
        assertEquals("LR-501", text(activity, R.id.lr));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dueon_rel).getVisibility());
        assertEquals("04/04/2024", text(activity, R.id.dueon));
        assertEquals(Arrays.asList("Broker | Shah & Co"), Host.rows((ViewGroup) activity.findViewById(R.id.detaillist)));
        List<String> shown = new ArrayList<>();
        allTexts(activity.getWindow().getDecorView(), shown);
        assertFalse(shown.toString(), shown.contains("9911") || shown.contains("9922") || shown.contains("P001"));

        activity.findViewById(R.id.backimg).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dispatchDetailHidesDueOnAndARightSwipeCloses() {
        // A from value of 1 is the dispatch case, where the due-date block is gone.
        DetailActivity2 activity = start(DetailActivity2.class, new ArrayList<>(Arrays.asList(row("INV-1"), row("INV-2"))), 1);
        assertEquals(View.GONE, activity.findViewById(R.id.dueon_rel).getVisibility());

        View lin = activity.findViewById(R.id.lin);
        // The touches sit 20 pixels above the bottom edge of lin so they land inside it.
        float y = lin.getHeight() - 20;
        long down = SystemClock.uptimeMillis();
        // The finger moves from x 20 to 280 over 100 milliseconds with no vertical change: a 260
        // pixel rightward fling at roughly 2600 pixels a second.
        lin.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, y, 0));
        lin.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 150, y, 0));
        lin.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 280, y, 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mapDetailsShowALabelValueRowForEachKeyButTheSkippedOnes() {
        HashMap<String, String> details = new HashMap<>();
        details.put("Invoice_No", "INV-1");
        details.put("Rate", "55");
        details.put("Broker", "Shah & Co");
        details.put("disp_id_pk", "9911");
        details.put("pc", "P001");
        // The same map goes to both activities; since HashMap order is not fixed, the rows are
        // compared as sets.
        for (Class<? extends Activity> type : Arrays.asList(DetailActivity.class, DetailActivity1.class)) {
            Activity activity = start(type, details, 1);

            assertEquals("Outstanding", text(activity, R.id.headtxt));
            // Here Invoice_No and Rate get a row of their own, unlike in DetailActivity2, while
            // disp_id_pk and pc are left out.
            assertEquals(new HashSet<>(Arrays.asList("Invoice_No | INV-1", "Rate | 55", "Broker | Shah & Co")),
                    new HashSet<>(Host.rows((ViewGroup) activity.findViewById(R.id.detaillist))));
            activity.findViewById(R.id.backimg).performClick();
            assertTrue(activity.isFinishing());
        }
    }
}
