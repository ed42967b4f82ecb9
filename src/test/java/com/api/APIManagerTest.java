/*
 * Exercises APIManager against a RecordingServer, collecting each reply the response interface
 * receives and running the main looper with Host.idleUntil until enough have arrived. The tests
 * check the exact GET address sent, how free text is encoded in query values, that calls do not
 * each start a request queue, and what an unreachable server hands back.
 */
package com.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renrotor.Host;
import com.renrotor.RecordingServer;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class APIManagerTest {
    private final List<String> replies = new CopyOnWriteArrayList<>();
    /**
     * Every reply, and any error text, is added to replies; the tests watch its size to know when
     * the calls have finished.
     */
    private final APIManager apiManager = new APIManager(RuntimeEnvironment.getApplication(), response -> {
        replies.add(response);
        return null;
    });

    @Test
    public void getCallReachesTheServerAndItsReplyTheInterface() throws Exception {
        try (RecordingServer server = new RecordingServer(body -> "{\"tips\":[\"buy\"]}")) {
            apiManager.getTips("9876543210", "New Zealand", "rs1", "cs1");
            assertTrue(Host.idleUntil(() -> !replies.isEmpty()));

            // Each recorded request is the method, the full address and a trailing space; the
            // space in New Zealand is sent as %20.
            assertEquals("GET http://10.222.1.12/map/api/getTips/?mobileno=9876543210&country=New%20Zealand&rs=rs1&cs=cs1 ",
                    server.requests.get(0));
            assertEquals("{\"tips\":[\"buy\"]}", replies.get(0));
        }
    }

    @Test
    public void freeTextIsSentEncoded() throws Exception {
        try (RecordingServer server = new RecordingServer(body -> "{}")) {
            apiManager.sendOtp("9876543210");
            apiManager.getFeedBack("late & short=2", "9876543210", "rs1", "cs1");
            apiManager.sendFeedBack("9876543210", "good app", "ba ok", "a+b", "rs1", "cs1");
            apiManager.setCustomerDetails("9876543210", "Ravi Kumar", "Shah", "ravi+1@example.com", "New Delhi",
                    "Delhi", "India", "1990-01-01", "ABCDE1234F", "rs1", "cs1");
            apiManager.getLevelsDetailsOnSearch("cotton & silk", "rs1", "cs1");
            assertTrue(Host.idleUntil(() -> replies.size() == 5));

            // containsAll is used because the five calls may reach the server in any order. In
            // query values a space becomes %20, & becomes %26, = becomes %3D, + becomes %2B and @
            // becomes %40, so late & short=2 arrives as late%20%26%20short%3D2.
            assertTrue(server.requests.toString(), server.requests.containsAll(Arrays.asList(
                    "GET http://10.222.1.12/map/api/getOTP/?mobile_no=9876543210 ",
                    "GET http://10.222.1.12/map/api/getFeedback?feedback=late%20%26%20short%3D2&is_from_cv_andr=1&mobileno=9876543210&rs=rs1&cs=cs1 ",
                    "GET http://10.222.1.12/map/api/submitfeedback?mobileno=9876543210&is_from_cv_andr=1&app=good%20app&ba=ba%20ok&feedback=a%2Bb&rs=rs1&cs=cs1 ",
                    "GET http://10.222.1.12/map/api/updateUserdetails?mobileno=9876543210&firstname=Ravi%20Kumar&lastname=Shah&email=ravi%2B1%40example.com&city=New%20Delhi&state=Delhi&country=India&is_from=CV_ANDR&dob=1990-01-01&pan_number=ABCDE1234F&rs=rs1&cs=cs1 ",
                    "GET http://10.222.1.12/map/api/getTechnicalLevels/?limit=20&compName=cotton%20%26%20silk&rs=rs1&cs=cs1 ")));
        }
    }

    @Test
    public void callsShareOneRequestQueue() throws Exception {
        try (RecordingServer server = new RecordingServer(body -> "{}")) {
            apiManager.getCVNews("rs1", "cs1");
            // The count is taken after the first call, so that call's queue threads are already
            // included. A Volley queue starts five dispatcher threads by default, so a new queue
            // for each of the next two calls would add about ten and fail the check.
            int threads = Thread.activeCount();
            apiManager.getOffers("rs1", "cs1");
            apiManager.bankdetails("rs1", "cs1");
            assertTrue(Host.idleUntil(() -> replies.size() == 3));

            assertTrue(Thread.activeCount() - threads + " more threads", Thread.activeCount() < threads + 5);
        }
    }

    @Test
    public void unreachableServerGivesTheVolleyError() throws Exception {
        int closedPort;
        // Port 0 lets the socket take any free port, and closing it at once leaves that port with
        // nothing listening for the proxy setting below.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(closedPort));
        apiManager.callScreensaver();
        assertTrue(Host.idleUntil(() -> !replies.isEmpty()));

        // The interface receives the error's text prefixed with ERROR: in place of a server body.
        assertTrue(replies.get(0), replies.get(0).startsWith("ERROR: com.android.volley.NoConnectionError"));
    }
}
