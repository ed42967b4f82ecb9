/*
 * Runs MainActivity and the older fragments against a RecordingServer that answers each POST
 * according to its apiname, with the networks and saved party code set through Host. The tests
 * check the page titles, the request each list sends, how rows are shown and what a tap starts.
 * They also cover the No Data Found and no-network toasts, and that replies arriving after the
 * activities are destroyed still get logged.
 */
package com.renrotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarevex.BillingFragment;
import com.quarevex.BillingFragment1;
import com.quarevex.DispatchFragment;
import com.quarevex.DispatchFragment1;

import gadia.textile.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A STATUS other than 1 with an empty DATA array, used wherever a list should stay empty.
     */
    private static final String NO_DATA = "{\"STATUS\":\"0\",\"DATA\":[]}";
    /**
     * Two dispatch rows for party P001, whose dates are expected back as 05/03/2024 and
     * 31/12/2024.
     */
    private static final String DISPATCH = "{\"STATUS\":\"1\",\"DATA\":["
            + "{\"pc\":\"P001\",\"disp_id_pk\":\"1\",\"Dated\":\"2024-03-05\",\"Merchant_No\":\"M-1\",\"Invoice_Amount\":\"6600\"},"
            + "{\"pc\":\"P001\",\"disp_id_pk\":\"2\",\"Dated\":\"2024-12-31\",\"Merchant_No\":\"M-2\",\"Invoice_Amount\":\"4800\"}]}";
    private static final String OUTSTANDING = "{\"STATUS\":\"1\",\"DATA\":["
            + "{\"pc\":\"P001\",\"out_id_pk\":\"1\",\"Dated\":\"2024-01-15\",\"Invoice_No\":\"INV-1\",\"Invoice_Amount\":\"5400\"},"
            + "{\"pc\":\"P001\",\"out_id_pk\":\"2\",\"Dated\":\"2024-02-20\",\"Invoice_No\":\"INV-2\",\"Invoice_Amount\":\"8150\"}]}";

    @Test
    public void showsTheDispatchAndOutstandingPages() throws Exception {
        try (RecordingServer server = new RecordingServer(body -> NO_DATA)) {
            Host.setNetworks(true, false);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

            ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
            // The pager's first child is the tab strip; containsAll is used because the strip may
            // hold more text views than the two titles.
            PagerTabStrip strip = (PagerTabStrip) pager.getChildAt(0);
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < strip.getChildCount(); i++) {
                titles.add(((TextView) strip.getChildAt(i)).getText().toString());
            }
            assertTrue(titles.toString(), titles.containsAll(Arrays.asList("Dispatch", "Outstanding")));
            assertEquals(0, pager.getCurrentItem());
            // Both fragments exist at once because the ViewPager also creates the page next to the
            // current one.
            assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof DispatchFragment1);
            assertTrue(activity.getSupportFragmentManager().getFragments().get(1) instanceof BillingFragment1);
        }
    }

    @Test
    public void dispatchTabListsThePartysRowsAndOpensTheTappedOne() throws Exception {
        // Only a body carrying apiname=dispatch gets rows, so the Billing list stays empty and
        // only the dispatch list can reach two children.
        try (RecordingServer server = new RecordingServer(body -> body.contains("apiname=dispatch") ? DISPATCH : NO_DATA)) {
            Host.setNetworks(true, false);
            Host.savePartyCode("P001");
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ViewGroup list = Host.list(activity, DispatchFragment1.class);
            assertTrue(Host.idleUntil(() -> list.getChildCount() == 2));

            String request = server.requests.stream().filter(r -> r.contains("apiname=dispatch")).findFirst().get();
            // The dispatch call posts to the base address followed by user, and its pc value is
            // the party code saved by Host.savePartyCode.
            assertTrue(request, request.startsWith("POST http://203.0.113.8/textileapi/rest/user "));
            assertTrue(request, request.contains("pc=P001"));
            // Each dispatch row reads merchant number, amount and date, with the date turned from
            // 2024-03-05 into 05/03/2024.
            assertEquals(Arrays.asList("M-1 | 6600 | 05/03/2024", "M-2 | 4800 | 31/12/2024"), Host.rows(list));

            list.getChildAt(1).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(DetailActivity2.class.getName(), started.getComponent().getClassName());
            // Tapping the second row starts DetailActivity2 with position 1 and from 1, the
            // dispatch case.
            assertEquals(1, started.getIntExtra("position", -1));
            assertEquals(1, started.getIntExtra("from", -1));
        }
    }

    @Test
    public void outstandingTabOnMobileDataListsRowsAndOpensTheTappedOne() throws Exception {
        try (RecordingServer server = new RecordingServer(body -> body.contains("apiname=outstanding") ? OUTSTANDING : NO_DATA)) {
            // Wi-Fi is off and mobile is on, so the mobile network alone has to be enough to send
            // the request.
            Host.setNetworks(false, true);
            Host.savePartyCode("P001");
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ViewGroup list = Host.list(activity, BillingFragment1.class);
            assertTrue(Host.idleUntil(() -> list.getChildCount() == 2));

            assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("apiname=outstanding") && r.contains("pc=P001")));
            // Outstanding rows read date, invoice number and amount, in a different order from the
            // dispatch rows.
            assertEquals(Arrays.asList("15/01/2024 | INV-1 | 5400", "20/02/2024 | INV-2 | 8150"), Host.rows(list));

            list.getChildAt(0).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(DetailActivity2.class.getName(), started.getComponent().getClassName());
            assertEquals(0, started.getIntExtra("position", -1));
            // A from value of 2 marks the outstanding case, which DetailActivity2 shows with its
            // due date.
            assertEquals(2, started.getIntExtra("from", -1));
        }
    }

    @Test
    public void olderFormsOpenTheTappedRow() throws Exception {
        try (RecordingServer server = new RecordingServer(body -> body.contains("apiname=dispatch") ? DISPATCH : OUTSTANDING)) {
            Host.setNetworks(true, false);
            // The older DispatchFragment and BillingFragment are shown in a plain
            // FragmentActivity, since MainActivity holds only the newer forms.
            FragmentActivity activity = plainActivityShowing(new DispatchFragment(), new BillingFragment()).get();
            ViewGroup dispatchList = Host.list(activity, DispatchFragment.class);
            ViewGroup billingList = Host.list(activity, BillingFragment.class);
            assertTrue(Host.idleUntil(() -> dispatchList.getChildCount() == 2 && billingList.getChildCount() == 2));

            dispatchList.getChildAt(0).performClick();
            // The older forms pass the tapped row's whole map as details, so its disp_id_pk and
            // Invoice_No can be read back.
            assertEquals("1", ((Map<?, ?>) shadowOf(activity).getNextStartedActivity().getSerializableExtra("details")).get("disp_id_pk"));
            billingList.getChildAt(0).performClick();
            assertEquals("INV-1", ((Map<?, ?>) shadowOf(activity).getNextStartedActivity().getSerializableExtra("details")).get("Invoice_No"));
        }
    }

    @Test
    public void leavingBeforeTheRepliesArriveIsSafe() throws Exception {
        CountDownLatch left = new CountDownLatch(1);
        // The server holds every reply until both activities are destroyed, so each reply arrives
        // after its fragment is gone.
        try (RecordingServer server = new RecordingServer(body -> {
            try {
                left.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return body.contains("apiname=dispatch") ? DISPATCH : NO_DATA;
        })) {
            Host.setNetworks(true, false);
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
            plainActivityShowing(new DispatchFragment(), new BillingFragment()).pause().stop().destroy();
            left.countDown();
            // Two activities with two fragments each send four calls, and each reply is expected
            // to be logged under the tag response is even after destruction.
            assertTrue(Host.idleUntil(() -> ShadowLog.getLogsForTag("response is").size() == 4));
        }
    }

    /** A plain activity that shows the given fragments. */
    private static ActivityController<FragmentActivity> plainActivityShowing(Fragment... fragments) {
        // setup takes the activity to resumed, and commitNow attaches the fragments at once, so
        // their views exist as soon as this returns.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentTransaction transaction = controller.get().getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(android.R.id.content, fragment);
        }
        transaction.commitNow();
        return controller;
    }

    @Test
    public void statusOtherThanOneShowsNoDataFound() throws Exception {
        try (RecordingServer server = new RecordingServer(body -> NO_DATA)) {
            Host.setNetworks(true, false);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Each of the two fragments shows its own toast when STATUS is not 1, so the wait is
            // for two.
            assertTrue(Host.idleUntil(() -> ShadowToast.shownToastCount() == 2));

            assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
            assertEquals(0, Host.list(activity, DispatchFragment1.class).getChildCount());
            assertEquals(0, Host.list(activity, BillingFragment1.class).getChildCount());
        }
    }

    @Test
    public void withoutANetworkNothingIsSent() throws Exception {
        try (RecordingServer server = new RecordingServer(body -> DISPATCH)) {
            Host.setNetworks(false, false);
            Robolectric.buildActivity(MainActivity.class).setup();

            // With neither network connected, both fragments toast during setup itself, so no
            // idling is needed and the server never sees a request.
            assertEquals(2, ShadowToast.shownToastCount());
            assertEquals("Please Check your network connection", ShadowToast.getTextOfLatestToast());
            assertTrue(server.requests.isEmpty());
        }
    }
}
