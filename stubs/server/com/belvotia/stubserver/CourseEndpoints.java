/*
 * Part of the stand-in backend (see StubServer): the discover courses. Course types, common materials and
 * courses come from the seed; the comments, praises, collections, deletions and visibility changes users
 * make are kept. A course published "only me" (publishRange 2) is seen by its publisher alone; a deleted
 * course answers 10003, a hidden one 10004; only the publisher deletes or sets a course, and only the
 * writer deletes a comment (10001 otherwise); a reply to a deleted comment answers 10006.
 */
package com.belvotia.stubserver;

import com.belvotia.stubserver.StubServer.ApiError;
import com.belvotia.stubserver.StubServer.Call;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class CourseEndpoints {

    static final int CANNOT_DO = 10001;
    static final int DELETED = 10003;
    static final int HIDDEN = 10004;
    static final int COMMENT_DELETED = 10006;
    private static final int PAGE_SIZE = 10;

    /** A course (CourseData) with its school, its parent type and whether it was deleted. */
    public static final class Course {
        public String courseId;
        public long courseTypeId;
        public long typeId;
        public String schoolId;
        public String title;
        public String cover;
        public String content;
        public long publishId;
        public String publishRole;
        public int publishRange;
        public int viewCount;
        public boolean hot;
        public String createTime;
        public List<String> marks = new ArrayList<>();
        public boolean deleted;
    }

    /** A comment on a course, or a reply to another (targetCommentId), and who praised it. */
    public static final class Comment {
        public long commentId;
        public String courseId;
        public String userPid;
        public String content;
        public String createTime;
        public Long targetCommentId;
        public List<String> praisedBy = new ArrayList<>();
        public boolean deleted;
    }

    /** A user's collected course. */
    public static final class Collection {
        public long id;
        public String userPid;
        public String courseId;
        public String createTime;
    }

    private CourseEndpoints() {
    }

    static void register(StubServer server) {
        server.route("GET", "v2_1/discover/query/course-type", true, call -> json("extend",
                json("name", "全部分类", "logo", server.seed.courseTypeLogo), "records", server.seed.courseTypes));
        server.route("GET", "v2_1/discover/query/commonMaterial", true, call -> server.seed.materials);
        server.route("POST", "v2_1/discover/query/type_course", true, call -> courses(server.seed, call));
        server.route("POST", "v2_1/discover/query/recommend-course/{courseId}", true, call -> recommended(server.seed, call));
        server.route("GET", "v2_1/discover/query/checkCourse-detail/{courseId}", true, call -> seen(server.seed, call).content);
        server.route("POST", "v2_1/discover/query/course-comment/{courseId}", true, call -> comments(server.seed, call));
        server.route("POST", "v2_1/discover/course/send-comment", true, call -> comment(server.seed, call, null));
        server.route("POST", "v2_1/discover/course/reply-comment", true, call -> comment(server.seed, call, call.body("commentId")));
        server.route("PUT", "v2_1/discover/praise/{schoolId}/{courseCommentId}", true, call -> praise(server.seed, call));
        server.route("DELETE", "v2_1/discover/course/deletecomment/{courseId}/{commentId}", true, call -> deleteComment(server.seed, call));
        server.route("DELETE", "v2_1/discover/delete/{schoolId}/{courseId}", true, call -> deleteCourse(server.seed, call));
        server.route("GET", "v2_1/discover/delete/{schoolId}/{courseId}", true, call -> deleteCourse(server.seed, call));
        server.route("POST", "v2_1/discover/setCourse", true, call -> setCourse(server.seed, call));
        server.route("POST", "v2_1/discover/query/course-comment", true, call -> myComments(server.seed, call));
        server.route("POST", "v2_1/collect/add/{courseId}", true, call -> collect(server.seed, call));
        server.route("DELETE", "v2_1/collect/delete/{id}", true, call -> uncollect(server.seed, call));
        server.route("POST", "v2_1/collect/list", true, call -> collections(server.seed, call));
    }

    /** The course as it is stored now, to read what the app changed. */
    public static Course course(String courseId) throws IOException {
        StubServer server = StubServer.get();
        synchronized (server) {
            return find(server.seed, courseId);
        }
    }

    /** The comments written on a course, oldest first, deleted ones left out. */
    public static List<Comment> commentsOn(String courseId) throws IOException {
        StubServer server = StubServer.get();
        synchronized (server) {
            List<Comment> result = new ArrayList<>();
            for (Comment comment : server.seed.courseComments) {
                if (comment.courseId.equals(courseId) && !comment.deleted) result.add(comment);
            }
            return result;
        }
    }

    /** The courses a user collected. */
    public static List<String> collectedBy(String userPid) throws IOException {
        StubServer server = StubServer.get();
        synchronized (server) {
            List<String> result = new ArrayList<>();
            for (Collection collection : server.seed.collections) {
                if (collection.userPid.equals(userPid)) result.add(collection.courseId);
            }
            return result;
        }
    }

    /** Courses of the user's school the user may see, newest first, by type (or parent type), publisher and keyword. */
    private static Object courses(Seed seed, Call call) {
        String typeId = call.body("courseTypeId");
        String teacherId = call.body("teacherId");
        String keyword = call.body("keyword");
        List<Object> found = new ArrayList<>();
        List<Course> newestFirst = new ArrayList<>(seed.courses);
        newestFirst.sort(Comparator.comparing((Course course) -> course.createTime).reversed());
        for (Course course : newestFirst) {
            if (visible(course, call) && (typeId == null || typeId.equals(String.valueOf(course.courseTypeId))
                    || typeId.equals(String.valueOf(course.typeId)))
                    && (teacherId == null || teacherId.equals(String.valueOf(course.publishId)))
                    && (keyword == null || course.title.contains(keyword))) {
                found.add(courseData(seed, course));
            }
        }
        return StubServer.page(found, call.body("pageNum") == null ? 1 : Integer.parseInt(call.body("pageNum")), PAGE_SIZE);
    }

    private static Object recommended(Seed seed, Call call) {
        Course shown = seen(seed, call);
        List<Object> result = new ArrayList<>();
        for (Course course : seed.courses) {
            if (course != shown && course.typeId == shown.typeId && visible(course, call)) result.add(courseData(seed, course));
        }
        return result;
    }

    private static Object comments(Seed seed, Call call) {
        String courseId = seen(seed, call).courseId;
        List<Object> result = new ArrayList<>();
        for (int i = seed.courseComments.size() - 1; i >= 0; i--) {
            Comment comment = seed.courseComments.get(i);
            if (comment.courseId.equals(courseId) && !comment.deleted) {
                Seed.User writer = seed.user(comment.userPid);
                Comment target = comment.targetCommentId == null ? null : findComment(seed, comment.targetCommentId);
                result.add(json("commentId", comment.commentId, "content", comment.content, "userName", writer.name,
                        "userLogo", writer.logoUrl, "createTime", comment.createTime, "role", writer.role,
                        "userId", writer.userPid.substring(1), "targetCommentId", comment.targetCommentId,
                        "targetUserName", target == null ? null : seed.user(target.userPid).name,
                        "ispraise", comment.praisedBy.contains(call.user.userPid) ? 1 : 0,
                        "praiseNumber", comment.praisedBy.size(), "level", target == null ? 1 : 2));
            }
        }
        int count = Integer.parseInt(call.body("count"));
        return StubServer.page(result, Integer.parseInt(call.body("pageNum")), count);
    }

    private static Object comment(Seed seed, Call call, String targetId) {
        call.path.put("courseId", call.body("courseId"));
        seen(seed, call);
        String content = call.body("content");
        if (content == null || content.trim().isEmpty()) {
            throw new ApiError(CANNOT_DO, "empty comment");
        }
        Comment comment = new Comment();
        if (targetId != null) {
            Comment target = findComment(seed, Long.parseLong(targetId));
            if (target == null || target.deleted) {
                throw new ApiError(COMMENT_DELETED, "comment deleted");
            }
            comment.targetCommentId = target.commentId;
        }
        comment.commentId = 9001 + seed.courseCommentCount++;
        comment.courseId = call.body("courseId");
        comment.userPid = call.user.userPid;
        comment.content = content;
        comment.createTime = now();
        seed.courseComments.add(comment);
        return String.valueOf(comment.commentId);
    }

    /** Praises the comment, or takes the praise back; answers the number of praises. */
    private static Object praise(Seed seed, Call call) {
        Comment comment = findComment(seed, Long.parseLong(call.path.get("courseCommentId")));
        if (comment == null || comment.deleted) {
            throw new ApiError(COMMENT_DELETED, "comment deleted");
        }
        if (!comment.praisedBy.remove(call.user.userPid)) {
            comment.praisedBy.add(call.user.userPid);
        }
        return String.valueOf(comment.praisedBy.size());
    }

    private static Object deleteComment(Seed seed, Call call) {
        Comment comment = findComment(seed, Long.parseLong(call.path.get("commentId")));
        if (comment == null || comment.deleted || !comment.courseId.equals(call.path.get("courseId"))) {
            throw new ApiError(COMMENT_DELETED, "comment deleted");
        }
        if (!comment.userPid.equals(call.user.userPid)) {
            throw new ApiError(CANNOT_DO, "not the writer");
        }
        comment.deleted = true;
        return "Y";
    }

    private static Object deleteCourse(Seed seed, Call call) {
        own(seed, call, call.path.get("courseId")).deleted = true;
        return true;
    }

    /** The legacy client's form: courseId, schoolId and the range (type) chosen. */
    private static Object setCourse(Seed seed, Call call) {
        own(seed, call, call.body("courseId")).publishRange = Integer.parseInt(call.body("type"));
        return true;
    }

    /** The courses the user commented on, latest comment first, once each. */
    private static Object myComments(Seed seed, Call call) {
        List<Object> result = new ArrayList<>();
        List<String> listed = new ArrayList<>();
        for (int i = seed.courseComments.size() - 1; i >= 0; i--) {
            Comment comment = seed.courseComments.get(i);
            Course course = find(seed, comment.courseId);
            if (comment.userPid.equals(call.user.userPid) && !comment.deleted && !listed.contains(comment.courseId)
                    && course != null && visible(course, call)) {
                listed.add(comment.courseId);
                result.add(json("courseId", course.courseId, "cover", course.cover, "createTime", comment.createTime,
                        "publishId", course.publishId, "publishRange", course.publishRange, "publishRole", course.publishRole,
                        "title", course.title, "type", types(course)));
            }
        }
        return StubServer.page(result, Integer.parseInt(call.body("pageNum")), Integer.parseInt(call.body("count")));
    }

    private static Object collect(Seed seed, Call call) {
        Course course = seen(seed, call);
        for (Collection collection : seed.collections) {
            if (collection.userPid.equals(call.user.userPid) && collection.courseId.equals(course.courseId)) {
                return String.valueOf(collection.id);
            }
        }
        Collection collection = new Collection();
        collection.id = 1 + seed.collectionCount++;
        collection.userPid = call.user.userPid;
        collection.courseId = course.courseId;
        collection.createTime = now();
        seed.collections.add(collection);
        return String.valueOf(collection.id);
    }

    private static Object uncollect(Seed seed, Call call) {
        if (!seed.collections.removeIf(collection -> collection.userPid.equals(call.user.userPid)
                && String.valueOf(collection.id).equals(call.path.get("id")))) {
            throw new ApiError(CANNOT_DO, "no such collection");
        }
        return null;
    }

    private static Object collections(Seed seed, Call call) {
        List<Object> result = new ArrayList<>();
        for (int i = seed.collections.size() - 1; i >= 0; i--) {
            Collection collection = seed.collections.get(i);
            Course course = find(seed, collection.courseId);
            if (collection.userPid.equals(call.user.userPid) && course != null && !course.deleted) {
                result.add(json("id", collection.id, "courseId", course.courseId, "courseTypeId", course.courseTypeId,
                        "publishId", course.publishId, "publishRole", course.publishRole, "publishRange", course.publishRange,
                        "title", course.title, "cover", course.cover, "createTime", collection.createTime, "objType", "course"));
            }
        }
        return StubServer.page(result, Integer.parseInt(call.body("pageNum")), Integer.parseInt(call.body("count")));
    }

    private static boolean visible(Course course, Call call) {
        return !course.deleted && (course.schoolId == null || course.schoolId.equals(call.user.schoolId))
                && (course.publishRange != 2 || publisher(course).equals(call.user.userPid));
    }

    /** The course of the path's courseId, if the user may see it. */
    private static Course seen(Seed seed, Call call) {
        Course course = find(seed, call.path.get("courseId"));
        if (course == null || course.deleted) {
            throw new ApiError(DELETED, "course deleted");
        }
        if (!visible(course, call)) {
            throw new ApiError(HIDDEN, "course not visible");
        }
        return course;
    }

    private static Course own(Seed seed, Call call, String courseId) {
        call.path.put("courseId", courseId);
        Course course = seen(seed, call);
        if (!publisher(course).equals(call.user.userPid)) {
            throw new ApiError(CANNOT_DO, "not the publisher");
        }
        return course;
    }

    /** The publisher's user id: the course API gives the role and the bare number apart. */
    private static String publisher(Course course) {
        return course.publishRole + course.publishId;
    }

    private static Course find(Seed seed, String courseId) {
        for (Course course : seed.courses) {
            if (course.courseId.equals(courseId)) return course;
        }
        return null;
    }

    private static Comment findComment(Seed seed, long commentId) {
        for (Comment comment : seed.courseComments) {
            if (comment.commentId == commentId) return comment;
        }
        return null;
    }

    private static Object courseData(Seed seed, Course course) {
        int comments = 0;
        for (Comment comment : seed.courseComments) {
            if (comment.courseId.equals(course.courseId) && !comment.deleted) comments++;
        }
        Seed.User publisher = seed.user(publisher(course));
        return json("courseId", course.courseId, "courseTypeId", course.courseTypeId, "title", course.title,
                "cover", course.cover, "content", course.content, "createTime", course.createTime,
                "publishId", course.publishId, "publishName", publisher.name, "publisLogo", publisher.logoUrl,
                "publishRole", course.publishRole, "publishRange", course.publishRange, "viewCount", course.viewCount,
                "commentCount", comments, "hot", course.hot, "type", types(course));
    }

    private static List<Object> types(Course course) {
        List<Object> types = new ArrayList<>();
        for (String mark : course.marks) types.add(json("typeName", mark));
        return types;
    }

    private static Map<String, Object> json(Object... namesAndValues) {
        return StubServer.json(namesAndValues);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

}
