/*
 * The data the stand-in backend (StubServer) holds in memory: loaded from stubs/server/seed.json, then changed
 * by what the app posts. Passwords are kept as the MD5 hex the app sends.
 */
package com.belvotia.stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Seed {

    List<School> schools = new ArrayList<>();
    List<SchoolClass> classes = new ArrayList<>();
    List<User> users = new ArrayList<>();
    List<Child> children = new ArrayList<>();
    List<Advert> adverts = new ArrayList<>();
    List<Version> versions = new ArrayList<>();
    Cos cos;
    String smsSignSalt;
    /** The verify code last sent by SMS to each uid. */
    Map<String, VerifyCode> verifyCodes = new HashMap<>();
    /** The statuses users sent. */
    List<StatusEndpoints.Status> statuses = new ArrayList<>();
    /** The school notices users sent. */
    List<NoticeEndpoints.Notice> notices = new ArrayList<>();
    /** The reports users made. */
    List<ReportEndpoints.Report> reports = new ArrayList<>();
    /** The users' time album entries, and how many were ever added (for their ids). */
    List<AlbumEndpoints.Album> albums = new ArrayList<>();
    int albumCount;
    /** The likes on statuses, and how many were ever given (for their ids). */
    List<LikeEndpoints.Like> likes = new ArrayList<>();
    int likeCount;

    /** The push messages the app confirmed, by id, in the order confirmed. */
    List<String> confirmedPushMessages = new ArrayList<>();
    /** Settings area: the feedback users sent. */
    List<SettingsEndpoints.Feedback> feedbacks = new ArrayList<>();

    // School bus and cameras (BusEndpoints, CameraEndpoints)
    /** The schools' bus lines and the children's rides, by day and direction. */
    List<BusEndpoints.Line> busLines = new ArrayList<>();
    List<BusEndpoints.Ride> busRides = new ArrayList<>();
    /** The camera districts, the schools' camera hours and the cameras. */
    List<CameraEndpoints.District> cameraDistricts = new ArrayList<>();
    List<CameraEndpoints.SchoolHours> cameraHours = new ArrayList<>();
    List<CameraEndpoints.Camera> cameras = new ArrayList<>();
    /** Leave and class management: the leave requests and enrolment applications, and the last id given. */
    List<LeaveEndpoints.Leave> leaves = new ArrayList<>();
    long leaveCount;

    /** Discover, courses and recipes: the course types (CourseOneEntity) and their logo, common materials (MaterialData), courses, comments, collections and recipes. */
    List<com.google.gson.JsonObject> courseTypes = new ArrayList<>();
    String courseTypeLogo;
    List<com.google.gson.JsonObject> materials = new ArrayList<>();
    List<CourseEndpoints.Course> courses = new ArrayList<>();
    List<CourseEndpoints.Comment> courseComments = new ArrayList<>();
    int courseCommentCount;
    List<CourseEndpoints.Collection> collections = new ArrayList<>();
    int collectionCount;
    List<RecipeEndpoints.Recipe> recipes = new ArrayList<>();

    // feed area: the comments on statuses and how many were ever written (for their ids); the status topics
    List<StatusEndpoints.Comment> comments = new ArrayList<>();
    int commentCount;
    List<TopicEndpoints.Topic> topics = new ArrayList<>();

    /** Notices: how many school notices were ever sent (for their ids), and the system notices, oldest first. */
    int noticeCount;
    List<NoticeEndpoints.SystemNotice> systemNotices = new ArrayList<>();

    /** Links: the adverts the school's feed carries. */
    List<StatusEndpoints.Advert> feedAdverts = new ArrayList<>();

    static final class School {
        String id;
        String name;
    }

    static final class SchoolClass {
        String id;
        String schoolId;
        String name;
    }

    /** role: T teacher, D kindergarten leader, ADM administrator, P parent (see UserType). */
    static final class User {
        String userPid;
        String role;
        String name;
        String mobile;
        String password;
        String tag;
        String logoUrl;
        String statusBgUrl;
        String albumBgUrl;
        /** null once the user is removed from the school. */
        String schoolId;
        List<String> classIds = new ArrayList<>();
        boolean showMobile = true;
        /** true once the user has signed in with the app. */
        boolean installed;
        String getuiClientId;

        boolean isParent() {
            return "P".equals(role);
        }

        /** Leaders and administrators see the whole school. */
        boolean seesSchool() {
            return "D".equals(role) || "ADM".equals(role);
        }
    }

    static final class Child {
        String id;
        String name;
        String classId;
        String logoUrl;
        int sex;
        int auditStatus;
        int childStatus;
        List<Parent> parents = new ArrayList<>();
    }

    static final class Parent {
        String userPid;
        String relation;
    }

    /** type: 3 the splash advert, 1 home banners, 2 discover banners; schoolId null for every school. */
    static final class Advert {
        long id;
        int type;
        String schoolId;
        String link;
        String image;
    }

    static final class Version {
        String appType;
        String platform;
        String name;
        String versionNo;
        String versionCode;
        String minVersion;
        String minVersionCode;
        String releaseDate;
        String packageUrl;
        String content;
    }

    static final class Cos {
        String appId;
        String bucket;
        String secretId;
        String secretKey;
    }

    static final class VerifyCode {
        final String code;
        final long expiresAt;

        VerifyCode(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    static Seed load(Path file) throws IOException {
        Seed seed = new Gson().fromJson(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), Seed.class);
        for (User user : seed.users) {
            user.password = StubServer.md5(user.password);
        }
        return seed;
    }

    User user(String userPid) {
        for (User user : users) {
            if (user.userPid.equals(userPid)) {
                return user;
            }
        }
        return null;
    }

    /** The account of a uid, which is the app type ("T" teacher app, "P" parent app) and the mobile. */
    User account(String uid) {
        for (User user : users) {
            if (uid != null && uid.equals((user.isParent() ? "P" : "T") + user.mobile)) {
                return user;
            }
        }
        return null;
    }

    School school(String schoolId) {
        for (School school : schools) {
            if (school.id.equals(schoolId)) {
                return school;
            }
        }
        return null;
    }

    SchoolClass schoolClass(String classId) {
        for (SchoolClass schoolClass : classes) {
            if (schoolClass.id.equals(classId)) {
                return schoolClass;
            }
        }
        return null;
    }

    /** The classes a user sees: the whole school for leaders, a teacher's own, a parent's children's. */
    List<SchoolClass> classesOf(User user) {
        List<SchoolClass> result = new ArrayList<>();
        for (SchoolClass schoolClass : classes) {
            if (schoolClass.schoolId.equals(user.schoolId) && (user.seesSchool() || user.classIds.contains(schoolClass.id)
                    || (user.isParent() && hasChildIn(user, schoolClass.id)))) {
                result.add(schoolClass);
            }
        }
        return result;
    }

    /** A parent's own children. */
    List<Child> childrenOf(User parent) {
        List<Child> result = new ArrayList<>();
        for (Child child : children) {
            for (Parent link : child.parents) {
                if (link.userPid.equals(parent.userPid)) {
                    result.add(child);
                }
            }
        }
        return result;
    }

    private boolean hasChildIn(User parent, String classId) {
        for (Child child : childrenOf(parent)) {
            if (child.classId.equals(classId)) {
                return true;
            }
        }
        return false;
    }
}
