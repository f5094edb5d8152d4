/*
 * Part of the stand-in backend (see StubServer): the home tab's unread counts. The school notices count
 * those sent to the user (the inbox keeps no read marks), the leave those waiting in the class asked for
 * (the whole school for leaders).
 */
package com.belvotia.stubserver;

import com.belvotia.stubserver.StubServer.ApiError;
import com.belvotia.stubserver.StubServer.Call;
import com.google.gson.JsonObject;

final class HomeEndpoints {

    private HomeEndpoints() {
    }

    static void register(StubServer server) {
        server.route("GET", "v2_1/notice/count/my-unread", true, call -> unread(server, call));
    }

    /** NoticeUnReadTotalData. */
    private static Object unread(StubServer server, Call call) {
        if (!call.user.schoolId.equals(call.query.get("schoolId"))) {
            throw new ApiError(StatusEndpoints.WRONG_SCHOOL, "not this user's school");
        }
        int notices = 0;
        for (NoticeEndpoints.Notice notice : server.seed.notices) {
            notices += notice.schoolId.equals(call.user.schoolId) && notice.sentTo(call.user) ? 1 : 0;
        }
        String classId = call.query.get("classId");
        int leave = 0;
        for (JsonObject request : ShareUi2Endpoints.leaves()) {
            String leaveClass = request.get("classId").getAsString();
            leave += request.get("schoolId").getAsString().equals(call.user.schoolId) && "0".equals(request.get("seeFlag").getAsString())
                    && (classId == null || classId.isEmpty() ? call.user.seesSchool() || call.user.classIds.contains(leaveClass)
                    : classId.equals(leaveClass)) ? 1 : 0;
        }
        return StubServer.json("unreadSchoolNoticeCount", notices, "unreadLeaveCount", leave,
                "unreadSystemNoticeCount", 0, "pendingCount", leave, "haveBeenApproval", 0);
    }
}
