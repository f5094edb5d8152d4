/*
 * Marker event with no fields; only its type matters to subscribers.
 */
package com.daltaria.orangeshare.eventbus;

public class UnAskForLeaveCountEvent {
}
