/*
 * Exercises the signed-in teacher's Messages tab, contacts, contact detail and chat, with incoming
 * IM messages injected through TIMManager.receive and other users' actions sent straight to the
 * backend over HTTP. Another user's session comes from token(uid), which signs in with the MD5 hex
 * of the shared password; post then sends JSON with that token in the AccessToken header. Contact
 * rows are read by laying the RecyclerView out on a 1000 by 20000 pixel area so every row is a
 * child at once, while conversation rows are built fresh from the ListView's adapter. closeScreens
 * destroys every live screen after each test, so none keeps listening in the next.
 */
package com.daltaria.orangeteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.daltaria.orangeteacher.activity.MainActivity;
import com.daltaria.orangeteacher.fragment.ConversationFragment;
import com.example.txim.timchat.utils.FileUtil;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belvotia.stubserver.ContactEndpoints;
import com.daltaria.orangeshare.ui.contact.SearchContactFragment;

import java.util.ArrayList;
import java.util.List;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.support.v4.view.ViewPager;

import com.belvotia.stubserver.StatusEndpoints;
import com.daltaria.orangeshare.activities.PersonalStatusActivity;
import com.daltaria.orangeshare.im.model.Message;
import com.daltaria.orangeshare.ui.contact.detail.ContactDetailActivity;
import com.daltaria.orangeshare.ui.txim.ChatActivity;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMSoundElem;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.Fragment;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.alviro.xui.activity2.ActivityTracker;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.junit.After;
import org.junit.Test;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.shadows.ShadowDialog;

/** The Messages tab, the contacts and the chat, from the main screen. */
public class MessagesJobsTest extends FromStart {

    /**
     * The teacher's IM id, which every injected message is addressed to.
     */
    private static final String TEACHER = "T3001";

    /** A text message, as a contact's app builds one. */
    private static TIMMessage text(String text) {
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
        return message;
    }

    /** The Messages tab, opened from its tab button. */
    private static ListView messagesTab(MainActivity main) {
        // rl_4 is the Messages tab; the idle lets its fragment show before its list is looked up.
        click(main.findViewById(R.id.rl_4));
        idle(0);
        return fragment(main, ConversationFragment.class).getView().findViewById(R.id.lsv_conversation);
    }

    /** The conversation row at this position, as the list lays it out. */
    private static View row(ListView list, int position) {
        // With no view to reuse, the adapter builds a fresh row bound to the current data, so the
        // list need not be laid out.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void messagesTabListsConversationsNewestFirstWithTheirUnreadCounts() throws Exception {
        // IM timestamps are in seconds; the first message is 86400 seconds, one day, older, which
        // is why its time shows as 昨天.
        long now = System.currentTimeMillis() / 1000;
        TIMManager.getInstance().receive("P4003", TEACHER, text("请问几点接"), now - 86400);
        TIMManager.getInstance().receive("P4001", TEACHER, text("老师好，明天请假"), now);
        TIMManager.getInstance().receive("P4001", TEACHER, text("谢谢老师"), now);
        // The sender of this message is not among the teacher's contacts.
        TIMManager.getInstance().receive("P4004", TEACHER, text("不在通讯录"), now);
        MainActivity main = main();
        ListView list = messagesTab(main);
        // Waits for the second row's last message to be filled, not only for the count.
        until("both conversations", () -> list.getCount() >= 2 && text(row(list, 1), R.id.last_message).length() > 0);

        View newest = row(list, 0);
        assertEquals("刘女士", text(newest, R.id.name));
        assertEquals("谢谢老师", text(newest, R.id.last_message));
        // Two messages from the same sender in the same second give an unread count of 2, and the
        // row shows the one received later.
        assertEquals("2", text(newest, R.id.unread_num));
        View older = row(list, 1);
        assertEquals("周女士", text(older, R.id.name));
        assertEquals("请问几点接", text(older, R.id.last_message));
        assertEquals("昨天", text(older, R.id.message_time));
        assertEquals("1", text(older, R.id.unread_num));
        // The tab's notice mark shows because there are unread messages.
        assertTrue(main.findViewById(R.id.notice).isShown());
        // a user who is not among the contacts is not listed
        for (int i = 0; i < list.getCount(); i++) {
            // The non-contact must not appear under either its id or its name.
            assertTrue(!List.of("P4004", "吴先生").contains(text(row(list, i), R.id.name)));
        }
    }

    /** The rows of a list, laid out whole on a tall screen. */
    private static List<View> rows(RecyclerView list) {
        // Exact measure specs and an explicit layout make the RecyclerView lay out every row at
        // once; children without a txt_name view are left out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.txt_name) != null) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static List<String> texts(List<View> rows, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows) {
            View view = row.findViewById(id);
            // A hidden view counts as an empty string, so the result lines up with the rows one by
            // one.
            texts.add(view.getVisibility() == View.VISIBLE ? ((android.widget.TextView) view).getText().toString() : "");
        }
        return texts;
    }

    @Test
    public void contactsFromTheTabHeaderAreSortedSearchedAndAParentRemoved() throws Exception {
        MainActivity main = main();
        messagesTab(main);
        Activity contacts = tap(fragment(main, ConversationFragment.class).getView().findViewById(R.id.txt_head_right));
        RecyclerView list = contacts.findViewById(R.id.rcv_contacts);
        until("the contacts", () -> rows(list).size() == 6);
        // Sorted by initial: the letters C, L, L, Z, Z, Z show only on the first row of each
        // letter, so the second L and the second and third Z rows read as empty.
        assertEquals(List.of("陈先生", "李老师", "刘女士", "张园长", "赵老师", "周女士"), texts(rows(list), R.id.txt_name));
        assertEquals(List.of("C", "L", "", "Z", "", ""), texts(rows(list), R.id.txt_title));

        click(contacts.findViewById(R.id.view_contact_menu_search));
        idle(0);
        Dialog search = fragment((android.support.v4.app.FragmentActivity) contacts, SearchContactFragment.class).getDialog();
        ((EditText) search.findViewById(R.id.edt_input)).setText("刘");
        RecyclerView found = search.findViewById(R.id.rcv_contact);
        until("one found", () -> found.getAdapter().getItemCount() == 1);
        assertTrue(found.isShown());
        ((EditText) search.findViewById(R.id.edt_input)).setText("钱");
        until("nothing found", () -> search.findViewById(R.id.view_empty_notice).isShown());
        // The search dialog is cancelled so the contact list takes input again.
        search.cancel();
        idle(0);

        // a teacher removes parents only: a teacher's row has no menu
        assertFalse(contactRow(contacts, "李老师").performLongClick());
        // Index 2 is the third contact in the sorted order above, a parent.
        View parent = rows(list).get(2);
        assertTrue(parent.performLongClick());
        idle(0);
        android.widget.ListView menu = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // A parent's long-press menu holds a single entry, which item 0 clicks.
        assertEquals(1, menu.getCount());
        menu.performItemClick(null, 0, 0);
        idle(0);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Remove 刘女士 from your contacts?", confirm.getContentView().getText().toString());
        click(confirm.getActionButton(DialogAction.POSITIVE));
        until("removed", () -> rows(list).size() == 5);
        assertEquals(List.of("陈先生", "李老师", "张园长", "赵老师", "周女士"), texts(rows(list), R.id.txt_name));
        // The removal reaches the backend: the parent no longer belongs to a school.
        assertNull(ContactEndpoints.schoolOf("P4001"));
    }

    /** The contacts, opened from the Messages tab's header, once listed. */
    private static Activity contacts(MainActivity main) throws Exception {
        messagesTab(main);
        Activity contacts = tap(fragment(main, ConversationFragment.class).getView().findViewById(R.id.txt_head_right));
        // Returns only once at least one contact row has been laid out.
        until("the contacts", () -> rows(contacts.findViewById(R.id.rcv_contacts)).size() > 0);
        return contacts;
    }

    private static View contactRow(Activity contacts, String name) {
        for (View row : rows(contacts.findViewById(R.id.rcv_contacts))) {
            if (name.equals(text(row, R.id.txt_name))) return row;
        }
        throw new AssertionError("no contact " + name);
    }

    /** A status with pictures, sent by another user's app to the backend. */
    private static void statusSentBy(String uid, String... pictures) throws Exception {
        post("v2_1/status/send", token(uid), new JSONObject().put("schoolId", "1001").put("textInfo", "春游")
                .put("picUrl", new org.json.JSONArray(List.of(pictures))));
    }

    /** Another user's app signed in (password 123456): its token. */
    private static String token(String uid) throws Exception {
        StringBuilder md5 = new StringBuilder();
        // Each digest byte becomes two lower-case hex digits, giving the 32-character form the
        // sign-in request carries.
        for (byte b : MessageDigest.getInstance("MD5").digest("123456".getBytes("UTF-8"))) md5.append(String.format("%02x", b));
        // The token is read from data.accessToken of the sign-in response.
        return post("v2_1/user/token", null, new JSONObject().put("uid", uid)
                .put("password", md5)).getJSONObject("data").getString("accessToken");
    }

    private static JSONObject post(String path, String token, JSONObject body) throws Exception {
        Request.Builder request = new Request.Builder().url(server().baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString()));
        // The header is only set when a token is given; the sign-in call itself passes null.
        if (token != null) request.header("AccessToken", token);
        return new JSONObject(new OkHttpClient().newCall(request.build()).execute().body().string());
    }

    @Test
    public void contactDetailShowsTheRecentPicturesCallsAndOpensThePageAndTheChat() throws Exception {
        // Another user posts a status with two pictures before the detail opens, so its album has
        // two items to show.
        statusSentBy("P13900000001", "status/a.jpg", "status/b.jpg");
        MainActivity main = main();
        Activity detail = tap(contactRow(contacts(main), "刘女士"));
        assertTrue(detail instanceof ContactDetailActivity);
        RecyclerView album = detail.findViewById(R.id.rcv_album);
        until("the pictures", () -> album.getAdapter().getItemCount() == 2);
        assertEquals("刘女士", text(detail, R.id.txt_name));
        assertEquals(2, StatusEndpoints.sent().get(0).picUrl.size());

        // The number's click raises a confirm dialog; its positive button starts the call.
        click(detail.findViewById(R.id.txt_phone_number));
        idle(0);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        click(confirm.getActionButton(DialogAction.POSITIVE));
        Intent call = nextScreen();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + text(detail, R.id.txt_phone_number), call.getDataString());
        // Spaces and hyphens in the shown number are removed before it is compared with the plain
        // digits.
        assertEquals("13900000001", call.getData().getSchemeSpecificPart().replace(" ", "").replace("-", ""));

        Thread.sleep(500); // the page's buttons take one click each half second
        Activity page = tap(detail, R.id.rly_personal_status);
        assertTrue(page instanceof PersonalStatusActivity);
        assertEquals("P4001", page.getIntent().getStringExtra("user_id"));

        Thread.sleep(500);
        Activity chat = tap(detail, R.id.view_conversation);
        assertTrue(chat instanceof ChatActivity);
        assertEquals("P4001", chat.getIntent().getStringExtra("identify"));
        assertEquals("刘女士", chat.getTitle().toString());
    }

    private static String text(Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    private static void touch(View view, int action) {
        // Down time and event time are the same, at (10, 10) in the view; the 100 ms idle lets
        // delayed handlers run.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
        idle(100);
    }

    private static String last(ListView history) {
        // The summary of the newest message, the last in the list.
        return ((Message) history.getAdapter().getItem(history.getCount() - 1)).getSummary();
    }

    @Test
    public void chatFromAConversationSendsTextEmoticonPictureAndVoiceAndReceivesReadMessages() throws Exception {
        TIMManager.getInstance().receive("P4003", TEACHER, text("请问几点接"), System.currentTimeMillis() / 1000);
        MainActivity main = main();
        ListView conversations = messagesTab(main);
        until("the conversation", () -> conversations.getCount() > 0 && "周女士".equals(text(row(conversations, 0), R.id.name)));
        // Clicking the top conversation queues the chat screen, which open then starts.
        conversations.performItemClick(row(conversations, 0), 0, 0);
        Activity chat = open(nextScreen());
        ListView history = chat.findViewById(R.id.list);
        until("the history", () -> history.getCount() > 0);
        assertEquals("请问几点接", last(history));
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "P4003");
        // Opening the chat marks the conversation read.
        assertEquals(0, conversation.unreadCount());

        // a blank text offers no send button; a text with an emoticon is sent
        EditText input = chat.findViewById(R.id.input);
        input.setText("  ");
        // Input of only spaces shows no send button.
        assertFalse(chat.findViewById(R.id.btn_send).isShown());
        int before = history.getCount();
        // The list and the stored messages start at the same count, which the later checks build
        // on.
        assertEquals(before, conversation.localMessages().size());
        input.setText("四点");
        // The cursor is put at the end so the emoticon is added after the text.
        input.setSelection(input.length());
        click(chat.findViewById(R.id.btnEmoticon));
        idle(100);
        ViewPager pager = (ViewPager) ((ViewGroup) chat.findViewById(R.id.emojicon)).getChildAt(0);
        ((GridView) pager.getChildAt(0)).performItemClick(null, 2, 2);
        click(chat.findViewById(R.id.btn_send));
        idle(0);
        assertEquals("四点3", last(history));

        // a picture from the picker
        File picture = File.createTempFile("class", ".jpg");
        // A three-byte file is registered with the media store so the picker has one image to
        // list.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        mediaStoreHolds(picture.getPath());
        click(chat.findViewById(R.id.btn_add));
        idle(100);
        click(chat.findViewById(R.id.btn_image));
        Intent pick = nextScreen();
        Activity picker = open(pick);
        ((ListView) picker.findViewById(R.id.mis_list)).performItemClick(null, 0, 0);
        // The picker's result is handed to the chat by hand, with the request intent it answers.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        idle(0);
        assertEquals("[图片]", last(history));
        // a row that the list hands to another message before the picture's thumbnail has come keeps that message
        for (TIMImage image : ((TIMImageElem) conversation.localMessages().get(before + 1).getElement(0)).getImageList()) {
            // Deleting the cached thumbnails makes the picture's row load them later, after the
            // row has been reused.
            new File(FileUtil.getCacheFilePath(image.getUuid())).delete();
        }
        View row = history.getAdapter().getView(history.getCount() - 1, null, history);
        // The picture's row view is reused for the previous text message before the load ends.
        history.getAdapter().getView(history.getCount() - 2, row, history);
        idle(0);
        ViewGroup bubble = row.findViewById(R.id.rightMessage);
        // The bubble holds only the text, so the late thumbnail did not land in the reused row.
        assertEquals(1, bubble.getChildCount());
        assertEquals("四点3", ((TextView) bubble.getChildAt(0)).getText().toString());

        // a voice message, held for a second
        click(chat.findViewById(R.id.btn_voice));
        idle(100);
        View voice = chat.findViewById(R.id.voice_panel);
        touch(voice, MotionEvent.ACTION_DOWN);
        // The press is held just over one second so the voice recording is kept and sent.
        Thread.sleep(1100);
        touch(voice, MotionEvent.ACTION_UP);
        assertEquals("[语音]", last(history));
        List<TIMMessage> sent = conversation.localMessages();
        // Text, picture and voice make three sent messages, each of which must have succeeded.
        assertEquals(before + 3, sent.size());
        for (TIMMessage message : sent.subList(before, sent.size())) assertEquals(TIMMessageStatus.SendSucc, message.status());
        assertTrue(sent.get(sent.size() - 1).getElement(0) instanceof TIMSoundElem);

        // the parent answers while the chat is open: shown, and read
        TIMManager.getInstance().receive("P4003", TEACHER, text("好的"), System.currentTimeMillis() / 1000);
        idle(0);
        assertEquals("好的", last(history));
        // A message that arrives while the chat is open is read at once.
        assertEquals(0, conversation.unreadCount());
        chat.finish();
        idle(0);
        // Closing the chat updates the conversation row with the latest message.
        assertEquals("好的", text(row(conversations, 0), R.id.last_message));
    }

    /** The screens left open end, so that none goes on listening to the IM stand-in in the next test. */
    @After
    public void closeScreens() {
        for (Activity screen : new ArrayList<>(ActivityTracker.activities)) {
            // Only screens of this test's application that are not yet destroyed are touched; the
            // loop runs over a copy of the tracker's list.
            if (screen.getApplication() == RuntimeEnvironment.getApplication() && !screen.isDestroyed()) {
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
            }
        }
    }

    /** The user presses Home: every screen of the app stops. */
    private static void home() {
        for (Activity screen : new ArrayList<>(ActivityTracker.activities)) {
            if (screen.getApplication() == RuntimeEnvironment.getApplication() && !screen.isDestroyed()) {
                // Stops rather than destroys, so the screens stay alive but count as in the
                // background.
                InstrumentationRegistry.getInstrumentation().callActivityOnStop(screen);
            }
        }
    }

    @Test
    public void messageInTheBackgroundRaisesANotificationThatOpensTheMessagesTab() throws Exception {
        MainActivity main = main();
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        TIMManager.getInstance().receive("P4001", TEACHER, text("在吗"), System.currentTimeMillis() / 1000);
        idle(0);
        // While the app is in the foreground, the incoming message raises no notification under id
        // 4.
        assertNull("no notification in the foreground", shadowOf(notifications).getNotification(4));

        home();
        TIMManager.getInstance().receive("P4001", TEACHER, text("明天请假"), System.currentTimeMillis() / 1000);
        idle(0);
        Notification notification = shadowOf(notifications).getNotification(4);
        assertEquals("刘女士", shadowOf(notification).getContentTitle());
        assertEquals("明天请假", shadowOf(notification).getContentText());

        // The tapped notification's intent is delivered to the running main screen as a new
        // intent.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tapped.getComponent().getClassName());
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, tapped);
        idle(0);
        Fragment shown = fragment(main, ConversationFragment.class);
        assertTrue(shown.getView().isShown());
        // The Messages page is the pager's item 2.
        assertEquals(2, ((ViewPager) shown.getView().getParent()).getCurrentItem());
    }

    @Test
    public void leaderRemovesATeacherFromTheSchool() throws Exception {
        // Signs in as the leader, who can also remove teachers.
        Activity contacts = contacts(main("13800000003", "123456"));
        assertTrue(contactRow(contacts, "赵老师").performLongClick());
        idle(0);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        idle(0);
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        until("removed", () -> !texts(rows(contacts.findViewById(R.id.rcv_contacts)), R.id.txt_name).contains("赵老师"));
        assertNull(ContactEndpoints.schoolOf("T3004"));
    }

    @Test
    public void chatWithAContactWhoLeftTheSchoolShowsTheBackendsAnswer() throws Exception {
        MainActivity main = main();
        Activity detail = tap(contactRow(contacts(main), "周女士"));
        // meanwhile the leader removes her from the school
        post("v2_1/parent/del/1001/P4003", token("T13800000003"), new JSONObject());
        idle(0);
        org.robolectric.shadows.ShadowToast.reset();
        click(detail.findViewById(R.id.view_conversation));
        // Opening the chat shows the backend's error code in a toast, and no chat screen starts.
        assertEquals("未知错误 (8008)", toast());
        assertNull(nextScreen());
    }
}
