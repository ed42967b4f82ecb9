package com.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renrotor.Host;
import com.renrotor.RecordingServer;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class APIManagerTest {
    private final List<String> replies = new CopyOnWriteArrayList<>();
    private final APIManager apiManager = new APIManager(RuntimeEnvironment.getApplication(), response -> {
        replies.add(response);
        return null;
    });

    @Test
    public void getCallReachesTheServerAndItsReplyTheInterface() throws Exception {
        try (RecordingServer server = new RecordingServer(body -> "{\"tips\":[\"buy\"]}")) {
            apiManager.getTips("9876543210", "New Zealand", "rs1", "cs1");
            assertTrue(Host.idleUntil(() -> !replies.isEmpty()));

            assertEquals("GET http://10.222.1.12/map/api/getTips/?mobileno=9876543210&country=New%20Zealand&rs=rs1&cs=cs1 ",
                    server.requests.get(0));
            assertEquals("{\"tips\":[\"buy\"]}", replies.get(0));
        }
    }

    @Test
    public void unreachableServerGivesTheVolleyError() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(closedPort));
        apiManager.callScreensaver();
        assertTrue(Host.idleUntil(() -> !replies.isEmpty()));

        assertTrue(replies.get(0), replies.get(0).startsWith("ERROR: com.android.volley.NoConnectionError"));
    }
}
