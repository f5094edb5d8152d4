/*
 * The stand-in backend's start and account endpoints (see StubServer): sign in, the user's basic information
 * with school and classes, contacts, check user, sign out, the SMS code and password reset, change password,
 * user information, the COS signature, the advert and banner lists and the update check. Paths, methods and
 * parameter names as ApiService declares them; answers in the shapes of com.belvotia.core.data.response.
 */
package com.belvotia.stubserver;

import com.belvotia.stubserver.StubServer.ApiError;
import com.belvotia.stubserver.StubServer.Call;
import com.belvotia.stubserver.StubServer.Session;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static com.belvotia.stubserver.StubServer.json;

/**
 * Each handler takes the parsed Call and either returns the value for the answer (often null) or
 * throws ApiError with a business code. One instance is bound to all the routes, so every handler
 * works on the same server seed, session map and random source.
 */
final class AccountEndpoints {

    /** Business error codes of this area; the app shows the text its error table holds for each. */
    static final int NO_ACCOUNT = 1001;
    static final int WRONG_PASSWORD = 1002;
    static final int WRONG_VERIFY_CODE = 1005;
    static final int WRONG_SIGN = 1006;
    static final int WRONG_OLD_PASSWORD = 1007;

    /**
     * Thirty days, that is 2,592,000 seconds; it goes out as expiresIn and is multiplied by 1000
     * for the session's expiry in milliseconds.
     */
    private static final long TOKEN_SECONDS = 30L * 24 * 3600;
    /**
     * Five minutes; verifyCode compares it against System.currentTimeMillis, so the code works up
     * to and including its expiry instant.
     */
    private static final long VERIFY_CODE_SECONDS = 300;
    /**
     * Becomes the gap between t and e in the COS plain text.
     */
    private static final long COS_SIGN_SECONDS = 600;

    private final StubServer server;

    private AccountEndpoints(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        AccountEndpoints endpoints = new AccountEndpoints(server);
        server.route("POST", "v2_1/user/token", false, endpoints::signIn);
        server.route("GET", "v2_1/user/load/base-info", true, endpoints::baseInformation);
        server.route("GET", "v2_1/user/load/tongxunlu/{schoolId}", true, endpoints::contacts);
        // Always answers null with no check of its own.
        server.route("GET", "v2_1/user/checkUser", true, call -> null);
        server.route("GET", "v2_1/user/login-out", true, endpoints::signOut);
        // Answers true or false for whether the seed holds an account for the uid, and never
        // throws an account error.
        server.route("GET", "v2_1/phone/check/{uid}", false, call -> server.seed.account(call.path.get("uid")) != null);
        server.route("GET", "v2_1/phone/code/sms/{uid}", false, endpoints::sendVerifyCode);
        server.route("GET", "v2_1/phone/code/check/{uid}/{verifyCode}", false, endpoints::checkVerifyCode);
        server.route("POST", "v2_1/user/reset-password", false, endpoints::resetPassword);
        server.route("PUT", "v2_1/user/modify-password", true, endpoints::modifyPassword);
        server.route("PUT", "v2_1/user/modify-info", true, endpoints::modifyInformation);
        server.route("GET", "v2_1/user/obtain-cos-sign", true, endpoints::cosSign);
        server.route("GET", "v2_1/advertise/index", false, endpoints::adverts);
        server.route("GET", "v2_1/version/latest", false, endpoints::latestVersion);
    }

    /** TokenData. uid is the app type and the mobile; password the MD5 hex of the password. */
    private Object signIn(Call call) {
        // The checks run in a fixed order: an unknown uid gives NO_ACCOUNT before the password is
        // looked at, and a user without a school is refused even with the right password. A
        // missing password becomes the text "null" through String.valueOf.
        Seed.User user = server.seed.account(call.body("uid"));
        if (user == null) {
            throw new ApiError(NO_ACCOUNT, "account not registered");
        }
        if (!user.password.equalsIgnoreCase(String.valueOf(call.body("password")))) {
            throw new ApiError(WRONG_PASSWORD, "wrong password");
        }
        if (user.schoolId == null) {
            throw new ApiError(StubServer.USER_REMOVED, "user removed");
        }
        // 16 random bytes give a 32-character lowercase hex token, which keys the session map.
        String token = randomHex(16);
        server.sessions.put(token, new Session(user.userPid, System.currentTimeMillis() + TOKEN_SECONDS * 1000));
        // Setting installed is what makes this user show as "Y" in other users' contact lists.
        // getuiClientId is overwritten even when the body leaves it out.
        user.installed = true;
        user.getuiClientId = call.body("getuiClientId");
        // The imToken is random and kept nowhere.
        return json("expiresIn", TOKEN_SECONDS, "accessToken", token, "imToken", randomHex(16));
    }

    /** UserBasicInformationData, with the user's school, the classes the user sees and their children. */
    private Object baseInformation(Call call) {
        Seed.User user = call.user;
        Seed.School school = server.seed.school(user.schoolId);
        List<Object> classes = new ArrayList<>();
        List<Object> children = new ArrayList<>();
        // The scan costs classes times children. Staff see every child of each visible class; a
        // parent sees only their own children among those classes. For example, a teacher with two
        // classes gets both classes and all their children.
        for (Seed.SchoolClass schoolClass : server.seed.classesOf(user)) {
            classes.add(json("id", schoolClass.id, "name", schoolClass.name));
            for (Seed.Child child : server.seed.children) {
                if (child.classId.equals(schoolClass.id) && (!user.isParent() || server.seed.childrenOf(user).contains(child))) {
                    children.add(json("id", child.id, "name", child.name, "classId", child.classId,
                            "className", schoolClass.name, "sex", child.sex, "url", child.logoUrl,
                            "auditStatus", child.auditStatus, "childStatus", child.childStatus));
                }
            }
        }
        // A one-element list, because the answer's shape holds a list of schools but a user has
        // one schoolId.
        List<Object> schoolInfo = new ArrayList<>();
        schoolInfo.add(json("id", school.id, "name", school.name, "classInfo", classes, "childInfo", children));
        return json("userPid", user.userPid, "userName", user.name, "mobile", user.mobile, "userRole", user.role,
                "userTag", user.tag, "logoUrl", user.logoUrl, "statusBgUrl", user.statusBgUrl,
                "albumBgUrl", user.albumBgUrl, "schoolInfo", schoolInfo);
    }

    /**
     * ContactData list of the user's school: its staff, and the parents of the children in the classes the
     * user sees (staff only for a parent). Teachers are tagged with their classes, parents with child and
     * relation.
     */
    private Object contacts(Call call) {
        Seed.User user = call.user;
        // A schoolId in the path that differs from the user's own is answered as USER_REMOVED.
        if (!user.schoolId.equals(call.path.get("schoolId"))) {
            throw new ApiError(StubServer.USER_REMOVED, "not in this school");
        }
        List<Seed.SchoolClass> visible = server.seed.classesOf(user);
        List<Object> contacts = new ArrayList<>();
        // Self and users of other schools are skipped. Staff are listed to everyone, tagged with
        // their class names. Parents are listed only to staff, and only when one of their children
        // is in a class the viewer sees. A parent viewer gets no parents at all.
        for (Seed.User other : server.seed.users) {
            if (other == user || !user.schoolId.equals(other.schoolId)) {
                continue;
            }
            List<String> tags = new ArrayList<>();
            if (!other.isParent()) {
                for (String classId : other.classIds) {
                    tags.add(server.seed.schoolClass(classId).name);
                }
            } else if (!user.isParent()) {
                for (Seed.Child child : server.seed.childrenOf(other)) {
                    if (visible.contains(server.seed.schoolClass(child.classId))) {
                        // The tag is the child's name directly followed by the relation, with no
                        // separator; the relation is empty when the link is not found.
                        tags.add(child.name + relation(child, other));
                    }
                }
                if (tags.isEmpty()) {
                    continue;
                }
            } else {
                continue;
            }
            // showMobile goes out as text through String.valueOf, and installed as "Y" or "N".
            contacts.add(json("userPid", other.userPid, "mobile", other.mobile,
                    "showMobile", String.valueOf(other.showMobile), "logoUrl", other.logoUrl,
                    "userName", other.name, "userRole", other.role, "tags", tags,
                    "installed", other.installed ? "Y" : "N"));
        }
        return contacts;
    }

    /**
     * Returns the relation of the first link whose userPid matches, or an empty string when the
     * parent is not linked to the child.
     */
    private static String relation(Seed.Child child, Seed.User parent) {
        for (Seed.Parent link : child.parents) {
            if (link.userPid.equals(parent.userPid)) {
                return link.relation;
            }
        }
        return "";
    }

    private Object signOut(Call call) {
        // The session is kept with state TOKEN_STALE rather than removed. changePassword only
        // touches sessions still in state OK, so a signed-out token never turns into
        // PASSWORD_CHANGED.
        server.sessions.get(call.token).state = StubServer.TOKEN_STALE;
        return null;
    }

    /** Stands in for the SMS gateway: sign is the MD5 of timestamp, uid and the salt; the code waits for checking. */
    private Object sendVerifyCode(Call call) {
        String uid = call.path.get("uid");
        // The sign is checked before the account. The sign is the MD5 of timestamp, uid and salt
        // concatenated, compared case-insensitively. A missing timestamp is joined in as "null",
        // and the timestamp's age is never checked.
        if (!StubServer.md5(call.query.get("timestamp") + uid + server.seed.smsSignSalt).equalsIgnoreCase(
                String.valueOf(call.query.get("sign")))) {
            throw new ApiError(WRONG_SIGN, "wrong sign");
        }
        if (server.seed.account(uid) == null) {
            throw new ApiError(NO_ACCOUNT, "account not registered");
        }
        // The code is zero-padded to four digits, so nextInt giving 42 yields "0042". A new
        // request replaces any earlier code for the uid and restarts its five minutes.
        String code = String.format("%04d", server.random.nextInt(10000));
        server.seed.verifyCodes.put(uid, new Seed.VerifyCode(code, System.currentTimeMillis() + VERIFY_CODE_SECONDS * 1000));
        return null;
    }

    private Object checkVerifyCode(Call call) {
        // Checking does not remove the code, so the same code still passes in resetPassword
        // afterwards.
        verifyCode(call.path.get("uid"), call.path.get("verifyCode"));
        return null;
    }

    private void verifyCode(String uid, String code) {
        Seed.VerifyCode sent = server.seed.verifyCodes.get(uid);
        // Fails when no code was sent, when it differs (the comparison is exact) or when it has
        // expired, all with the same error.
        if (sent == null || !sent.code.equals(code) || System.currentTimeMillis() > sent.expiresAt) {
            throw new ApiError(WRONG_VERIFY_CODE, "wrong or expired verify code");
        }
    }

    /** ResetPasswordBody: the code is used up and every token of the account answers "password changed". */
    private Object resetPassword(Call call) {
        String uid = call.body("uid");
        // The code is verified before the account lookup, so an unknown uid with no code gets
        // WRONG_VERIFY_CODE. The code is removed only once both checks pass.
        verifyCode(uid, call.body("verifyCode"));
        Seed.User user = server.seed.account(uid);
        if (user == null) {
            throw new ApiError(NO_ACCOUNT, "account not registered");
        }
        server.seed.verifyCodes.remove(uid);
        // With no kept token, every session of the account that is still OK is marked
        // PASSWORD_CHANGED.
        changePassword(user, call.body("newPassword"), null);
        return null;
    }

    /** ModifyPasswordBody: the user's other tokens answer "password changed". */
    private Object modifyPassword(Call call) {
        // Compared case-insensitively, like sign-in; the caller's own token is passed on as the
        // one kept in state OK.
        if (!call.user.password.equalsIgnoreCase(String.valueOf(call.body("oldPassword")))) {
            throw new ApiError(WRONG_OLD_PASSWORD, "wrong old password");
        }
        changePassword(call.user, call.body("newPassword"), call.token);
        return null;
    }

    private void changePassword(Seed.User user, String newPassword, String keptToken) {
        // Stored in lowercase so the hex is held in one form.
        user.password = newPassword.toLowerCase();
        for (Map.Entry<String, Session> entry : server.sessions.entrySet()) {
            Session session = entry.getValue();
            // Only sessions still OK change; stale or already changed ones keep their state. The
            // kept token is matched against the map key.
            if (session.userPid.equals(user.userPid) && session.state == StubServer.OK && !entry.getKey().equals(keptToken)) {
                session.state = StubServer.PASSWORD_CHANGED;
            }
        }
    }

    /** ModifyUserInformationBody: the fields given replace the user's. */
    private Object modifyInformation(Call call) {
        Seed.User user = call.user;
        // A missing or blank field keeps the current value, so a field can never be cleared: a
        // name of "  " leaves the old name.
        user.name = valueOr(call.body("name"), user.name);
        user.logoUrl = valueOr(call.body("logoUrl"), user.logoUrl);
        user.statusBgUrl = valueOr(call.body("statusBgUrl"), user.statusBgUrl);
        user.albumBgUrl = valueOr(call.body("albumBgUrl"), user.albumBgUrl);
        return null;
    }

    private static String valueOr(String value, String current) {
        return value == null || value.trim().isEmpty() ? current : value;
    }

    /**
     * A COS v4 multi-use signature for the bucket: Base64 of the HMAC-SHA1 of the plain text, with the plain
     * text behind it.
     */
    private Object cosSign(Call call) {
        Seed.Cos cos = server.seed.cos;
        // Seconds since the epoch. e is now plus 600, r is a random number below one billion, and
        // f is left empty, as the multi-use signature needs.
        long now = System.currentTimeMillis() / 1000;
        String plain = "a=" + cos.appId + "&b=" + cos.bucket + "&k=" + cos.secretId + "&e=" + (now + COS_SIGN_SECONDS)
                + "&t=" + now + "&r=" + server.random.nextInt(1000000000) + "&f=";
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(cos.secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] hash = mac.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] text = plain.getBytes(StandardCharsets.UTF_8);
            // The 20-byte HMAC-SHA1 digest comes first and the plain text follows. A 100-byte
            // plain text gives 120 bytes, which Base64 turns into 160 characters.
            byte[] signed = new byte[hash.length + text.length];
            System.arraycopy(hash, 0, signed, 0, hash.length);
            System.arraycopy(text, 0, signed, hash.length, text.length);
            return Base64.getEncoder().encodeToString(signed);
        } catch (GeneralSecurityException e) {
            // Every Java platform must support HmacSHA1, so the checked exception is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    /** BannerData list of one type: the school's adverts and those for every school. */
    private Object adverts(Call call) {
        List<Object> banners = new ArrayList<>();
        for (Seed.Advert advert : server.seed.adverts) {
            // The type is compared as text. String.valueOf of an int never equals null, so a
            // request without type gets an empty list. An advert with no schoolId matches any
            // school.
            if (String.valueOf(advert.type).equals(call.query.get("type"))
                    && (advert.schoolId == null || advert.schoolId.equals(call.query.get("schoolId")))) {
                // The same image is sent for both platforms.
                banners.add(json("id", advert.id, "advertiseUrl", advert.link,
                        "androidAdvertiseImg", advert.image, "iosAdvertiseImg", advert.image));
            }
        }
        return banners;
    }

    /** CheckUpdateData of the highest version code released for the app type and platform. */
    private Object latestVersion(Call call) {
        Seed.Version latest = null;
        for (Seed.Version version : server.seed.versions) {
            if (version.appType.equals(call.query.get("appType")) && version.platform.equals(call.query.get("platform"))
                    && (latest == null || Long.parseLong(version.versionCode) > Long.parseLong(latest.versionCode))) {
                latest = version;
            }
        }
        return latest == null ? null : json("name", latest.name, "versionNo", latest.versionNo,
                "releaseDate", latest.releaseDate, "minVersion", latest.minVersion, "packageUrl", latest.packageUrl,
                "content", latest.content, "minVersionCode", latest.minVersionCode, "versionCode", latest.versionCode);
    }

    private String randomHex(int bytes) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            // Each byte becomes two lowercase hex digits.
            hex.append(String.format("%02x", server.random.nextInt(256)));
        }
        return hex.toString();
    }
}
