/*
 * Exercises APIPostManager against a RecordingServer: form values are posted to Myapplication.url
 * followed by the call's name, and each reply string is collected through a PostResponseInterface.
 */
package com.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renrotor.Host;
import com.renrotor.RecordingServer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class APIPostManagerTest {
    private final List<String> replies = new CopyOnWriteArrayList<>();
    private final PostResponseInterface collect = response -> {
        replies.add(response);
        return null;
    };

    @Test
    public void formCallPostsItsValuesAndTheReplyReachesTheInterface() throws Exception {
        try (RecordingServer server = new RecordingServer(body -> "{\"STATUS\":\"1\",\"balance\":\"6600\"}")) {
            Map<String, String> values = new LinkedHashMap<>();
            values.put("pc", "P001");
            values.put("name", "Shah & Co");
            new APIPostManager(RuntimeEnvironment.getApplication(), collect).getAccountDetails(values);
            assertTrue(Host.idleUntil(() -> !replies.isEmpty()));

            // The body is form-encoded in the map's insertion order with a trailing &, so Shah &
            // Co becomes Shah+%26+Co.
            assertEquals("POST http://203.0.113.8/textileapi/rest/getAccountDetails pc=P001&name=Shah+%26+Co&",
                    server.requests.get(0));
            assertEquals("{\"STATUS\":\"1\",\"balance\":\"6600\"}", replies.get(0));
        }
    }

    @Test
    public void loginLogsNoPasswordAndCallsShareOneRequestQueue() throws Exception {
        try (RecordingServer server = new RecordingServer(body -> "{\"STATUS\":\"1\"}")) {
            Map<String, String> values = new LinkedHashMap<>();
            values.put("apiname", "login");
            values.put("password", "s3cret-word");
            // Each call uses a fresh APIPostManager, so the thread check passes only if the
            // request queue is shared across instances rather than held by one.
            new APIPostManager(RuntimeEnvironment.getApplication(), collect).callUserLogin(values);
            // Counting after the first call leaves its queue's startup threads out; a second
            // Volley queue would add five dispatcher threads at its default size.
            int threads = Thread.activeCount();
            new APIPostManager(RuntimeEnvironment.getApplication(), collect).callUserLogin(values);
            new APIPostManager(RuntimeEnvironment.getApplication(), collect).callDispatchDetail(values);
            assertTrue(Host.idleUntil(() -> replies.size() == 3));

            assertTrue(server.requests.get(0), server.requests.get(0).contains("password=s3cret-word"));
            // The password has to reach the server in the body, yet no message captured by
            // ShadowLog may contain it.
            assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("s3cret-word")));
            assertTrue(Thread.activeCount() - threads + " more threads", Thread.activeCount() < threads + 5);
        }
    }
}
