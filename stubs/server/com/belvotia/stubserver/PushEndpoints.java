/*
 * Part of the stand-in backend (see StubServer): the push confirmation. The app confirms each push message
 * it handled (AckPushMessageBody); the server keeps the ids a signed-in user confirmed, so a message is
 * confirmed once.
 */
package com.belvotia.stubserver;

import com.belvotia.stubserver.StubServer.Call;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class PushEndpoints {

    private PushEndpoints() {
    }

    static void register(StubServer server) {
        server.route("POST", "v2_1/pushmessage/confirm", true, call -> confirm(server, call));
    }

    private static Object confirm(StubServer server, Call call) {
        if (call.body.has("messageIds") && call.body.get("messageIds").isJsonArray()) {
            for (JsonElement id : call.body.getAsJsonArray("messageIds")) {
                if (!server.seed.confirmedPushMessages.contains(id.getAsString())) {
                    server.seed.confirmedPushMessages.add(id.getAsString());
                }
            }
        }
        return null;
    }

    /** The ids of the push messages confirmed since the seed was loaded, in order. */
    public static List<String> confirmed() throws IOException {
        StubServer server = StubServer.get();
        synchronized (server) {
            return new ArrayList<>(server.seed.confirmedPushMessages);
        }
    }
}
