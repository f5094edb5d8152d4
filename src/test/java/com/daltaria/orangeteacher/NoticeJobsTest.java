package com.daltaria.orangeteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.belvotia.core.data.DataRepository;
import com.daltaria.orangeshare.ui.notice.school.read.SchoolCountActivity;
import com.daltaria.orangeshare.ui.notice.school.received.SchoolNoticeReceivedActivity;
import com.daltaria.orangeshare.ui.webview.WebViewActivity;
import com.daltaria.orangeteacher.activity.MainActivity;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/** Jobs 28–37: school notices, their page and statistics, publishing, system notices, the time album. */
public class NoticeJobsTest extends FromStart {

    /** The row of the list that shows this text, once the list shows it. */
    private static View row(Activity screen, int list, String text) throws InterruptedException {
        View[] found = new View[1];
        until("a row " + text, () -> (found[0] = row((ViewGroup) screen.findViewById(list), text)) != null);
        return found[0];
    }

    private static View row(ViewGroup rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            ArrayList<View> views = new ArrayList<>();
            rows.getChildAt(i).findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
            if (!views.isEmpty()) return rows.getChildAt(i);
        }
        return null;
    }

    /** The inbox opened from the home header's notice entry. */
    private static Activity inbox(MainActivity main) throws Exception {
        Activity inbox = tap(main, R.id.rl_right_menu);
        assertTrue(inbox instanceof SchoolNoticeReceivedActivity);
        return inbox;
    }

    @Test
    public void noticeEntryListsTheInboxNewestFirstWithItsUnreadFlags() throws Exception {
        MainActivity main = main();
        until("the home badge", () -> main.findViewById(R.id.tv_schoolnum).isShown());
        Activity inbox = inbox(main);
        View meeting = row(inbox, R.id.rcv_compus_notices, "教师例会");
        View outing = row(inbox, R.id.rcv_compus_notices, "春游通知");
        ViewGroup rows = (ViewGroup) meeting.getParent();
        assertTrue(rows.indexOfChild(meeting) < rows.indexOfChild(outing));
        assertEquals("张园长", text(meeting, R.id.campus_name));
        assertTrue(meeting.findViewById(R.id.campus_read).isShown());
        assertEquals(View.GONE, outing.findViewById(R.id.campus_read).getVisibility());
        // a notice to other teachers is not in this inbox
        assertEquals(null, row(rows, "借用教具"));
    }

    @Test
    public void teacherWithoutClassesIsToldSoAtTheNoticeEntry() throws Exception {
        MainActivity main = main("13800000004", "123456");
        main.findViewById(R.id.rl_right_menu).performClick();
        assertEquals(main.getString(R.string.no_classes), toast());
    }

    @Test
    public void noticePageReadLinkMarksItReadInTheListAndTheHomeBadge() throws Exception {
        MainActivity main = main();
        Activity inbox = inbox(main);
        Activity page = tap(row(inbox, R.id.rcv_compus_notices, "教师例会"));
        assertTrue(page instanceof WebViewActivity);
        DataRepository data = DataRepository.getInstance();
        String url = "https://notice.example/h5_v2_1/notice_detail?schoolId=1001&noticeId=9002&selfPublish=false"
                + "&isShare=false&isRead=false&AccessToken=" + data.getAccessToken()
                + "&uid=" + data.getLocalUser().getEncodeUid();
        WebView web = page.findViewById(R.id.xui_web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // the web server's page reads the notice with the reader's token, then the reader taps its read link
        try (InputStream answer = new URL(server().baseUrl() + "h5_v2_1/notice_detail?" + Uri.parse(url).getEncodedQuery()).openStream()) {
            assertTrue(new String(answer.readAllBytes(), "UTF-8").contains("\"code\":200"));
        }
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ldagent://notice_deatil?isReaded=1");
        shadowOf(inbox).receiveResult(shadowOf(inbox).getNextStartedActivityForResult().intent,
                shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        until("the row read", () -> !row((ViewGroup) inbox.findViewById(R.id.rcv_compus_notices), "教师例会")
                .findViewById(R.id.campus_read).isShown());

        // back home, no unread notice is left
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        until("the badge gone", () -> !main.findViewById(R.id.tv_schoolnum).isShown());
    }

    @Test
    public void noticePageStatisticsLinkShowsWhoReadIt() throws Exception {
        Activity inbox = inbox(main());
        Activity page = tap(row(inbox, R.id.rcv_compus_notices, "教师例会"));
        WebView web = page.findViewById(R.id.xui_web_view);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ldagent://notice_deatil?noticeId=9002");
        Activity count = open(nextScreen());
        assertTrue(count instanceof SchoolCountActivity);
        until("the counts", () -> text(count.getWindow().getDecorView(), R.id.rb_read).equals(count.getString(R.string.campus_read, 1)));
        assertEquals(count.getString(R.string.campus_unread, 1), text(count.getWindow().getDecorView(), R.id.rb_unread));
        row(count, R.id.rcv_askfor_detail, "王老师");
    }
}
