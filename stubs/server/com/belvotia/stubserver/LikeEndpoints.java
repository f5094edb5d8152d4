/*
 * Part of the stand-in backend (see StubServer): likes on statuses. A signed-in user's like on a
 * status toggles (answering "Y" when it now stands, "N" when it was taken back); a status's likers
 * are listed newest first, a page at a time.
 */
package com.belvotia.stubserver;

import com.belvotia.stubserver.StubServer.Call;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LikeEndpoints {

    /** One user's like on one status. */
    static final class Like {
        String likeId;
        String statusId;
        String userPid;
        String createTime;
    }

    private LikeEndpoints() {
    }

    static void register(StubServer server) {
        server.route("PUT", "v2_1/status/like/{statusId}", true, call -> toggle(server, call));
        server.route("POST", "v2_1/status/search-like/{statusId}", true, call -> likers(server, call));
    }

    private static Object toggle(StubServer server, Call call) {
        String statusId = call.path.get("statusId");
        for (Like like : server.seed.likes) {
            if (like.statusId.equals(statusId) && like.userPid.equals(call.user.userPid)) {
                server.seed.likes.remove(like);
                return "N";
            }
        }
        Like like = new Like();
        like.likeId = String.valueOf(9501 + server.seed.likeCount++);
        like.statusId = statusId;
        like.userPid = call.user.userPid;
        like.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        server.seed.likes.add(like);
        return "Y";
    }

    /** PageResponseObject of StatusFavoriteData. */
    private static Object likers(StubServer server, Call call) {
        int count = Integer.parseInt(call.body("count"));
        int pageNum = Integer.parseInt(call.body("pageNum"));
        List<Map<String, Object>> all = new ArrayList<>();
        for (int i = server.seed.likes.size() - 1; i >= 0; i--) {
            Like like = server.seed.likes.get(i);
            if (like.statusId.equals(call.path.get("statusId"))) {
                Seed.User liker = server.seed.user(like.userPid);
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("userPid", liker.userPid);
                user.put("mobile", liker.mobile);
                user.put("logoUrl", liker.logoUrl);
                user.put("userName", liker.name);
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("likeId", like.likeId);
                record.put("createTime", like.createTime);
                record.put("likeUserInfo", user);
                all.add(record);
            }
        }
        return StubServer.page(all, pageNum, count);
    }
}
