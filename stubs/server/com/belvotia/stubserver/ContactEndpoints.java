/*
 * Part of the stand-in backend (see StubServer): what a contact's page asks. Starting a chat with a
 * user of the same school is allowed (the IM friendship the backend would set up); a user's last
 * status pictures are the pictures of the statuses that user sent there, newest first. Staff remove a
 * parent, and leaders and administrators a teacher, from their school: the user leaves the school's
 * contacts.
 */
package com.belvotia.stubserver;

import com.belvotia.stubserver.StubServer.ApiError;
import com.belvotia.stubserver.StubServer.Call;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ContactEndpoints {

    static final int NO_SUCH_USER = 8008;
    static final int NOT_ALLOWED = 8020;
    static final int LAST_PICTURES = 9;

    private ContactEndpoints() {
    }

    static void register(StubServer server) {
        server.route("GET", "v2_1/user/init-tim-friend/{toUserPid}", true, call -> initTimFriend(server, call));
        server.route("GET", "v2_1/status/search-picture/{schoolId}/{userPid}", true, call -> lastPictures(server, call));
        server.route("POST", "v2_1/parent/del/{schoolId}/{parentId}", true,
                call -> remove(server, call, call.path.get("parentId"), true));
        server.route("POST", "v2_1/teacher/del/{schoolId}/{teacherId}", true,
                call -> remove(server, call, call.path.get("teacherId"), false));
    }

    private static Object remove(StubServer server, Call call, String userPid, boolean parent) {
        Seed.User user = server.seed.user(userPid);
        String schoolId = call.path.get("schoolId");
        if (user == null || !schoolId.equals(user.schoolId) || user.isParent() != parent) {
            throw new ApiError(NO_SUCH_USER, "no such user in this school");
        }
        if (!schoolId.equals(call.user.schoolId) || call.user.isParent() || (!parent && !call.user.seesSchool())) {
            throw new ApiError(NOT_ALLOWED, "not allowed to remove this user");
        }
        user.schoolId = null;
        return null;
    }

    /** The school a user belongs to, null once removed from it. */
    public static String schoolOf(String userPid) throws IOException {
        StubServer server = StubServer.get();
        synchronized (server) {
            return server.seed.user(userPid).schoolId;
        }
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
