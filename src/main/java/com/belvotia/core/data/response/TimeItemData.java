/*
 * Holds one schedule entry's contact and type text as received.
 */
package com.belvotia.core.data.response;

public class TimeItemData {
    public String scheduleContact;
    public String scheduleType;
}
