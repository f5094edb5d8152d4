package com.example.txim.timchat.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The friends' profiles, by identifier.
 */
public class FriendshipInfo {

    private static final FriendshipInfo instance = new FriendshipInfo();

    private final Map<String, FriendProfile> profiles = new HashMap<>();

    private FriendshipInfo() {
    }

    public static FriendshipInfo getInstance() {
        return instance;
    }

    /**
     * Null when the identifier is no known friend.
     */
    public FriendProfile getProfile(String identify) {
        return profiles.get(identify);
    }

    public void clear() {
        profiles.clear();
    }
}
