/*
 * Part of the stand-in backend (see StubServer): what a contact's page asks. Starting a chat with a
 * user of the same school is allowed (the IM friendship the backend would set up); a user's last
 * status pictures are the pictures of the statuses that user sent there, newest first.
 */
package com.belvotia.stubserver;

import com.belvotia.stubserver.StubServer.ApiError;
import com.belvotia.stubserver.StubServer.Call;

import java.util.ArrayList;
import java.util.List;

final class ContactEndpoints {

    static final int NO_SUCH_USER = 8008;
    static final int LAST_PICTURES = 9;

    private ContactEndpoints() {
    }

    static void register(StubServer server) {
        server.route("GET", "v2_1/user/init-tim-friend/{toUserPid}", true, call -> initTimFriend(server, call));
        server.route("GET", "v2_1/status/search-picture/{schoolId}/{userPid}", true, call -> lastPictures(server, call));
    }

    private static Object initTimFriend(StubServer server, Call call) {
        Seed.User partner = server.seed.user(call.path.get("toUserPid"));
        if (partner == null || !call.user.schoolId.equals(partner.schoolId)) {
            throw new ApiError(NO_SUCH_USER, "no such user in this school");
        }
        return null;
    }

    private static Object lastPictures(StubServer server, Call call) {
        List<String> pictures = new ArrayList<>();
        List<StatusEndpoints.Status> statuses = server.seed.statuses;
        for (int i = statuses.size() - 1; i >= 0 && pictures.size() < LAST_PICTURES; i--) {
            StatusEndpoints.Status status = statuses.get(i);
            if (status.userPid.equals(call.path.get("userPid")) && status.schoolId.equals(call.path.get("schoolId"))) {
                for (String picture : status.picUrl) {
                    if (pictures.size() < LAST_PICTURES) {
                        pictures.add(picture);
                    }
                }
            }
        }
        return pictures;
    }
}
