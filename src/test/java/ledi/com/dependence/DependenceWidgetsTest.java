/*
 * Exercises a refreshing and paging list and the web page screen under Robolectric. showList puts
 * a list of fixed-height rows in a fresh activity and counts the refresh and load-more callbacks
 * in instance fields; pull and scrollToEnd act on the list with synthetic touches or scrolling and
 * drain the main looper so the results show at once. The web test starts the activity with a URL
 * and optional title in the intent and checks what it loads and shows.
 */
package ledi.com.dependence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;

import ledi.com.dependence.webview.AgentWebViewActivity;
import ledi.com.dependence.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DependenceWidgetsTest {

    /**
     * JUnit makes a new instance for each test, so both counters start at zero.
     */
    private int refreshes;
    private int loads;

    /**
     * Each row is 100 px tall, so 30 rows give 3000 px of content for the pull and scroll tests.
     */
    private XRecyclerView showList(int items) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XRecyclerView list = new XRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                view.setHeight(100);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("item " + position);
            }

            @Override
            public int getItemCount() {
                return items;
            }
        });
        list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /**
     * Touches down at y=10 and moves in four equal steps; for distance 400 the moves go to y=110,
     * 210, 310 and 410, then lifts at 410.
     */
    private static void pull(XRecyclerView list, float distance) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int i = 1; i <= 4; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, 50, 10 + distance * i / 4, 0));
            // Lets posted work run between moves so the header can follow the drag.
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 10 + distance, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starting from the top means each call scrolls to the end again, giving the list another
     * chance to call onLoadMore.
     */
    private static void scrollToEnd(XRecyclerView list) {
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.smoothScrollToPosition(list.getLayoutManager().getItemCount() - 1);
        // Five seconds of looper time lets the smooth scroll animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private static String footerText(XRecyclerView list) {
        ViewGroup footer = (ViewGroup) list.getChildAt(list.getChildCount() - 1);
        // Takes the footer as the list's last child and its text from the child at index 1; a
        // hidden footer counts as empty text.
        return footer.isShown() ? ((TextView) footer.getChildAt(1)).getText().toString() : "";
    }

    @Test
    public void pullPastTheHeaderRefreshesOnceUntilComplete() {
        XRecyclerView list = showList(30);
        pull(list, 40);
        // A 40 px drag stays short of the refresh threshold.
        assertEquals("a short pull does not refresh", 0, refreshes);
        pull(list, 400);
        assertEquals(1, refreshes);
        pull(list, 400);
        // While a refresh runs, further pulls must not start another.
        assertEquals("no second refresh while one runs", 1, refreshes);
        list.refreshComplete();
        pull(list, 400);
        assertEquals(2, refreshes);

        list.refreshComplete();
        // With pull refresh off, neither a pull nor a direct refresh() call may reach the
        // listener.
        list.setPullRefreshEnabled(false);
        pull(list, 400);
        list.refresh();
        assertEquals(2, refreshes);
    }

    @Test
    public void reachingTheEndLoadsMoreUntilNoMore() {
        XRecyclerView list = showList(30);
        assertEquals(0, loads);
        scrollToEnd(list);
        assertEquals(1, loads);
        // While loading, the footer shows the loading string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.xrecyclerview_loading), footerText(list));
        scrollToEnd(list);
        assertEquals("no second load while one runs", 1, loads);

        list.loadMoreComplete();
        scrollToEnd(list);
        assertEquals(2, loads);
        list.loadMoreComplete();
        // After no-more is set, reaching the end neither loads nor shows anything but the no-more
        // string.
        list.setNoMore(true);
        scrollToEnd(list);
        assertEquals(2, loads);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.xrecyclerview_nomore), footerText(list));

        list.refreshComplete();
        scrollToEnd(list);
        assertEquals("a refresh ends the no-more state", 3, loads);
    }

    @Test
    public void webPageOpensTheUrlAndTitleItIsSent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgentWebViewActivity.class);
        intent.putExtra("web_url", "https://h5.example/help.html");
        intent.putExtra("web_title", "Help");
        AgentWebViewActivity activity = Robolectric.buildActivity(AgentWebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.web_view);
        assertEquals("https://h5.example/help.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Help", ((TextView) activity.findViewById(R.id.txt_web_title)).getText().toString());

        // Without a title extra, the screen takes its title from the page instead.
        intent.removeExtra("web_title");
        activity = Robolectric.buildActivity(AgentWebViewActivity.class, intent).setup().get();
        webView = activity.findViewById(R.id.web_view);
        // Calls the chrome client the activity installed as if the page had reported its title.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Page title");
        assertEquals("Page title", ((TextView) activity.findViewById(R.id.txt_web_title)).getText().toString());
        activity.findViewById(R.id.txt_web_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
