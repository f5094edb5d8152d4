/*
 * Part of the stand-in backend (see StubServer): the school's cameras. The list gives the districts and the
 * school's cameras of the chosen district (code 0: every district), a class's camera only for that class or
 * the whole school; the player tokens are issued per request; joining a camera adds the user to its chat
 * room (on the IM stand-in, which plays the IM server) and counts a viewer, quitting takes the user out; the
 * heartbeat tells whether the class and the public cameras are open now by the school's camera hours; each
 * minute watched is counted. The school's profile carries those hours.
 */
package com.belvotia.stubserver;

import com.belvotia.stubserver.StubServer.ApiError;
import com.belvotia.stubserver.StubServer.Call;
import com.tencent.imsdk.TIMManager;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Handlers read and change the seed's cameras in place. camera() confines each per-camera call to
 * the caller's school, and watched is a public reader for what the handlers counted.
 */
public final class CameraEndpoints {

    static final int NO_SUCH_CAMERA = 4042;

    static final class District {
        int code;
        String value;
    }

    /** begin and end: HH:mm. */
    static final class Hours {
        String begin;
        String end;
    }

    /** A school's camera hours: for the class cameras and for the public ones. */
    static final class SchoolHours {
        String schoolId;
        List<Hours> classes = new ArrayList<>();
        List<Hours> common = new ArrayList<>();
    }

    static final class Camera {
        String cameraId;
        String schoolId;
        String deviceNo;
        String channelNo;
        /** CAMERA (Ezviz) or CAMERA_DH (LeChange). */
        String type;
        String installLocation;
        int locationCode;
        String imageUrl;
        String classId;
        /** 0 offline. */
        int status;
        int activeStatus;
        /**
         * watchNo counts joins; quit never lowers it.
         */
        long watchNo;
        long watchMinutes;
    }

    private CameraEndpoints() {
    }

    static void register(StubServer server) {
        server.route("GET", "v2_1/camera/list/{schoolId}/", true, call -> list(server, call));
        // Two independent random tokens per request; nothing is stored, so no later call checks
        // them.
        server.route("POST", "v2_1/camera/token", true, call -> StubServer.json(
                "ysAccessToken", token(server), "leChengAccessToken", token(server)));
        server.route("POST", "v2_1/camera/join/{deviceNo}/{channelNo}", true, call -> join(server, call));
        server.route("POST", "v2_1/camera/quit/{deviceNo}/{channelNo}", true, call -> quit(server, call));
        server.route("GET", "v2_1/camera/heartbeat/{cameraId}", true, call -> heartbeat(server, call));
        // The pre-increment answers the new total, so 4 minutes answers 5.
        server.route("GET", "v2_1/camera/pluss/{cameraId}", true, call -> ++camera(server, call, call.path.get("cameraId")).watchMinutes);
        server.route("GET", "v2_1/school/query/{schoolId}", true, call -> school(server, call));
    }

    /** A camera's viewers and minutes watched: "watchNo/watchMinutes". */
    public static String watched(String cameraId) {
        StubServer server;
        try {
            // The IOException is wrapped so that callers need not declare it. An unknown cameraId
            // gives null, and this lookup does not check any school.
            server = StubServer.get();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        synchronized (server) {
            for (Camera camera : server.seed.cameras) {
                if (camera.cameraId.equals(cameraId)) {
                    return camera.watchNo + "/" + camera.watchMinutes;
                }
            }
            return null;
        }
    }

    private static String token(StubServer server) {
        return Long.toHexString(server.random.nextLong());
    }

    private static Camera camera(StubServer server, Call call, String cameraId) {
        for (Camera camera : server.seed.cameras) {
            // A camera of another school is treated as missing rather than forbidden.
            if (camera.cameraId.equals(cameraId) && camera.schoolId.equals(call.user.schoolId)) {
                return camera;
            }
        }
        throw new ApiError(NO_SUCH_CAMERA, "no such camera in this school");
    }

    private static String district(StubServer server, int code) {
        for (District district : server.seed.cameraDistricts) {
            if (district.code == code) {
                return district.value;
            }
        }
        // Sent as locationValue, so a code with no district gives a null value.
        return null;
    }

    private static SchoolHours hours(StubServer server, String schoolId) {
        for (SchoolHours hours : server.seed.cameraHours) {
            if (hours.schoolId.equals(schoolId)) {
                return hours;
            }
        }
        // A school without hours gets a fresh empty entry that is not added to the seed: its lists
        // are empty and open() answers false.
        return new SchoolHours();
    }

    private static List<Object> times(List<Hours> hours) {
        List<Object> times = new ArrayList<>();
        for (Hours open : hours) {
            times.add(StubServer.json("begin", open.begin, "end", open.end));
        }
        return times;
    }

    private static Object list(StubServer server, Call call) {
        if (!call.user.schoolId.equals(call.path.get("schoolId"))) {
            throw new ApiError(StatusEndpoints.WRONG_SCHOOL, "not this user's school");
        }
        // A missing code means every district; a non-numeric one makes Integer.parseInt throw.
        int code = Integer.parseInt(call.query.getOrDefault("code", "0"));
        String classId = call.query.get("classId");
        SchoolHours hours = hours(server, call.user.schoolId);
        List<Object> devices = new ArrayList<>();
        for (Camera camera : server.seed.cameras) {
            if (camera.schoolId.equals(call.user.schoolId) && (code == 0 || camera.locationCode == code)
                    && (camera.classId == null || classId == null || classId.isEmpty() || camera.classId.equals(classId))) {
                devices.add(StubServer.json("cameraId", camera.cameraId, "deviceNo", camera.deviceNo, "channelNo", camera.channelNo,
                        "type", camera.type, "installLocation", camera.installLocation, "locationCode", camera.locationCode,
                        "locationValue", district(server, camera.locationCode), "imageUrl", camera.imageUrl, "classId", camera.classId,
                        "status", camera.status, "activeStatus", camera.activeStatus, "watchNo", camera.watchNo,
                        "openHour", times(hours.classes), "publicOpenHour", times(hours.common)));
            }
        }
        // The full district list is sent whatever district filter was used.
        return StubServer.json("cameraQueryList", server.seed.cameraDistricts, "deviceCameraVOList", devices);
    }

    private static Camera byDevice(StubServer server, Call call) {
        for (Camera camera : server.seed.cameras) {
            // The first camera with this device and channel is taken, then camera() checks the
            // school. A pair belonging to another school gets the in-school error.
            if (camera.deviceNo.equals(call.path.get("deviceNo")) && camera.channelNo.equals(call.path.get("channelNo"))) {
                return camera(server, call, camera.cameraId);
            }
        }
        throw new ApiError(NO_SUCH_CAMERA, "no such camera");
    }

    private static String room(Camera camera) {
        return "camera_" + camera.deviceNo + "_" + camera.channelNo;
    }

    private static Object join(StubServer server, Call call) {
        Camera camera = byDevice(server, call);
        // The user joins the room before the viewer count rises, and the room name is returned so
        // the app can enter the same chat room.
        TIMManager.getInstance().joinGroup(room(camera), call.user.userPid);
        camera.watchNo++;
        return room(camera);
    }

    private static Object quit(StubServer server, Call call) {
        TIMManager.getInstance().quitGroup(room(byDevice(server, call)), call.user.userPid);
        return null;
    }

    private static boolean open(List<Hours> hours) {
        // Local time. begin is inclusive and end exclusive, so 08:00-17:00 is open at 08:00 and
        // 16:59 but closed at 17:00. A range crossing midnight never matches.
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        for (Hours open : hours) {
            if (open.begin.compareTo(now) <= 0 && now.compareTo(open.end) < 0) {
                return true;
            }
        }
        return false;
    }

    private static Object heartbeat(StubServer server, Call call) {
        SchoolHours hours = hours(server, camera(server, call, call.path.get("cameraId")).schoolId);
        // Both flags carry open(): true while the current time lies in one of the ranges.
        return StubServer.json("overdue", open(hours.classes), "publicOverdue", open(hours.common));
    }

    private static Object school(StubServer server, Call call) {
        // This lookup does not compare the school with the caller's own.
        Seed.School school = server.seed.school(call.path.get("schoolId"));
        if (school == null) {
            throw new ApiError(StatusEndpoints.WRONG_SCHOOL, "no such school");
        }
        SchoolHours hours = hours(server, school.id);
        // The id goes out as an int, so a non-numeric school id makes parseInt throw.
        return StubServer.json("id", Integer.parseInt(school.id), "name", school.name,
                "beginEndjson", times(hours.classes), "publicBeginEndjson", times(hours.common));
    }
}
