/*
 * Part of the stand-in backend (see StubServer): the settings and update endpoints. Feedback is stored
 * with the user who sent it; a release's package is served as bytes for the app to download (made up
 * from its name: no real APK); a request from an app version below the latest release's minimum is
 * answered with HTTP 440, as the backend forces an update.
 */
package com.belvotia.stubserver;

import com.belvotia.stubserver.StubServer.ApiError;
import com.belvotia.stubserver.StubServer.Call;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class SettingsEndpoints {

    static final int EMPTY_FEEDBACK = 1008;
    static final int VERSION_FORCED = 440;
    private static final int PACKAGE_BYTES = 256 * 1024;

    /** One feedback as the app sent it (SubmitFeedbackBody), with its sender. */
    static final class Feedback {
        final String userPid;
        final String content;

        Feedback(String userPid, String content) {
            this.userPid = userPid;
            this.content = content;
        }
    }

    private SettingsEndpoints() {
    }

    static void register(StubServer server) {
        server.route("POST", "v2_1/bill/feedback", true, call -> feedback(server, call));
        server.route("GET", "apk/{name}", false, call -> packageBytes(call.path.get("name")));
    }

    private static Object feedback(StubServer server, Call call) {
        String content = call.body("content");
        if (content == null || content.trim().isEmpty()) {
            throw new ApiError(EMPTY_FEEDBACK, "empty feedback");
        }
        server.seed.feedbacks.add(new Feedback(call.user.userPid, content));
        return null;
    }

    /** The bytes of the package of this file name: the same for the same name. */
    public static byte[] packageBytes(String name) {
        byte[] bytes = new byte[PACKAGE_BYTES];
        new Random(name.hashCode()).nextBytes(bytes);
        System.arraycopy("PK".getBytes(StandardCharsets.US_ASCII), 0, bytes, 0, 2);
        return bytes;
    }

    /**
     * Whether a request is refused: the latest release for its app type (header role: "T", "P") and platform
     * (osType) asks for a higher minimum than its version. The update check and the package download stay open.
     */
    static boolean versionForced(StubServer server, HttpExchange exchange) {
        String path = exchange.getRequestURI().getRawPath();
        String appType = exchange.getRequestHeaders().getFirst("role");
        String platform = exchange.getRequestHeaders().getFirst("osType");
        String version = exchange.getRequestHeaders().getFirst("version");
        if (path.equals("/v2_1/version/latest") || path.startsWith("/apk/") || appType == null || version == null) {
            return false;
        }
        Seed.Version latest = null;
        for (Seed.Version release : server.seed.versions) {
            if (release.appType.equals(appType) && release.platform.equals(platform)
                    && (latest == null || Long.parseLong(release.versionCode) > Long.parseLong(latest.versionCode))) {
                latest = release;
            }
        }
        return latest != null && Long.parseLong(version) < Long.parseLong(latest.minVersionCode);
    }

    /**
     * For tests: the backend releases this version of the teacher app for Android, its package served
     * here; a minimum above the app's own forces the update.
     */
    public static void release(String versionNo, long versionCode, long minVersionCode, String content) throws IOException {
        StubServer server = StubServer.get();
        synchronized (server) {
            Seed.Version release = new Seed.Version();
            release.appType = "T";
            release.platform = "android";
            release.name = versionNo;
            release.versionNo = versionNo;
            release.versionCode = String.valueOf(versionCode);
            release.minVersion = versionNo;
            release.minVersionCode = String.valueOf(minVersionCode);
            release.content = content;
            release.packageUrl = server.baseUrl() + "apk/teacher-" + versionNo + ".apk";
            server.seed.versions.add(release);
        }
    }

    /** For tests: the feedback held now, oldest first, each as the sender's user id, a colon and the text. */
    public static List<String> feedbackHeld() throws IOException {
        StubServer server = StubServer.get();
        synchronized (server) {
            List<String> held = new ArrayList<>();
            for (Feedback feedback : server.seed.feedbacks) {
                held.add(feedback.userPid + ":" + feedback.content);
            }
            return held;
        }
    }
}
