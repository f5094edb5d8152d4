/*
 * Plain data holder for a leave type's id, code, type and value strings.
 */
package com.daltaria.orangeshare.entity.db;

public class LeaveTypeEntity {
    public String id;
    public String code;
    public String type;
    public String value;

}
