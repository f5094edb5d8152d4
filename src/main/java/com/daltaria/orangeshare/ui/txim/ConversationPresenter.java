/*
 * A presenter for the conversation list that holds its view weakly and, in its constructor,
 * subscribes to the message, refresh and friendship event singletons. getConversation reads the
 * Tencent IM conversation list on a background thread and deletes any conversation whose peer is
 * not a friend, or every conversation when the school has no classes. It then drops system and
 * group conversations and peers without user info, hands the rest to the view on the main thread
 * and fetches each conversation's newest message. update forwards incoming friend messages, some
 * friendship changes and refresh requests to the view.
 */
package com.daltaria.orangeshare.ui.txim;

import io.reactivex.Flowable;

import io.reactivex.schedulers.Schedulers;

import cn.alviro.xui.util.ListUtils;
import cn.alviro.xui.util.LogUtil;

import com.example.txim.presentation.event.FriendshipEvent;
import com.example.txim.presentation.event.MessageEvent;
import com.example.txim.presentation.event.RefreshEvent;
import com.daltaria.orangeshare.eventbus.ReceiveStatusMessageEvent;
import com.daltaria.orangeshare.model.v_2.txim.NormalConversation;
import com.daltaria.orangeshare.utils.RelationFriendUtil;
import com.belvotia.core.data.DataRepository;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMManagerExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConversationPresenter implements Observer {

    protected WeakReference<IMessageView> mView;
    protected CompositeDisposable mCompositeDisposables = new CompositeDisposable();

    /**
     * Registers with the three event singletons before the view is stored, so callbacks that
     * arrive early are ignored by the isActiveView checks.
     */
    public ConversationPresenter(IMessageView view) {
        MessageEvent.getInstance().addObserver(this);
        RefreshEvent.getInstance().addObserver(this);
        FriendshipEvent.getInstance().addObserver(this);
        mView = new WeakReference<>(view);
    }

    /**
     * False once the view has been garbage collected, which makes every view callback a no-op.
     */
    final boolean isActiveView() {
        return mView != null && null != mView.get();
    }

    private List<TIMConversation> list;
    private List<TIMConversation> result;


    public boolean delConversation(TIMConversationType type, String identify) {
        return TIMManagerExt.getInstance().deleteConversationAndLocalMsgs(type, identify);
    }

    private List<TIMConversation> resultaa;


    /**
     * Holds the subscription from the latest getConversation call; each call replaces it.
     */
    Disposable disposable;

    public void getConversation(){
         // The first filter deletes rejected conversations and their local messages as a side
         // effect. The second keeps only conversations whose type is neither System nor Group and
         // whose peer has user info in RelationFriendUtil.
         disposable = Flowable.fromIterable(TIMManagerExt.getInstance().getConversationList()).subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread()).filter(timConversation -> {
                    boolean result = false;
                    // With no classes in the school, every conversation is deleted and the list
                    // comes out empty.
                    if (ListUtils.isEmpty(DataRepository.getInstance().getSchool().classes)){
                        NormalConversation conversation = new NormalConversation(timConversation);
                        if (conversation != null)
                            delConversation(conversation.getType(),conversation.getIdentify());
                    }else {
                        // Friendship is checked against the conversation's name, and a non-friend
                        // conversation is deleted locally as well as left out of the list.
                        boolean isfriend = RelationFriendUtil.isMyFriend(new NormalConversation(timConversation).getName());
                        if (!isfriend){
                            NormalConversation conversation = new NormalConversation(timConversation);
                            if (conversation != null)
                                delConversation(conversation.getType(),conversation.getIdentify());
                        }else {
                            result = true;
                        }
                    }
                    return result;
                }).filter(timConversation -> !(timConversation.getType() == TIMConversationType.System)&&!(timConversation.getType() == TIMConversationType.Group) && RelationFriendUtil.getUserInformationEntity(timConversation.getPeer())!=null)
                .map(timConversation -> new NormalConversation(timConversation)).toList().observeOn(AndroidSchedulers.mainThread())
                .subscribe(conversations -> {
                    // The view gets a LinkedList copy, then each conversation asks for its single
                    // newest message; each result goes to updateMessage with false, and errors are
                    // ignored.
                    if (isActiveView()) {
                        List list = new LinkedList<>();
                        list.addAll(conversations);
                        mView.get().initData(list);
                        ListUtils.forEachItem(conversations, o -> {
                            NormalConversation conversation = (NormalConversation) o;

                            TIMConversationExt ext = new TIMConversationExt(conversation.getTIMConversation());
                            ext.getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
                                @Override
                                public void onError(int i, String s) {
                                }

                                @Override
                                public void onSuccess(List<TIMMessage> timMessages) {
                                    if (isActiveView() && timMessages.size() > 0) {
                                        mView.get().updateMessage(timMessages.get(0), false);
                                    }
                                }
                            });

                        });

                    }
                }, e -> {
                    LogUtil.dumpXuie(e.toString());
                });
        // Runs right after subscribing, so the view refreshes before the asynchronous list
        // arrives.
        if (isActiveView())
            mView.get().refresh();

    }

    /**
     * EventBus delivers this on the main thread, forwarding the status message and its unread
     * count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceiveStatusMessageEvent event) {
        if (isActiveView()) {
            mView.get().onUnreadStatusMessage(event.message, event.unreadCount);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Messages from senders who are not friends are dropped, matching the friend filter in
        // getConversation.
        if (observable instanceof MessageEvent) {
            if (data instanceof TIMMessage) {
                TIMMessage message = (TIMMessage) data;
                boolean isfriend = RelationFriendUtil.isMyFriend(message.getSender());
                if (isfriend){
                    if (isActiveView()) {
                        mView.get().updateMessage(message, true);
                    }
                }
                }

        }else if (observable instanceof FriendshipEvent) {
            // Assumes FriendshipEvent always sends a NotifyCmd; only ADD_REQ, READ_MSG and ADD
            // update the view, and other types are ignored.
            FriendshipEvent.NotifyCmd cmd = (FriendshipEvent.NotifyCmd) data;
            switch (cmd.type) {
                case ADD_REQ:
                case READ_MSG:
                case ADD:
                    if (isActiveView()) {
                        mView.get().updateFriendshipMessage();
                    }
                    break;
            }
        }else if (observable instanceof RefreshEvent){
            if (isActiveView()) {
                mView.get().refresh();
            }
        }
    }
}
