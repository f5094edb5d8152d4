/*
 * Part of the stand-in backend (see StubServer): school notices. A notice sent by a signed-in user
 * goes to the chosen classes' teachers (type 1) or to the chosen teachers (type 2) of the sender's
 * school; a user's inbox holds the notices sent to them, newest first, a page at a time, unread.
 */
package com.belvotia.stubserver;

import com.belvotia.stubserver.StubServer.ApiError;
import com.belvotia.stubserver.StubServer.Call;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class NoticeEndpoints {

    static final int TO_CLASSES = 1;

    /** A notice as the app sent it (SendNoticeBody), with its id, sender and time. */
    static final class Notice {
        String noticeId;
        String senderID;
        String createTime;
        String schoolId;
        String title;
        String content;
        int type;
        List<String> picUrl = new ArrayList<>();
        List<String> classIds = new ArrayList<>();
        List<String> teacherIds = new ArrayList<>();

        boolean sentTo(Seed.User user) {
            if (type == TO_CLASSES) {
                for (String classId : classIds) {
                    if (user.classIds.contains(classId)) {
                        return true;
                    }
                }
                return false;
            }
            return teacherIds.contains(user.userPid);
        }
    }

    private NoticeEndpoints() {
    }

    static void register(StubServer server) {
        server.route("POST", "v2_1/notice/send", true, call -> send(server, call));
        server.route("POST", "v2_1/notice/query-receive", true, call -> received(server, call));
    }

    private static Object send(StubServer server, Call call) {
        if (!call.user.schoolId.equals(call.body("schoolId"))) {
            throw new ApiError(StatusEndpoints.WRONG_SCHOOL, "not this user's school");
        }
        Notice notice = server.gson.fromJson(call.body, Notice.class);
        notice.noticeId = String.valueOf(9001 + server.seed.notices.size());
        notice.senderID = call.user.userPid;
        notice.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        server.seed.notices.add(notice);
        return null;
    }

    /** PageResponseObject of MineReceivedNoticeData. */
    private static Object received(StubServer server, Call call) {
        int count = Integer.parseInt(call.body("count"));
        int pageNum = Integer.parseInt(call.body("pageNum"));
        List<Notice> inbox = new ArrayList<>();
        for (int i = server.seed.notices.size() - 1; i >= 0; i--) {
            Notice notice = server.seed.notices.get(i);
            if (notice.schoolId.equals(call.user.schoolId) && notice.sentTo(call.user)) {
                inbox.add(notice);
            }
        }
        List<Map<String, Object>> records = new ArrayList<>();
        for (int i = (pageNum - 1) * count; i < Math.min(inbox.size(), pageNum * count); i++) {
            Notice notice = inbox.get(i);
            Seed.User sender = server.seed.user(notice.senderID);
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("noticeId", notice.noticeId);
            record.put("title", notice.title);
            record.put("content", notice.content);
            record.put("createTime", notice.createTime);
            record.put("senderID", notice.senderID);
            // notices are read in the web notice page, which is no part of this backend
            record.put("haveRead", false);
            record.put("senderName", sender.name);
            record.put("senderTag", sender.tag);
            record.put("logoUrl", sender.logoUrl);
            records.add(record);
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("records", records);
        page.put("total", inbox.size());
        page.put("size", count);
        page.put("pageNum", pageNum);
        page.put("hasNextPage", pageNum * count < inbox.size());
        return page;
    }
}
