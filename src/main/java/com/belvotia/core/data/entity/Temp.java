/*
 * Public-field holder nested three levels deep with no logic: the outer object has ids, a type and
 * a title, its content holds message fields, and the content's senderInfo holds the sender's
 * details.
 */
package com.belvotia.core.data.entity;

public class Temp {

    public String id;
    public String type;
    public ContentBean content;
    public String title;
    public String userPid;
    public String targetAppType;

    public static class ContentBean {

        public String createTime;
        public SenderInfoBean senderInfo;
        public String msgContent;
        public int msgId;
        public int statusId;
        public int msgFlag;

        public static class SenderInfoBean {

            public String userPid;
            public String userTag;
            public String userName;
            public String logoUrl;
            public String mobile;
            public String userRole;
        }
    }
}
