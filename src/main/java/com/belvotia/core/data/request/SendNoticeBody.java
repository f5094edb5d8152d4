/*
 * Has no constructor; callers set the fields directly and add to the three lists, which start
 * empty rather than null.
 */
package com.belvotia.core.data.request;

import java.util.ArrayList;
import java.util.List;

public class SendNoticeBody {
    /** 发送方式 : 按照班级发送 {@link SendNoticeBody#TYPE_CLASSES}  按照老师发送 {@link SendNoticeBody#TYPE_TEACHER} */
    public static final int TYPE_CLASSES = 1;
    /**
     * TYPE_CLASSES is 1 and TYPE_TEACHER is 2; nothing here checks type against them.
     */
    public static final int TYPE_TEACHER = 2;
    public String title;
    public String content;
    public String schoolId;
    public int type;
    /** 0为否。1为是 */
    public int isSynchro;
    public List<String> picUrl = new ArrayList<>();
    public List<String> classIds = new ArrayList<>();
    public List<String> teacherIds = new ArrayList<>();


}
