/*
 * Holds one row of an admission application list: child name, item id and numeric entrance state.
 */
package com.belvotia.core.data.entity;

public class KindergartenApplicationItemEntity {

    public String childName;
    public String itemId;
    public int stateEntrance;
}
