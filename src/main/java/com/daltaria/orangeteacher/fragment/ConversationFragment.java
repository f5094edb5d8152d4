/*
 * Keeps the messages tab in step with the IMessageView callbacks. initData, updateMessage,
 * updateFriendshipMessage and refresh all end in refresh, which sorts the list, redraws it and
 * recounts unread items for the main activity's dot. onUnreadStatusMessage updates the status
 * entry and recounts directly. The presenter and both EventBus registrations are created together
 * in onFragmentCreated and removed together in onDestroy. onResume reloads the status-message
 * count from the repository.
 */
package com.daltaria.orangeteacher.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.alviro.xui.fragment.AbstractV4Fragment;
import cn.alviro.xui.util.DateUtils;

import com.daltaria.orangeshare.activities.StatusMessageActivity;
import com.daltaria.orangeshare.adapter.ConversationAdapter;
import com.daltaria.orangeshare.entity.other.RefreshIm;
import com.daltaria.orangeshare.im.model.MessageFactory;
import com.daltaria.orangeshare.model.v_2.txim.NormalConversation;
import com.daltaria.orangeshare.ui.contact.ContactListActivity;
import com.daltaria.orangeshare.ui.notice.system.SystemNoticeActivity;
import com.daltaria.orangeshare.ui.txim.ConversationPresenter;
import com.daltaria.orangeshare.ui.txim.IMessageView;
import com.daltaria.orangeteacher.R;
import com.daltaria.orangeteacher.activity.MainActivity;
import com.example.txim.timchat.model.Conversation;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.db.StatusMessageEntity;
import com.belvotia.core.data.type.PushMessageType;
import com.tencent.imsdk.TIMMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Messages tab: the IM conversations, newest first; a tap opens the chat. The tab's red dot in
 * MainActivity shows while any conversation or status message is unread. The header opens the
 * contacts; the status messages' entry shows the latest one and the unread count, and opens them.
 */
public class ConversationFragment extends AbstractV4Fragment implements IMessageView {

    /**
     * Owned by this fragment and shared by reference with the adapter, so changing it in place and
     * then calling notifyDataSetChanged is what redraws the list.
     */
    private final List<Conversation> conversations = new ArrayList<>();
    private ConversationAdapter adapter;
    private ConversationPresenter presenter;
    /**
     * The last unread status-message count received; it is added to the conversations' unread
     * counts for the tab dot.
     */
    private int unreadStatusMessages;
    private View statusEntry;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_conversation;
    }

    @Override
    protected void onFragmentCreated() {
        txt_headTitle.setText(R.string.message);
        ListView listView = findView(R.id.lsv_conversation);
        adapter = new ConversationAdapter(getContext(), R.layout.item_conversation, conversations);
        listView.setAdapter(adapter);
        findView(R.id.view_system_notice).setOnClickListener(v -> startActivity(new Intent(getContext(), SystemNoticeActivity.class)));
        // The position indexes the same sorted list the adapter shows.
        listView.setOnItemClickListener((AdapterView<?> parent, android.view.View view, int position, long id) ->
                conversations.get(position).navToDetail(getContext()));
        // The guard keeps the presenter and both registrations to one per fragment instance if the
        // view is created again; EventBus throws when a subscriber is registered twice.
        if (presenter == null) {
            presenter = new ConversationPresenter(this);
            EventBus.getDefault().register(presenter);
            EventBus.getDefault().register(this);
        }
        presenter.getConversation();
        txt_headRight.setOnClickListener(v -> startActivity(new Intent(getContext(), ContactListActivity.class)));
        statusEntry = findView(R.id.view_status_message);
        ((TextView) statusEntry.findViewById(R.id.name)).setText(R.string.conversation_status_msg);
        ((ImageView) statusEntry.findViewById(R.id.avatar)).setImageResource(R.mipmap.icon_message_on);
        statusEntry.findViewById(R.id.unread_num).setBackgroundResource(R.drawable.point1);
        statusEntry.setOnClickListener(v -> startActivity(new Intent(getContext(), StatusMessageActivity.class)));
    }

    /** Back from the status messages, which marks them read: the entry's count follows. */
    @Override
    public void onResume() {
        super.onResume();
        // The null check skips this until onFragmentCreated has found the entry view. Passing no
        // entity leaves the last summary and time as they were and updates only the count.
        if (statusEntry != null) onUnreadStatusMessage(null, DataRepository.getInstance().getUnreadStatusMessageCount());
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Unregisters both, matching the paired registration at creation.
            EventBus.getDefault().unregister(presenter);
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * The IM login has succeeded: the conversation list is read again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshIm(RefreshIm event) {
        if (presenter != null) presenter.getConversation();
    }

    @Override
    public void initData(List<Conversation> conversationList) {
        // Replaces the contents in place rather than assigning a new list, because the adapter
        // holds this list.
        conversations.clear();
        conversations.addAll(conversationList);
        refresh();
    }

    /**
     * Puts the message on its conversation, adding the conversation when it is not listed yet.
     */
    @Override
    public void updateMessage(TIMMessage message, boolean isNew) {
        if (message == null) {
            refresh();
            return;
        }
        // A new wrapper is built only to get the identifier; when a listed conversation matches,
        // that object is reused so it keeps its state.
        NormalConversation conversation = new NormalConversation(message.getConversation());
        for (Conversation c : conversations) {
            if (c.getIdentify().equals(conversation.getIdentify())) {
                conversation = (NormalConversation) c;
                // The break right after the remove stops the for-each before its iterator advances
                // over the changed list, which would throw ConcurrentModificationException.
                conversations.remove(c);
                break;
            }
        }
        conversation.setLastMessage(MessageFactory.getMessage(message));
        // Appended at the end; refresh then sorts it into place by last message time.
        conversations.add(conversation);
        refresh();
    }

    @Override
    public void refresh() {
        // Newest first: b is compared with a, by last message time in seconds.
        Collections.sort(conversations, (a, b) -> Long.compare(b.getLastMessageTime(), a.getLastMessageTime()));
        // The adapter is null before onFragmentCreated; until then only the order and the dot are
        // updated.
        if (adapter != null) adapter.notifyDataSetChanged();
        showUnread();
    }

    @Override
    public void updateFriendshipMessage() {
        refresh();
    }

    @Override
    public void onUnreadStatusMessage(StatusMessageEntity statusMessageEntity, int count) {
        unreadStatusMessages = count;
        if (statusMessageEntity != null && statusMessageEntity.fromUser != null) {
            String summary = statusMessageEntity.fromUser.name;
            // A comment adds its text after the sender's name, as in "name: text"; other types
            // show the name alone.
            if (statusMessageEntity.type == PushMessageType.STATUS_COMMENT) summary += ": " + statusMessageEntity.commentContent;
            ((TextView) statusEntry.findViewById(R.id.last_message)).setText(summary);
            ((TextView) statusEntry.findViewById(R.id.message_time)).setText(DateUtils.formatRelativeTime(statusMessageEntity.createTime));
        }
        TextView unread = statusEntry.findViewById(R.id.unread_num);
        unread.setText(String.valueOf(count));
        // INVISIBLE rather than GONE keeps the badge's space, so the row does not shift when the
        // count reaches zero.
        unread.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        showUnread();
    }

    private void showUnread() {
        // long because getUnreadNum returns long; for example, 2 status messages plus
        // conversations with 3 and 0 unread give 5, and the dot shows.
        long unread = unreadStatusMessages;
        for (Conversation c : conversations) unread += c.getUnreadNum();
        // getActivity() is null after detach, and another host has no dot, so this one check
        // covers both cases.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setNoticeVisible(unread > 0);
        }
    }
}
