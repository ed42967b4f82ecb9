package com.api;

import static org.junit.Assert.assertEquals;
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

@RunWith(RobolectricTestRunner.class)
public class APIPostManagerTest {

    @Test
    public void formCallPostsItsValuesAndTheReplyReachesTheInterface() throws Exception {
        List<String> replies = new CopyOnWriteArrayList<>();
        try (RecordingServer server = new RecordingServer(body -> "{\"STATUS\":\"1\",\"balance\":\"6600\"}")) {
            Map<String, String> values = new LinkedHashMap<>();
            values.put("pc", "P001");
            values.put("name", "Shah & Co");
            new APIPostManager(RuntimeEnvironment.getApplication(), response -> {
                replies.add(response);
                return null;
            }).getAccountDetails(values);
            assertTrue(Host.idleUntil(() -> !replies.isEmpty()));

            assertEquals("POST http://203.0.113.8/textileapi/rest/getAccountDetails pc=P001&name=Shah+%26+Co&",
                    server.requests.get(0));
            assertEquals("{\"STATUS\":\"1\",\"balance\":\"6600\"}", replies.get(0));
        }
    }
}
