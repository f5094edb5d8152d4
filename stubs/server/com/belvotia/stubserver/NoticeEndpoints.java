/*
 * Part of the stand-in backend (see StubServer): school notices. A notice sent by a signed-in user
 * goes to the chosen classes' teachers (type 1) or to the chosen teachers (type 2) of the sender's
 * school; a user's inbox holds the notices sent to them, newest first, a page at a time. The notice
 * page (the web server's h5_v2_1/notice_detail, which reads the notice here) marks it read for its
 * reader; the sender lists, counts and deletes their own. System notices come from the seed.
 */
package com.belvotia.stubserver;

import com.belvotia.stubserver.StubServer.ApiError;
import com.belvotia.stubserver.StubServer.Call;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class NoticeEndpoints {

    static final int TO_CLASSES = 1;
    /** The code the read statistics of a deleted notice answer, which SchoolCountActivity reads. */
    static final int NO_SUCH_NOTICE = 7001;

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
        /** The users who opened the notice page. */
        List<String> readers = new ArrayList<>();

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

        List<Seed.User> recipients(Seed seed) {
            List<Seed.User> recipients = new ArrayList<>();
            for (Seed.User user : seed.users) {
                if (schoolId.equals(user.schoolId) && sentTo(user)) {
                    recipients.add(user);
                }
            }
            return recipients;
        }
    }

    /** A notice of the app's makers to every user (SystemNoticeData): 1 its own page, 2 a link. */
    static final class SystemNotice {
        int noticeId;
        String createTime;
        String title;
        int noticeType;
        String linkUrl;
        String picture;
        /** The users whose list has shown the notice. */
        transient List<String> readers = new ArrayList<>();
    }

    private NoticeEndpoints() {
    }

    static void register(StubServer server) {
        server.route("POST", "v2_1/notice/send", true, call -> send(server, call));
        server.route("POST", "v2_1/notice/query-receive", true, call -> received(server, call));
        server.route("POST", "v2_1/notice/query-send", true, call -> sent(server, call));
        server.route("DELETE", "v2_1/notice/del/{noticeId}", true, call -> {
            server.seed.notices.remove(own(server, call));
            return null;
        });
        server.route("GET", "v2_1/notice/read/detail/{noticeId}", true, call -> readDetail(server, call));
        server.route("POST", "v2_1/notice/system-receive", true, call -> systemNotices(server, call));
        server.route("GET", "h5_v2_1/notice_detail", true, call -> read(server, call));
    }

    private static <T> List<T> reversed(List<T> list) {
        List<T> reversed = new ArrayList<>(list);
        Collections.reverse(reversed);
        return reversed;
    }

    /** The asked page of the list, as a PageResponse's data. */
    private static Map<String, Object> page(Call call, List<?> all) {
        int count = Integer.parseInt(call.body("count"));
        int pageNum = Integer.parseInt(call.body("pageNum"));
        return StubServer.page(all, pageNum, count);
    }

    private static Notice notice(StubServer server, String noticeId) {
        for (Notice notice : server.seed.notices) {
            if (notice.noticeId.equals(noticeId)) {
                return notice;
            }
        }
        throw new ApiError(NO_SUCH_NOTICE, "the notice was deleted");
    }

    private static Notice own(StubServer server, Call call) {
        Notice notice = notice(server, call.path.get("noticeId"));
        if (!notice.senderID.equals(call.user.userPid)) {
            throw new ApiError(NO_SUCH_NOTICE, "not this user's notice");
        }
        return notice;
    }

    /** PageResponseObject of MineSendNoticeData. */
    private static Object sent(StubServer server, Call call) {
        List<Map<String, Object>> records = new ArrayList<>();
        for (Notice notice : reversed(server.seed.notices)) {
            if (notice.senderID.equals(call.user.userPid)) {
                records.add(StubServer.json("noticeId", Integer.parseInt(notice.noticeId), "title", notice.title,
                        "content", notice.content, "createTime", notice.createTime, "countRead", notice.readers.size(),
                        "countsum", notice.recipients(server.seed).size(), "senderId", notice.senderID,
                        "senderName", call.user.name, "picUrl", notice.picUrl));
            }
        }
        return page(call, records);
    }

    /** NoticeReadStatisticsData: the recipients who read the notice and those who didn't. */
    private static Object readDetail(StubServer server, Call call) {
        Notice notice = notice(server, call.path.get("noticeId"));
        List<Object> read = new ArrayList<>();
        List<Object> unread = new ArrayList<>();
        for (Seed.User user : notice.recipients(server.seed)) {
            (notice.readers.contains(user.userPid) ? read : unread).add(StubServer.json("userPid", user.userPid,
                    "mobile", user.mobile, "logoUrl", user.logoUrl, "userName", user.name));
        }
        return StubServer.json("haveReadPerson", read, "unReadPerson", unread);
    }

    /** The asked page of the system notices, newest first: the user has read those it shows. */
    private static Object systemNotices(StubServer server, Call call) {
        Map<String, Object> page = page(call, reversed(server.seed.systemNotices));
        for (Object notice : (List<?>) page.get("records")) {
            if (!((SystemNotice) notice).readers.contains(call.user.userPid)) ((SystemNotice) notice).readers.add(call.user.userPid);
        }
        return page;
    }

    /** The system notices whose list the user has not been shown: the home tab's count (HomeEndpoints). */
    static int unreadSystem(StubServer server, Call call) {
        int count = 0;
        for (SystemNotice notice : server.seed.systemNotices) {
            if (!notice.readers.contains(call.user.userPid)) count++;
        }
        return count;
    }

    /** The notices sent to the user that the user has not read: the home tab's count (HomeEndpoints). */
    static int unread(StubServer server, Call call) {
        int count = 0;
        for (Notice notice : server.seed.notices) {
            if (notice.schoolId.equals(call.user.schoolId) && notice.sentTo(call.user) && !notice.readers.contains(call.user.userPid)) {
                count++;
            }
        }
        return count;
    }

    /** The notice page's data (NoticeDetailData), fetched with the reader's token: the reader has read it. */
    private static Object read(StubServer server, Call call) {
        Notice notice = notice(server, call.query.get("noticeId"));
        if (notice.sentTo(call.user) && !notice.readers.contains(call.user.userPid)) {
            notice.readers.add(call.user.userPid);
        }
        Seed.User sender = server.seed.user(notice.senderID);
        return StubServer.json("noticeId", notice.noticeId, "title", notice.title, "content", notice.content,
                "createTime", notice.createTime, "senderID", notice.senderID, "senderName", sender.name,
                "logoUrl", sender.logoUrl, "senderTag", sender.tag);
    }

    private static Object send(StubServer server, Call call) {
        if (!call.user.schoolId.equals(call.body("schoolId"))) {
            throw new ApiError(StatusEndpoints.WRONG_SCHOOL, "not this user's school");
        }
        Notice notice = server.gson.fromJson(call.body, Notice.class);
        notice.noticeId = String.valueOf(9001 + server.seed.noticeCount++);
        notice.senderID = call.user.userPid;
        notice.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        server.seed.notices.add(notice);
        return null;
    }

    /** PageResponseObject of MineReceivedNoticeData. */
    private static Object received(StubServer server, Call call) {
        List<Map<String, Object>> inbox = new ArrayList<>();
        for (Notice notice : reversed(server.seed.notices)) {
            if (notice.schoolId.equals(call.user.schoolId) && notice.sentTo(call.user)) {
                Seed.User sender = server.seed.user(notice.senderID);
                inbox.add(StubServer.json("noticeId", notice.noticeId, "title", notice.title, "content", notice.content,
                        "createTime", notice.createTime, "senderID", notice.senderID,
                        "haveRead", notice.readers.contains(call.user.userPid), "senderName", sender.name,
                        "senderTag", sender.tag, "logoUrl", sender.logoUrl));
            }
        }
        return page(call, inbox);
    }

    /** The notices sent to this user as held (JSON), newest first: what their inbox lists. */
    public static String inbox(String userPid) throws IOException {
        StubServer server = StubServer.get();
        synchronized (server) {
            List<Notice> inbox = new ArrayList<>();
            for (Notice notice : reversed(server.seed.notices)) {
                if (notice.sentTo(server.seed.user(userPid))) {
                    inbox.add(notice);
                }
            }
            return server.gson.toJson(inbox);
        }
    }
}
