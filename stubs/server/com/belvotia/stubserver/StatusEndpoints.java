/*
 * Part of the stand-in backend (see StubServer): the status endpoint. A status sent by a signed-in user is
 * kept with its text, topic, picture paths and video, in the order they arrive, and answers its new id.
 */
package com.belvotia.stubserver;

import com.belvotia.stubserver.StubServer.ApiError;
import com.belvotia.stubserver.StubServer.Call;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class StatusEndpoints {

    static final int WRONG_SCHOOL = 8007;

    /** A status as the app sent it (SendStatusBody), with its id and sender. */
    public static final class Status {
        public String statusId;
        public String userPid;
        public String schoolId;
        public String topicId;
        public String textInfo;
        public List<String> picUrl = new ArrayList<>();
        public String videoUrl;
        public String videoCover;
    }

    private StatusEndpoints() {
    }

    static void register(StubServer server) {
        server.route("POST", "v2_1/status/send", true, call -> send(server, call));
    }

    private static Object send(StubServer server, Call call) {
        if (!call.user.schoolId.equals(call.body("schoolId"))) {
            throw new ApiError(WRONG_SCHOOL, "not this user's school");
        }
        Status status = server.gson.fromJson(call.body, Status.class);
        status.statusId = String.valueOf(6001 + server.seed.statuses.size());
        status.userPid = call.user.userPid;
        server.seed.statuses.add(status);
        return status.statusId;
    }

    /** The statuses sent since the seed was loaded, oldest first. */
    public static List<Status> sent() throws IOException {
        StubServer server = StubServer.get();
        synchronized (server) {
            return new ArrayList<>(server.seed.statuses);
        }
    }
}
