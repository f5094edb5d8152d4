/*
 * Part of the stand-in backend (see StubServer): the home tab's unread counts. The school notices count
 * those sent to the user and not read and the system notices the user's list has not shown (NoticeEndpoints),
 * the leave and applications waiting for the user's answer and the user's own answered leave not yet seen
 * (LeaveEndpoints).
 */
package com.belvotia.stubserver;

import com.belvotia.stubserver.StubServer.ApiError;
import com.belvotia.stubserver.StubServer.Call;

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
        int notices = NoticeEndpoints.unread(server, call);
        int leave = LeaveEndpoints.unread(server.seed, call);
        return StubServer.json("unreadSchoolNoticeCount", notices, "unreadLeaveCount", leave,
                "unreadSystemNoticeCount", NoticeEndpoints.unreadSystem(server, call), "pendingCount", leave,
                "haveBeenApproval", LeaveEndpoints.answeredUnseen(server.seed, call));
    }
}
