/*
 * Part of the stand-in backend (see StubServer): statuses and their comments. A status sent by a signed-in
 * user is kept with its text, topic, picture paths and video, and answers its new id (the seeded ones have ids
 * below 6001, the sent ones from 6001). The school's feed and a user's page list the statuses newest first, a
 * page at a time, with their likes and comments; a status shielded by the staff shows to the staff and its
 * sender only. A status is deleted by its sender or the school's leaders; staff shield and unshield parents'
 * statuses, leaders teachers' too. A comment or a reply needs text; it is deleted by its writer, the status's
 * sender or the school's leaders. The school's feed carries the seeded adverts (dynamicFlag 1) at their places.
 */
package com.belvotia.stubserver;

import com.belvotia.stubserver.StubServer.ApiError;
import com.belvotia.stubserver.StubServer.Call;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.belvotia.stubserver.StubServer.json;

public final class StatusEndpoints {

    static final int WRONG_SCHOOL = 8007;
    static final int NO_SUCH_STATUS = 8101;
    static final int NOT_ALLOWED = 8102;
    static final int EMPTY_TEXT = 8103;
    private static final int FIRST_SENT_ID = 6001;

    /** A status as the app sent it (SendStatusBody), with its id, sender and time; isTop 1 stands first. */
    public static final class Status {
        public String statusId;
        public String userPid;
        public String schoolId;
        public String topicId;
        public String textInfo;
        public List<String> picUrl = new ArrayList<>();
        public String videoUrl;
        public String videoCover;
        public String createTime;
        public int isTop;
        public boolean shielded;
    }

    /** A comment on a status; a reply names the user it answers. */
    static final class Comment {
        String commentId;
        String statusId;
        String userPid;
        String targetUserPid;
        String content;
        String createTime;
    }

    /** An advert in the school's feed: a StatusData row with dynamicFlag 1, at this place counted from 0. */
    static final class Advert {
        String statusId;
        int position;
        String createTime;
        String textInfo;
        String advertiser;
        String image;
        String link;
    }

    private StatusEndpoints() {
    }

    static void register(StubServer server) {
        server.route("POST", "v2_1/status/send", true, call -> send(server, call));
        server.route("POST", "v2_1/status/search", true, call -> feed(server, call, null));
        server.route("POST", "v2_1/status/search-personal/{userPid}", true, call -> feed(server, call, call.path.get("userPid")));
        server.route("GET", "v2_1/status/detail/{statusId}", true, call -> data(server, status(server, call), call.user));
        server.route("GET", "v2_1/status/isSheild/{statusId}", true, call -> status(server, call).shielded ? "Y" : "N");
        server.route("PUT", "v2_1/status/shield/{schoolId}/{statusId}", true, call -> shield(server, call));
        server.route("DELETE", "v2_1/status/del/{statusId}", true, call -> delete(server, call));
        server.route("POST", "v2_1/status/search-comment/{statusId}/{schoolId}", true, call -> comments(server, call));
        server.route("POST", "v2_1/status/comment", true, call -> comment(server, call, null));
        server.route("POST", "v2_1/status/comment/reply", true, call -> comment(server, call, call.body("targetUserPid")));
        server.route("DELETE", "v2_1/status/comment/del/{commentId}", true, call -> deleteComment(server, call));
    }

    private static Object send(StubServer server, Call call) {
        if (!call.user.schoolId.equals(call.body("schoolId"))) {
            throw new ApiError(WRONG_SCHOOL, "not this user's school");
        }
        Status status = server.gson.fromJson(call.body, Status.class);
        int id = FIRST_SENT_ID;
        for (Status held : server.seed.statuses) {
            id = Math.max(id, Integer.parseInt(held.statusId) + 1);
        }
        status.statusId = String.valueOf(id);
        status.userPid = call.user.userPid;
        status.createTime = now();
        status.isTop = 0;
        status.shielded = false;
        server.seed.statuses.add(status);
        return status.statusId;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Status status(StubServer server, Call call) {
        for (Status status : server.seed.statuses) {
            if (status.statusId.equals(call.path.get("statusId")) && status.schoolId.equals(call.user.schoolId)
                    && (!status.shielded || !call.user.isParent() || status.userPid.equals(call.user.userPid))) {
                return status;
            }
        }
        throw new ApiError(NO_SUCH_STATUS, "no such status");
    }

    /** PageResponseObject of StatusData: the school's statuses, or one user's, top ones first, then newest first. */
    private static Object feed(StubServer server, Call call, String userPid) {
        if (!call.user.schoolId.equals(call.body("schoolId"))) {
            throw new ApiError(WRONG_SCHOOL, "not this user's school");
        }
        List<Status> shown = new ArrayList<>();
        for (Status status : server.seed.statuses) {
            if (status.schoolId.equals(call.user.schoolId) && (userPid == null || userPid.equals(status.userPid))
                    && (!status.shielded || !call.user.isParent() || status.userPid.equals(call.user.userPid))) {
                shown.add(status);
            }
        }
        shown.sort((a, b) -> a.isTop != b.isTop ? b.isTop - a.isTop : b.createTime.compareTo(a.createTime));
        List<Object> records = new ArrayList<>();
        for (Status status : shown) {
            records.add(data(server, status, call.user));
        }
        for (Advert advert : userPid == null ? server.seed.feedAdverts : new ArrayList<Advert>()) {
            records.add(Math.min(advert.position, records.size()), json("statusId", advert.statusId,
                    "createTime", advert.createTime, "textInfo", advert.textInfo, "dynamicFlag", 1,
                    "statusUserInfo", json("userPid", "advert" + advert.statusId, "userName", advert.advertiser),
                    "androidAdvertiseImg", advert.image, "advertiseUrl", advert.link));
        }
        return StubServer.page(records, Integer.parseInt(call.body("pageNum")), Integer.parseInt(call.body("count")));
    }

    /** StatusData as the viewer sees it. */
    private static Object data(StubServer server, Status status, Seed.User viewer) {
        List<Object> likes = new ArrayList<>();
        boolean liked = false;
        for (LikeEndpoints.Like like : server.seed.likes) {
            if (like.statusId.equals(status.statusId)) {
                liked |= like.userPid.equals(viewer.userPid);
                likes.add(json("createTime", like.createTime, "likeId", Long.parseLong(like.likeId),
                        "likeUserInfo", user(server, like.userPid)));
            }
        }
        List<Object> comments = new ArrayList<>();
        for (Comment comment : server.seed.comments) {
            if (comment.statusId.equals(status.statusId)) {
                comments.add(comment(server, comment));
            }
        }
        String topicName = null;
        for (TopicEndpoints.Topic topic : server.seed.topics) {
            if (String.valueOf(topic.id).equals(status.topicId)) {
                topicName = topic.name;
            }
        }
        return json("statusId", status.statusId, "createTime", status.createTime, "textInfo", status.textInfo,
                "picUrl", status.picUrl, "videoUrl", status.videoUrl, "videoCover", status.videoCover,
                "commentCount", comments.size(), "likeCount", likes.size(), "isShield", status.shielded ? 1 : 0,
                "like", liked, "statusUserInfo", user(server, status.userPid), "comments", comments, "likes", likes,
                "dynamicFlag", 0, "isTop", status.isTop, "topicName", topicName);
    }

    /** UserBasicInformationData without the school. */
    static Object user(StubServer server, String userPid) {
        Seed.User user = server.seed.user(userPid);
        return user == null ? null : json("userPid", user.userPid, "userName", user.name, "mobile", user.mobile,
                "userRole", user.role, "userTag", user.tag, "logoUrl", user.logoUrl, "statusBgUrl", user.statusBgUrl,
                "albumBgUrl", user.albumBgUrl);
    }

    /** Staff shield parents' statuses, leaders teachers' too; answers "Y" once shielded, "N" once shown again. */
    private static Object shield(StubServer server, Call call) {
        if (!call.user.schoolId.equals(call.path.get("schoolId"))) {
            throw new ApiError(WRONG_SCHOOL, "not this user's school");
        }
        Status status = status(server, call);
        Seed.User sender = server.seed.user(status.userPid);
        if (call.user.isParent() || !(sender.isParent() || call.user.seesSchool() && !sender.seesSchool())) {
            throw new ApiError(NOT_ALLOWED, "may not shield this status");
        }
        status.shielded = !status.shielded;
        return status.shielded ? "Y" : "N";
    }

    private static Object delete(StubServer server, Call call) {
        Status status = status(server, call);
        if (!status.userPid.equals(call.user.userPid) && !call.user.seesSchool()) {
            throw new ApiError(NOT_ALLOWED, "may not delete this status");
        }
        server.seed.statuses.remove(status);
        server.seed.comments.removeIf(comment -> comment.statusId.equals(status.statusId));
        server.seed.likes.removeIf(like -> like.statusId.equals(status.statusId));
        return null;
    }

    /** PageResponseObject of StatusCommentData, oldest first. */
    private static Object comments(StubServer server, Call call) {
        Status status = status(server, call);
        List<Object> all = new ArrayList<>();
        for (Comment comment : server.seed.comments) {
            if (comment.statusId.equals(status.statusId)) {
                all.add(comment(server, comment));
            }
        }
        return StubServer.page(all, Integer.parseInt(call.body("pageNum")), Integer.parseInt(call.body("count")));
    }

    private static Object comment(StubServer server, Comment comment) {
        return json("commentId", comment.commentId, "content", comment.content, "createTime", comment.createTime,
                "level", comment.targetUserPid == null ? 1 : 2, "commentUserInfo", user(server, comment.userPid),
                "targetUserInfo", comment.targetUserPid == null ? null : user(server, comment.targetUserPid));
    }

    /** SendStatusCommentBody or ReplyStatusCommentBody: answers the stored StatusCommentData. */
    private static Object comment(StubServer server, Call call, String targetUserPid) {
        call.path.put("statusId", call.body("statusId"));
        Status status = status(server, call);
        String content = call.body("content");
        if (content == null || content.trim().isEmpty()) {
            throw new ApiError(EMPTY_TEXT, "empty comment");
        }
        if (targetUserPid != null && server.seed.user(targetUserPid) == null) {
            throw new ApiError(NOT_ALLOWED, "no such user to reply to");
        }
        Comment comment = new Comment();
        comment.commentId = String.valueOf(9701 + server.seed.commentCount++);
        comment.statusId = status.statusId;
        comment.userPid = call.user.userPid;
        comment.targetUserPid = targetUserPid;
        comment.content = content;
        comment.createTime = now();
        server.seed.comments.add(comment);
        return comment(server, comment);
    }

    private static Object deleteComment(StubServer server, Call call) {
        for (Comment comment : server.seed.comments) {
            if (comment.commentId.equals(call.path.get("commentId"))) {
                Status status = null;
                for (Status held : server.seed.statuses) {
                    if (held.statusId.equals(comment.statusId)) {
                        status = held;
                    }
                }
                if (!comment.userPid.equals(call.user.userPid) && !call.user.seesSchool()
                        && (status == null || !status.userPid.equals(call.user.userPid))) {
                    throw new ApiError(NOT_ALLOWED, "may not delete this comment");
                }
                server.seed.comments.remove(comment);
                return null;
            }
        }
        throw new ApiError(NOT_ALLOWED, "no such comment");
    }

    /** The statuses sent since the seed was loaded, oldest first. */
    public static List<Status> sent() throws IOException {
        StubServer server = StubServer.get();
        synchronized (server) {
            List<Status> sent = new ArrayList<>();
            for (Status status : server.seed.statuses) {
                if (Integer.parseInt(status.statusId) >= FIRST_SENT_ID) {
                    sent.add(status);
                }
            }
            return sent;
        }
    }

    /** The statuses held now (seeded and sent, not deleted), in the order they came. */
    public static List<Status> held() throws IOException {
        StubServer server = StubServer.get();
        synchronized (server) {
            return new ArrayList<>(server.seed.statuses);
        }
    }

    /** The comments held now on a status, oldest first: "writer: text". */
    public static List<String> comments(String statusId) throws IOException {
        StubServer server = StubServer.get();
        synchronized (server) {
            List<String> texts = new ArrayList<>();
            for (Comment comment : server.seed.comments) {
                if (comment.statusId.equals(statusId)) {
                    texts.add(comment.userPid + ": " + comment.content);
                }
            }
            return texts;
        }
    }
}
