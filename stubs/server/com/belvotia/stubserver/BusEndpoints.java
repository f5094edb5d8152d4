/*
 * Part of the stand-in backend (see StubServer): the school bus. A ride is a child's trip of a day, to school
 * (range 0) or going home (range 1), on a line, with the get-on and get-off the card readers reported: a time,
 * "NO" where the child did not swipe, "TC" where a teacher confirmed instead. The class list of a day shows a
 * class's (or, for class "0", the school's) rides of one direction; a child's day shows both trips ("NO" for a
 * trip without a ride); a teacher's check confirms the trip's get-off. The school's lines run every day between
 * their begin and end times: the trail query gives them for a date, or for today.
 */
package com.belvotia.stubserver;

import com.belvotia.stubserver.StubServer.ApiError;
import com.belvotia.stubserver.StubServer.Call;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class BusEndpoints {

    static final int NO_SUCH_CHILD = 4041;
    static final String NO_SWIPE = "NO";
    static final String TEACHER_SWIPE = "TC";

    static final class Line {
        long id;
        String schoolId;
        String name;
        /** HH:mm:ss, every day. */
        String begin;
        String end;
    }

    static final class Ride {
        String childId;
        String date;
        int range;
        String lineName;
        String getOn;
        String getOff;
    }

    private BusEndpoints() {
    }

    static void register(StubServer server) {
        server.route("POST", "v2_1/bus/attendance/class/day", true, call -> classDay(server, call));
        server.route("POST", "v2_1/bus/attendance/child/day", true, call -> childDay(server, call));
        server.route("POST", "v2_1/bus/attendance/teacher/check", true, call -> teacherCheck(server, call));
        server.route("POST", "v2_1/bus/attendance/query/trail", true, call -> lines(server, call));
    }

    /** What the backend holds for a child's trip of a day: "getOn/getOff", or null without a ride. */
    public static String ride(String childId, String date, int range) throws IOException {
        StubServer server = StubServer.get();
        synchronized (server) {
            Ride ride = find(server.seed, childId, date, range);
            return ride == null ? null : ride.getOn + "/" + ride.getOff;
        }
    }

    private static Ride find(Seed seed, String childId, String date, int range) {
        for (Ride ride : seed.busRides) {
            if (ride.childId.equals(childId) && ride.date.equals(date) && ride.range == range) {
                return ride;
            }
        }
        return null;
    }

    private static Seed.Child child(Seed seed, String childId) {
        for (Seed.Child child : seed.children) {
            if (child.id.equals(childId)) {
                return child;
            }
        }
        return null;
    }

    /** A child of the signed-in user's school. */
    private static Seed.Child child(StubServer server, Call call, String childId) {
        Seed.Child child = child(server.seed, childId);
        if (child == null || !server.seed.schoolClass(child.classId).schoolId.equals(call.user.schoolId)) {
            throw new ApiError(NO_SUCH_CHILD, "no such child in this school");
        }
        return child;
    }

    private static Object classDay(StubServer server, Call call) {
        String classId = call.body("classId");
        int range = Integer.parseInt(call.body("range"));
        List<Object> rows = new ArrayList<>();
        for (Ride ride : server.seed.busRides) {
            Seed.Child child = child(server.seed, ride.childId);
            Seed.SchoolClass schoolClass = server.seed.schoolClass(child.classId);
            if (ride.range == range && ride.date.equals(call.body("date")) && schoolClass.schoolId.equals(call.body("schoolId"))
                    && ("0".equals(classId) || child.classId.equals(classId))) {
                rows.add(StubServer.json("childId", child.id, "childName", child.name, "className", schoolClass.name,
                        "lineName", ride.lineName, "onBusTime", ride.getOn, "offBusTime", ride.getOff));
            }
        }
        int size = Integer.parseInt(call.body("pageSize"));
        int from = Math.min((Integer.parseInt(call.body("pageNo")) - 1) * size, rows.size());
        return rows.subList(from, Math.min(from + size, rows.size()));
    }

    private static Object childDay(StubServer server, Call call) {
        Seed.Child child = child(server, call, call.body("childId"));
        Ride toSchool = find(server.seed, child.id, call.body("date"), 0);
        Ride goHome = find(server.seed, child.id, call.body("date"), 1);
        Seed.User parent = child.parents.isEmpty() ? null : server.seed.user(child.parents.get(0).userPid);
        return StubServer.json("goSchoolLineName", toSchool == null ? null : toSchool.lineName,
                "goSchoolGetOn", toSchool == null ? NO_SWIPE : toSchool.getOn, "goSchoolGetOff", toSchool == null ? NO_SWIPE : toSchool.getOff,
                "goHomeLineName", goHome == null ? null : goHome.lineName,
                "goHomeGetOn", goHome == null ? NO_SWIPE : goHome.getOn, "goHomeGetOff", goHome == null ? NO_SWIPE : goHome.getOff,
                "parentMobile", parent == null ? null : parent.mobile);
    }

    private static Object teacherCheck(StubServer server, Call call) {
        Seed.Child child = child(server, call, call.body("childId"));
        int range = Integer.parseInt(call.body("range"));
        Ride ride = find(server.seed, child.id, call.body("date"), range);
        if (ride == null) {
            ride = new Ride();
            ride.childId = child.id;
            ride.date = call.body("date");
            ride.range = range;
            ride.getOn = NO_SWIPE;
            server.seed.busRides.add(ride);
        }
        ride.getOff = TEACHER_SWIPE;
        return "success";
    }

    private static Object lines(StubServer server, Call call) {
        String date = call.body("date") != null ? call.body("date") : new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<Object> lines = new ArrayList<>();
        for (Line line : server.seed.busLines) {
            if (line.schoolId.equals(call.body("schoolId"))) {
                lines.add(StubServer.json("lineId", line.id, "lineName", line.name,
                        "beginTime", date + " " + line.begin, "endTime", date + " " + line.end));
            }
        }
        return lines;
    }
}
