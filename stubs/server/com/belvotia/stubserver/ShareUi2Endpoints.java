/*
 * Part of the stand-in backend (see StubServer): the discover ranking and the leave list, answered from the
 * data in stubs/server/share-ui2.json. The ranking is ordered by score, best first; leave requests are filtered
 * by school, class and seeFlag (0 waiting, 1 answered, 2 the user's own) and paged.
 */
package com.belvotia.stubserver;

import com.belvotia.stubserver.StubServer.Call;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class ShareUi2Endpoints {

    private static final String DATA_FILE = "stubs/server/share-ui2.json";

    static final class Data {
        List<JsonObject> scores = new ArrayList<>();
        List<JsonObject> leaves = new ArrayList<>();
    }

    private static Data data;

    private ShareUi2Endpoints() {
    }

    static void register(StubServer server) throws IOException {
        data = new Gson().fromJson(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8), Data.class);
        server.route("GET", "v2_1/discover/query/talentRanking", true, call -> ranking(data, call));
        server.route("POST", "v2_1/leave/list/{schoolId}", true, call -> leaves(data, call));
    }

    private static Object ranking(Data data, Call call) {
        List<JsonObject> ranking = new ArrayList<>(data.scores);
        ranking.sort(Comparator.comparingInt((JsonObject score) -> score.get("score").getAsInt()).reversed());
        int count = Integer.parseInt(call.query.getOrDefault("count", "20"));
        return ranking.subList(0, Math.min(count, ranking.size()));
    }

    private static Object leaves(Data data, Call call) {
        String seeFlag = call.body("seeFlag");
        String classId = call.body("classId");
        List<Object> leaves = new ArrayList<>();
        for (JsonObject leave : data.leaves) {
            boolean shown = "2".equals(seeFlag) ? call.user.userPid.equals(text(leave, "creatorId")) : seeFlag.equals(text(leave, "seeFlag"));
            if (shown && text(leave, "schoolId").equals(call.path.get("schoolId"))
                    && (classId == null || classId.isEmpty() || classId.equals(text(leave, "classId")))) {
                leaves.add(leave);
            }
        }
        List<Object> records = page(leaves, call.body("pageNum"), call.body("count"));
        int pageNum = Integer.parseInt(call.body("pageNum"));
        return StubServer.json("records", records, "total", leaves.size(), "size", records.size(), "pageNum", pageNum,
                "hasNextPage", pageNum * Integer.parseInt(call.body("count")) < leaves.size());
    }

    private static List<Object> page(List<Object> items, String pageNo, String pageSize) {
        int size = Integer.parseInt(pageSize);
        int from = Math.min((Integer.parseInt(pageNo) - 1) * size, items.size());
        return new ArrayList<>(items.subList(from, Math.min(from + size, items.size())));
    }

    private static String text(JsonObject object, String name) {
        return object.get(name) == null || object.get(name).isJsonNull() ? null : object.get(name).getAsString();
    }
}
