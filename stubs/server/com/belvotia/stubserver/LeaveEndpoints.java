/*
 * Part of the stand-in backend (see StubServer): leave requests and enrolment applications, one list of
 * records (Seed.leaves) with one id space. Type 1 is a child's leave asked by a parent, answered by the
 * class's teachers; type 2 a teacher's leave, answered by the teachers the request names; type 3 a parent's
 * application for a child to join a class, answered by the class's teachers. Leaders and administrators
 * answer every record of their school. seeFlag "0" waits, "1" is approved, "2" refused with a reason; an
 * accepted application puts the child in the class. The unread count answers how many records wait for the user;
 * the user's own answered records count as unseen until the user's own list (seeFlag 2) has shown them.
 */
package com.belvotia.stubserver;

import com.belvotia.stubserver.StubServer.ApiError;
import com.belvotia.stubserver.StubServer.Call;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class LeaveEndpoints {

    static final int CHILD_LEAVE = 1;
    static final int TEACHER_LEAVE = 2;
    static final int APPLICATION = 3;
    static final int NOT_FOUND = 404;
    static final int NOT_ANSWERER = 403;

    /** A leave request or an enrolment application. */
    static final class Leave {
        long id;
        int type;
        String schoolId;
        /** null for a teacher's leave. */
        String classId;
        String creatorId;
        String createTime;
        String startDate;
        String endDate;
        String leaveReason;
        List<String> childIds = new ArrayList<>();
        /** The teachers who answer a teacher's leave. */
        List<String> teacherIds = new ArrayList<>();
        String seeFlag = "0";
        /** true once the creator's own list has shown the answer. */
        boolean answerSeen;
        String regectReason;
        /** An application's child and the parent's relation to it. */
        String babyName;
        int babySex;
        String birthday;
        String relation;
    }

    private LeaveEndpoints() {
    }

    static void register(StubServer server) {
        server.route("POST", "v2_1/leave/list/{schoolId}", true, call -> list(server.seed, call));
        server.route("GET", "v2_1/childLeave/detill/{leaveId}", true, call -> leaveData(server.seed, call.user, find(server.seed, call.path.get("leaveId"))));
        server.route("PUT", "v2_1/leave/Iknow", true, call -> answer(server.seed, call.user, call.body("leaveId"), call.body("type"), call.body("regectReason")));
        server.route("GET", "v2_1/leave/listTeacher/{schoolId}", true, call -> teachers(server.seed, call));
        server.route("POST", "v2_1/childLeave/add", true, call -> add(server, call));
        server.route("GET", "v2_1/schoolApply/queryApplyInfoCount", true, call -> waitingApplications(server.seed, call));
        server.route("GET", "v2_1/schoolApply/queryApplyInfoStatus", true, call -> applicationData(server.seed, find(server.seed, call.query.get("id"))));
        server.route("POST", "v2_1/schoolApply/updateSchoolAdvisoryStatus", true,
                call -> answer(server.seed, call.user, call.body("id"), call.body("auditStatus"), call.body("rejectReason")));
    }

    /** How many records of the school (and class, when one is named) wait for the user's answer: the leave menu's mark. */
    static int unread(Seed seed, Call call) {
        String classId = call.query.get("classId");
        int count = 0;
        for (Leave leave : seed.leaves) {
            if ("0".equals(leave.seeFlag) && leave.schoolId.equals(call.query.get("schoolId")) && answers(seed, call.user, leave)
                    && (classId == null || classId.isEmpty() || leave.classId == null || classId.equals(leave.classId))) {
                count++;
            }
        }
        return count;
    }

    /** How many of the user's own records have been answered and not yet shown in the user's own list. */
    static int answeredUnseen(Seed seed, Call call) {
        int count = 0;
        for (Leave leave : seed.leaves) {
            if (call.user.userPid.equals(leave.creatorId) && !"0".equals(leave.seeFlag) && !leave.answerSeen) {
                count++;
            }
        }
        return count;
    }

    /** The reasons of the records waiting for this user's answer, oldest first. */
    public static List<String> waitingFor(String userPid) throws Exception {
        StubServer server = StubServer.get();
        synchronized (server) {
            List<String> reasons = new ArrayList<>();
            for (Leave leave : server.seed.leaves) {
                if ("0".equals(leave.seeFlag) && answers(server.seed, server.seed.user(userPid), leave)) {
                    reasons.add(leave.leaveReason);
                }
            }
            return reasons;
        }
    }

    /** Whether the user answers the record: its school's leaders, its class's teachers, a teacher leave's named teachers. */
    private static boolean answers(Seed seed, Seed.User user, Leave leave) {
        if (!leave.schoolId.equals(user.schoolId) || user.isParent() || user.userPid.equals(leave.creatorId)) {
            return false;
        }
        return user.seesSchool() || (leave.type == TEACHER_LEAVE ? leave.teacherIds.contains(user.userPid) : user.classIds.contains(leave.classId));
    }

    /** PageResponse of AskForLeaveData; seeFlag 0 waits for the user, 1 the user's answered, 2 the user's own. */
    private static Object list(Seed seed, Call call) {
        String seeFlag = call.body("seeFlag");
        String classId = call.body("classId");
        List<Object> shown = new ArrayList<>();
        for (int i = seed.leaves.size() - 1; i >= 0; i--) {
            Leave leave = seed.leaves.get(i);
            boolean mine = call.user.userPid.equals(leave.creatorId);
            boolean listed = "2".equals(seeFlag) ? mine
                    : answers(seed, call.user, leave) && "0".equals(seeFlag) == "0".equals(leave.seeFlag);
            if (listed && leave.schoolId.equals(call.path.get("schoolId"))
                    && (classId == null || classId.isEmpty() || leave.classId == null || classId.equals(leave.classId))) {
                shown.add(leaveData(seed, call.user, leave));
                leave.answerSeen |= mine && !"0".equals(leave.seeFlag);
            }
        }
        return StubServer.page(shown, Integer.parseInt(call.body("pageNum")), Integer.parseInt(call.body("count")));
    }

    private static Leave find(Seed seed, String id) {
        for (Leave leave : seed.leaves) {
            if (String.valueOf(leave.id).equals(id)) {
                return leave;
            }
        }
        throw new ApiError(NOT_FOUND, "no such record");
    }

    /** AskForLeaveData; canPush 1 when the user may answer it. */
    private static Map<String, Object> leaveData(Seed seed, Seed.User user, Leave leave) {
        Seed.User creator = seed.user(leave.creatorId);
        List<Object> children = new ArrayList<>();
        for (String name : childNames(seed, leave)) {
            children.add(StubServer.json("childName", name, "className", className(seed, leave)));
        }
        return StubServer.json("id", leave.id, "type", leave.type, "classId", leave.classId, "creatorId", Long.parseLong(leave.creatorId.substring(1)),
                "parentId", leave.type == TEACHER_LEAVE ? 0 : Long.parseLong(leave.creatorId.substring(1)),
                "createName", creator.name, "createLogo", creator.logoUrl, "createTime", leave.createTime,
                "startDate", leave.startDate, "endDate", leave.endDate, "leaveReason", leave.leaveReason,
                "leaveChildVOList", children, "seeFlag", leave.seeFlag, "regectReason", leave.regectReason,
                "canPush", "0".equals(leave.seeFlag) && answers(seed, user, leave) ? 1 : 0);
    }

    private static List<String> childNames(Seed seed, Leave leave) {
        List<String> names = new ArrayList<>();
        if (leave.type == APPLICATION) {
            names.add(leave.babyName);
        }
        for (Seed.Child child : seed.children) {
            if (leave.childIds.contains(child.id)) {
                names.add(child.name);
            }
        }
        return names;
    }

    private static String className(Seed seed, Leave leave) {
        Seed.SchoolClass schoolClass = leave.classId == null ? null : seed.schoolClass(leave.classId);
        return schoolClass == null ? null : schoolClass.name;
    }

    /** Approves ("1") or refuses ("2", with its reason) a waiting record the user answers. */
    private static Object answer(Seed seed, Seed.User user, String id, String state, String reason) {
        Leave leave = find(seed, id);
        if (!"0".equals(leave.seeFlag) || !answers(seed, user, leave)) {
            throw new ApiError(NOT_ANSWERER, "not yours to answer");
        }
        leave.seeFlag = "2".equals(state) ? "2" : "1";
        leave.regectReason = "2".equals(state) ? reason : null;
        if (leave.type == APPLICATION && "1".equals(leave.seeFlag)) {
            Seed.Child child = new Seed.Child();
            child.id = String.valueOf(leave.id);
            child.name = leave.babyName;
            child.classId = leave.classId;
            child.sex = leave.babySex;
            child.auditStatus = 1;
            child.childStatus = 1;
            Seed.Parent parent = new Seed.Parent();
            parent.userPid = leave.creatorId;
            parent.relation = leave.relation;
            child.parents.add(parent);
            seed.children.add(child);
        }
        return "";
    }

    /** The school's staff but the user: who may answer a teacher's leave (ASKLeaveTeacherData). */
    private static Object teachers(Seed seed, Call call) {
        List<Object> teachers = new ArrayList<>();
        for (Seed.User user : seed.users) {
            if (!user.isParent() && call.path.get("schoolId").equals(user.schoolId) && !user.userPid.equals(call.user.userPid)) {
                teachers.add(StubServer.json("teacherId", Long.parseLong(user.userPid.substring(1)), "name", user.name, "role", user.role, "logoUrl", user.logoUrl));
            }
        }
        return teachers;
    }

    /** AskLeaveBody: a parent's leave for children, or a teacher's leave to the teachers named. */
    private static Object add(StubServer server, Call call) {
        Leave leave = server.gson.fromJson(call.body, Leave.class);
        if (leave.childIds == null) {
            leave.childIds = new ArrayList<>();
        }
        leave.type = leave.teacherIds != null && !leave.teacherIds.isEmpty() && leave.childIds.isEmpty() ? TEACHER_LEAVE : CHILD_LEAVE;
        if (leave.type == TEACHER_LEAVE || leave.classId == null || leave.classId.isEmpty()) {
            leave.classId = null;
        }
        // The request names the teachers by the bare number (ASKLeaveTeacherData.teacherId); held with the role.
        if (leave.teacherIds != null) leave.teacherIds.replaceAll(number -> staff(server.seed, number));
        leave.id = ++server.seed.leaveCount;
        leave.creatorId = call.user.userPid;
        leave.seeFlag = "0";
        leave.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        server.seed.leaves.add(leave);
        return String.valueOf(leave.id);
    }

    private static String staff(Seed seed, String number) {
        for (Seed.User user : seed.users) {
            if (!user.isParent() && user.userPid.substring(1).equals(number)) return user.userPid;
        }
        return number;
    }

    /** How many applications to the class wait for an answer, as text. */
    private static Object waitingApplications(Seed seed, Call call) {
        int count = 0;
        for (Leave leave : seed.leaves) {
            if (leave.type == APPLICATION && "0".equals(leave.seeFlag) && leave.classId.equals(call.query.get("classId"))
                    && answers(seed, call.user, leave)) {
                count++;
            }
        }
        return String.valueOf(count);
    }

    /** KindergartenApplicationDetailData of a record: an application, or a leave read as one. */
    private static Object applicationData(Seed seed, Leave leave) {
        Seed.User parent = seed.user(leave.creatorId);
        List<String> names = childNames(seed, leave);
        return StubServer.json("itemId", String.valueOf(leave.id), "auditStatus", Integer.parseInt(leave.seeFlag),
                "babyName", names.isEmpty() ? null : names.get(0), "babySex", leave.babySex, "birthday", leave.birthday,
                "parentName", parent.name, "parentMobile", parent.mobile, "parentRelation", leave.relation,
                "className", className(seed, leave), "createTime", leave.createTime, "rejectReason", leave.regectReason);
    }
}
