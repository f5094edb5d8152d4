package com.example.txim.presentation.event;

import com.tencent.imsdk.TIMUserConfig;

import java.util.Observable;

/**
 * Friendship changes, a NotifyCmd as the data. The IM SDK stand-in keeps no friendship chain, so
 * init registers nothing and the config is returned unchanged.
 */
public class FriendshipEvent extends Observable {

    private static final FriendshipEvent instance = new FriendshipEvent();

    private FriendshipEvent() {
    }

    public static FriendshipEvent getInstance() {
        return instance;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        return config;
    }

    public enum NotifyType {
        ADD_REQ, READ_MSG, ADD
    }

    public static class NotifyCmd {
        public final NotifyType type;

        public NotifyCmd(NotifyType type) {
            this.type = type;
        }
    }
}
