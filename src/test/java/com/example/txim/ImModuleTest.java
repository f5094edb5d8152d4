/*
 * Checks the chat module end to end under Robolectric: one test sets up the IM SDK, logs in a
 * sender, sends a one-to-one text message, logs out, then logs in the recipient and checks that
 * the message reaches the observers, the conversation list and the unread count; the other checks
 * what the emoticon panel reports for an emoticon cell and for the delete cell. Both notification
 * singletons feed one shared observer that appends to a per-test list, and tearDown unregisters
 * it. Helpers drain the main looper so callbacks queued there have run before each assertion.
 */
package com.example.txim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.example.txim.presentation.business.InitBusiness;
import com.example.txim.presentation.business.LoginBusiness;
import com.example.txim.presentation.event.MessageEvent;
import com.example.txim.presentation.event.RefreshEvent;
import com.example.txim.timchat.ui.emojicon.EaseEmojiconMenu;
import com.example.txim.timchat.ui.emojicon.EaseEmojiconMenuBase;
import com.example.txim.timchat.ui.emojicon.EaseEmon;
import com.example.txim.timchat.utils.EmoticonUtil;
import com.example.txim.tlslibrary.service.TLSService;
import com.example.txim.tlslibrary.service.TlsBusiness;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMLogLevel;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMManagerExt;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImModuleTest {

    /**
     * Notifications in arrival order; the second test asserts on fixed indexes, so anything extra
     * arriving first shifts them.
     */
    private final List<Object> observed = new ArrayList<>();
    /**
     * A notification with null data is recorded as the observable itself, which is how the refresh
     * notification shows up as a RefreshEvent instance.
     */
    private final Observer observer = (observable, data) -> observed.add(data == null ? observable : data);

    @After
    public void tearDown() {
        // The event objects are singletons that outlive this test instance, so the observer must
        // be removed or later tests would keep feeding a stale list.
        MessageEvent.getInstance().deleteObserver(observer);
        RefreshEvent.getInstance().deleteObserver(observer);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails unless the first callback result is "ok": an error callback records "error <code>",
     * and no callback at all makes get(0) throw.
     */
    private static void login(String identifier, String userSig) {
        List<String> result = new ArrayList<>();
        LoginBusiness.loginIm(identifier, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                result.add("error " + code);
            }

            @Override
            public void onSuccess() {
                result.add("ok");
            }
        });
        // The callback may be queued on the main looper, so it runs here before the result is
        // read.
        idle();
        assertEquals("ok", result.get(0));
    }

    @Test
    public void messageSentToASignedOutUserReachesItsConversationAndTheObserversAtLogin() {
        Application app = RuntimeEnvironment.getApplication();
        // The user config must carry both event hooks before login, otherwise the notifications
        // checked later are never delivered.
        InitBusiness.start(app, TIMLogLevel.DEBUG.ordinal());
        TlsBusiness.init(app);
        TIMUserConfig config = new TIMUserConfig();
        RefreshEvent.getInstance().init(config);
        config = MessageEvent.getInstance().init(config);
        TIMManager.getInstance().setUserConfig(config);
        MessageEvent.getInstance().addObserver(observer);
        RefreshEvent.getInstance().addObserver(observer);

        login("parent1", "sig-parent1");
        assertEquals("parent1", TLSService.getInstance().getLastUserIdentifier());
        TIMMessage message = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText("hello");
        message.addElement(text);
        List<TIMMessage> sent = new ArrayList<>();
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, "teacher1").sendMessage(message,
                new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(TIMMessage value) {
                        sent.add(value);
                    }
                });
        idle();
        assertEquals(1, sent.size());
        // Logging out leaves an empty signature stored for the user, which the next assertion
        // checks.
        TlsBusiness.logout("parent1");
        idle();
        assertEquals("", TLSService.getInstance().getUserSig("parent1"));
        // Drops what the sender's session produced so the recipient's login notifications start at
        // index 0.
        observed.clear();

        login("teacher1", "sig-teacher1");
        // Expected order at login: the refresh notification first, then the pending message as
        // data.
        assertTrue(observed.get(0) instanceof RefreshEvent);
        TIMMessage received = (TIMMessage) observed.get(1);
        assertEquals("parent1", received.getSender());
        assertEquals("hello", ((TIMTextElem) received.getElement(0)).getText());

        TIMConversation conversation = TIMManagerExt.getInstance().getConversationList().get(0);
        assertEquals("parent1", conversation.getPeer());
        TIMConversationExt ext = new TIMConversationExt(conversation);
        assertEquals(1, ext.getUnreadMessageNum());
        List<TIMMessage> last = new ArrayList<>();
        // Fetches one message, with no anchor message given, and expects it to be the one just
        // delivered.
        ext.getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> value) {
                last.addAll(value);
            }
        });
        idle();
        assertEquals(received, last.get(0));
        // Marking the conversation read must bring the unread count from 1 to 0.
        ext.setReadMessage(null, null);
        assertEquals(0, ext.getUnreadMessageNum());
    }

    @Test
    public void emoticonPanelReportsTheEmoticonOrTheDeleteCell() {
        EaseEmojiconMenu menu = new EaseEmojiconMenu(Robolectric.buildActivity(android.app.Activity.class).setup().get(), null);
        List<EaseEmon> data = EmoticonUtil.getData();
        menu.init(data);
        List<Object> clicks = new ArrayList<>();
        menu.setEmojiconMenuListener(new EaseEmojiconMenuBase.EaseEmojiconMenuListener() {
            @Override
            public void onExpressionClicked(EaseEmon emon) {
                clicks.add(emon.getNumber());
            }

            @Override
            public void onDeleteImageClicked() {
                clicks.add("delete");
            }
        });
        // The panel's first child is the pager; instantiating page 0 builds its grid without any
        // scrolling.
        ViewPager pager = (ViewPager) menu.getChildAt(0);
        GridView page = (GridView) pager.getAdapter().instantiateItem(pager, 0);
        // Position 2 on the first page must report emoticon number 3, so numbering there runs one
        // ahead of the grid position.
        page.performItemClick(null, 2, 2);
        // The final cell of a page is the delete cell, which reports a delete rather than an
        // emoticon.
        page.performItemClick(null, page.getAdapter().getCount() - 1, 0);
        assertEquals(List.of(3, "delete"), clicks);
    }
}
