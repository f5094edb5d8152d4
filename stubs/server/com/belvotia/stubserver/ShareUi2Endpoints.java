/*
 * Part of the stand-in backend (see StubServer): the discover ranking, the class bus attendance of a day and
 * the leave list, answered from the data in stubs/server/share-ui2.json. The ranking is ordered by score, best
 * first; a bus ride (added with addBusRide, as the bus's card readers would report it) counts for the to-school list (range 0) or the go-home list (range 1) when the child got on
 * the bus that way; leave requests are filtered by school, class and seeFlag (0 waiting, 1 answered, 2 the
 * user's own) and paged.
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
        List<JsonObject> busRides = new ArrayList<>();
        List<JsonObject> leaves = new ArrayList<>();
    }

    private static Data data;

    private ShareUi2Endpoints() {
    }

    static void register(StubServer server) throws IOException {
        data = new Gson().fromJson(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8), Data.class);
        server.route("GET", "v2_1/discover/query/talentRanking", true, call -> ranking(data, call));
        server.route("POST", "v2_1/bus/attendance/class/day", true, call -> classBus(data, call));
        server.route("POST", "v2_1/leave/list/{schoolId}", true, call -> leaves(data, call));
    }

    /**
     * A child's bus ride of a day as the card readers report it: schoolId, classId, className, date (yyyy-MM-dd),
     * childId, childName, lineName and the times onSchool / offSchool / onHome / offHome, null where the child did
     * not ride that way.
     */
    public static void addBusRide(String rideJson) throws IOException {
        StubServer server = StubServer.get();
        synchronized (server) {
            data.busRides.add(server.gson.fromJson(rideJson, JsonObject.class));
        }
    }

    private static Object ranking(Data data, Call call) {
        List<JsonObject> ranking = new ArrayList<>(data.scores);
        ranking.sort(Comparator.comparingInt((JsonObject score) -> score.get("score").getAsInt()).reversed());
        int count = Integer.parseInt(call.query.getOrDefault("count", "20"));
        return ranking.subList(0, Math.min(count, ranking.size()));
    }

    private static Object classBus(Data data, Call call) {
        boolean toSchool = "0".equals(call.body("range"));
        String classId = call.body("classId");
        List<Object> rides = new ArrayList<>();
        for (JsonObject ride : data.busRides) {
            String on = text(ride, toSchool ? "onSchool" : "onHome");
            if (on == null || !text(ride, "schoolId").equals(call.body("schoolId")) || !text(ride, "date").equals(call.body("date"))
                    || (classId != null && !classId.isEmpty() && !"0".equals(classId) && !classId.equals(text(ride, "classId")))) {
                continue;
            }
            rides.add(StubServer.json("childId", text(ride, "childId"), "childName", text(ride, "childName"),
                    "className", text(ride, "className"), "lineName", text(ride, "lineName"),
                    "onBusTime", on, "offBusTime", text(ride, toSchool ? "offSchool" : "offHome")));
        }
        return page(rides, call.body("pageNo"), call.body("pageSize"));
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

    /** The leave requests held, for the home tab's unread count (feed area). */
    static List<JsonObject> leaves() {
        return data.leaves;
    }
}
