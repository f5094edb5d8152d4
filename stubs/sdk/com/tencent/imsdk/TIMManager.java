/*
 * Stand-in for the Tencent IM SDK (TIM) 3.x/4.x: a small in-process replacement, no server and no
 * native library. This class plays both the SDK and its server: every account's conversations,
 * the messages received while an account is signed out, and the uploaded files live here, in the
 * process. Callbacks run on the main thread, as the SDK's do.
 */
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TIMManager {
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_FILE_NOT_FOUND = 6004;
    static final int ERR_NOT_GROUP_MEMBER = 10007;

    private static final TIMManager instance = new TIMManager();

    private final Map<String, Map<String, TIMConversation>> conversations = new HashMap<>();
    private final Map<String, List<TIMMessage>> offlineMessages = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    /** The members of each group, by group id. */
    private final Map<String, List<String>> groupMembers = new HashMap<>();
    private final List<TIMMessageListener> messageListeners = new ArrayList<>();
    private TIMUserConfig userConfig = new TIMUserConfig();
    private TIMOfflinePushListener offlinePushListener;
    private TIMLogLevel logLevel = TIMLogLevel.DEBUG;
    private Context context;
    private String loginUser = "";
    private Handler mainHandler;

    public static TIMManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLogLevel(TIMLogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void setUserConfig(TIMUserConfig userConfig) {
        this.userConfig = userConfig;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void setOfflinePushListener(TIMOfflinePushListener listener) {
        offlinePushListener = listener;
    }

    public String getLoginUser() {
        return loginUser;
    }

    /**
     * Signs in. After onSuccess the conversation list is refreshed and the messages that arrived
     * while the account was signed out are handed to the message listeners and the offline push
     * listener.
     */
    public void login(String identifier, String userSig, TIMCallBack callBack) {
        post(() -> {
            if (isBlank(identifier) || isBlank(userSig)) {
                callBack.onError(ERR_INVALID_PARAMETERS, "identifier or userSig is empty");
                return;
            }
            loginUser = identifier;
            if (userConfig.connectionListener != null) {
                userConfig.connectionListener.onConnected();
            }
            callBack.onSuccess();
            if (userConfig.refreshListener != null) {
                userConfig.refreshListener.onRefresh();
            }
            List<TIMMessage> received = offlineMessages.remove(identifier);
            if (received != null) {
                notifyNewMessages(received);
                for (TIMMessage message : received) {
                    if (offlinePushListener != null) {
                        offlinePushListener.handleNotification(new TIMOfflinePushNotification(message));
                    }
                }
            }
        });
    }

    public void logout(TIMCallBack callBack) {
        post(() -> {
            loginUser = "";
            if (callBack != null) {
                callBack.onSuccess();
            }
        });
    }

    /**
     * Stand-in only, for what the server does when the signed-in account signs in on another
     * device: the session ends and the user status listener hears onForceOffline.
     */
    public void forceOffline() {
        post(() -> {
            if (isBlank(loginUser)) {
                return;
            }
            loginUser = "";
            if (userConfig.userStatusListener != null) {
                userConfig.userStatusListener.onForceOffline();
            }
        });
    }

    /**
     * Stand-in only, for the IM server's group membership, which the app's backend changes: a user who joins
     * a group's room is added, one who quits is removed. Only members send to a group and receive its messages.
     */
    public synchronized void joinGroup(String groupId, String identifier) {
        if (!members(groupId).contains(identifier)) {
            members(groupId).add(identifier);
        }
    }

    public synchronized void quitGroup(String groupId, String identifier) {
        members(groupId).remove(identifier);
    }

    public synchronized List<String> groupMembers(String groupId) {
        return new ArrayList<>(members(groupId));
    }

    private List<String> members(String groupId) {
        List<String> members = groupMembers.get(groupId);
        if (members == null) {
            members = new ArrayList<>();
            groupMembers.put(groupId, members);
        }
        return members;
    }

    /** Stand-in only, for another member's client: sends the message to the group as that member. */
    public void sendToGroup(String sender, String groupId, TIMMessage message) {
        message.msgId = TIMMessage.nextId();
        message.sender = sender;
        message.timestamp = System.currentTimeMillis() / 1000;
        post(() -> deliverToGroup(message, groupId));
    }

    /**
     * Stand-in only, for what the server does when another account sends a C2C message at a time
     * (seconds): it stands in the sender's history and reaches the receiver as a sent message does.
     */
    public void receive(String sender, String receiver, TIMMessage message, long timestamp) {
        message.msgId = TIMMessage.nextId();
        message.sender = sender;
        message.self = true;
        message.timestamp = timestamp;
        message.status = TIMMessageStatus.SendSucc;
        message.conversation = conversation(sender, TIMConversationType.C2C, receiver);
        message.conversation.messages.add(message);
        post(() -> deliver(message, receiver, TIMConversationType.C2C, sender));
    }

    /** The signed-in user's conversation with peer, created when it does not exist yet. */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return conversation(loginUser, type, peer);
    }

    /** The signed-in user's conversations; used by TIMManagerExt. */
    public synchronized List<TIMConversation> conversationList() {
        return new ArrayList<>(conversationsOf(loginUser).values());
    }

    /** Deletes the signed-in user's conversation with its messages; used by TIMManagerExt. */
    public synchronized boolean deleteConversation(TIMConversationType type, String peer) {
        return conversationsOf(loginUser).remove(type + "/" + peer) != null;
    }

    private synchronized Map<String, TIMConversation> conversationsOf(String owner) {
        Map<String, TIMConversation> map = conversations.get(owner);
        if (map == null) {
            map = new LinkedHashMap<>();
            conversations.put(owner, map);
        }
        return map;
    }

    private synchronized TIMConversation conversation(String owner, TIMConversationType type, String peer) {
        Map<String, TIMConversation> map = conversationsOf(owner);
        TIMConversation conversation = map.get(type + "/" + peer);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer, owner);
            map.put(type + "/" + peer, conversation);
        }
        return conversation;
    }

    void send(TIMConversation conversation, TIMMessage message, TIMValueCallBack<TIMMessage> callBack) {
        message.msgId = TIMMessage.nextId();
        message.sender = conversation.owner;
        message.self = true;
        message.timestamp = System.currentTimeMillis() / 1000;
        message.status = TIMMessageStatus.Sending;
        message.conversation = conversation;
        conversation.messages.add(message);
        post(() -> {
            int error = 0;
            String desc = null;
            if (!conversation.owner.equals(loginUser)) {
                error = ERR_NOT_LOGGED_IN;
                desc = "not logged in";
            } else if (conversation.type == TIMConversationType.Group && !groupMembers(conversation.peer).contains(loginUser)) {
                error = ERR_NOT_GROUP_MEMBER;
                desc = "not a member of the group";
            } else if (message.elements.isEmpty()) {
                error = ERR_INVALID_PARAMETERS;
                desc = "message has no element";
            } else {
                try {
                    upload(message);
                } catch (IOException e) {
                    error = ERR_FILE_NOT_FOUND;
                    desc = e.toString();
                }
            }
            if (error != 0) {
                message.status = TIMMessageStatus.SendFail;
                callBack.onError(error, desc);
                return;
            }
            message.status = TIMMessageStatus.SendSucc;
            if (conversation.type == TIMConversationType.C2C) {
                deliver(message, conversation.peer, TIMConversationType.C2C, message.sender);
            } else if (conversation.type == TIMConversationType.Group) {
                deliverToGroup(message, conversation.peer);
            }
            callBack.onSuccess(message);
        });
    }

    /** Stores the files of the image and sound elements and gives them their uuids. */
    private void upload(TIMMessage message) throws IOException {
        for (TIMElem elem : message.elements) {
            if (elem instanceof TIMImageElem) {
                TIMImageElem image = (TIMImageElem) elem;
                byte[] bytes = Files.readAllBytes(new File(image.getPath()).toPath());
                image.upload(store(bytes), bytes.length);
            } else if (elem instanceof TIMSoundElem) {
                TIMSoundElem sound = (TIMSoundElem) elem;
                sound.upload(store(Files.readAllBytes(new File(sound.getPath()).toPath())));
            }
        }
    }

    private String store(byte[] bytes) {
        String uuid = "file-" + UUID.randomUUID();
        files.put(uuid, bytes);
        return uuid;
    }

    /** Each other member's copy goes into its conversation with the group. */
    private void deliverToGroup(TIMMessage sent, String groupId) {
        for (String member : groupMembers(groupId)) {
            if (!member.equals(sent.sender)) {
                deliver(sent, member, TIMConversationType.Group, groupId);
            }
        }
    }

    /** The receiver's copy goes into its conversation with the peer (the sender, or the group), unread. */
    private void deliver(TIMMessage sent, String receiver, TIMConversationType type, String peer) {
        TIMConversation conversation = conversation(receiver, type, peer);
        TIMMessage received = new TIMMessage(sent, conversation);
        received.self = receiver.equals(sent.sender);
        conversation.messages.add(received);
        if (!received.self) {
            conversation.unread++;
        }
        if (receiver.equals(loginUser)) {
            List<TIMMessage> list = new ArrayList<>();
            list.add(received);
            notifyNewMessages(list);
        } else {
            List<TIMMessage> queue = offlineMessages.get(receiver);
            if (queue == null) {
                queue = new ArrayList<>();
                offlineMessages.put(receiver, queue);
            }
            queue.add(received);
        }
    }

    private void notifyNewMessages(List<TIMMessage> messages) {
        for (TIMMessageListener listener : new ArrayList<>(messageListeners)) {
            if (listener.onNewMessages(messages)) {
                break;
            }
        }
    }

    void download(String uuid, String path, TIMCallBack callBack) {
        post(() -> {
            byte[] bytes = uuid == null ? null : files.get(uuid);
            if (bytes == null) {
                callBack.onError(ERR_FILE_NOT_FOUND, "no file " + uuid);
                return;
            }
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            } catch (IOException e) {
                callBack.onError(ERR_FILE_NOT_FOUND, e.toString());
                return;
            }
            callBack.onSuccess();
        });
    }

    private void post(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
