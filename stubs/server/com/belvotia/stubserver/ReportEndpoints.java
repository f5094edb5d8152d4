/*
 * Part of the stand-in backend (see StubServer): reports of a status or a course. Each report is
 * kept with its reporter, in the order they arrive, and answers its new id.
 */
package com.belvotia.stubserver;

import com.belvotia.stubserver.StubServer.ApiError;
import com.belvotia.stubserver.StubServer.Call;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ReportEndpoints {

    /** A report as the app sent it (ReportBody): what (type 1 status, 2 course), which, and why. */
    public static final class Report {
        public String reportId;
        public String reporter;
        public int type;
        public int targetId;
        public String schoolId;
        public int reportType;
        public String reportReason;
    }

    private ReportEndpoints() {
    }

    static void register(StubServer server) {
        server.route("POST", "v2_1/discover/report", true, call -> report(server, call));
    }

    private static Object report(StubServer server, Call call) {
        if (!call.user.schoolId.equals(call.body("schoolId"))) {
            throw new ApiError(StatusEndpoints.WRONG_SCHOOL, "not this user's school");
        }
        Report report = server.gson.fromJson(call.body, Report.class);
        report.reporter = call.user.userPid;
        report.reportId = String.valueOf(7001 + server.seed.reports.size());
        server.seed.reports.add(report);
        return report.reportId;
    }

    /** The reports made since the seed was loaded, oldest first. */
    public static List<Report> made() throws IOException {
        StubServer server = StubServer.get();
        synchronized (server) {
            return new ArrayList<>(server.seed.reports);
        }
    }
}
