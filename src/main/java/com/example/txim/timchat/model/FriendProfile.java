/*
 * Holds a friend's display name, set once when the profile is made and never changed afterwards.
 */
package com.example.txim.timchat.model;

/**
 * A friend's profile.
 */
public class FriendProfile {

    private final String name;

    public FriendProfile(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
