/*
 * Holds one status post: a school, a topic, the text, an array of picture URLs, and a video URL
 * with its cover.
 */
package com.belvotia.core.data.request;

public class SendStatusBody {
    public String schoolId;
    public String topicId;

    public String textInfo;
    public String[] picUrl;
    public String videoUrl;
    public String videoCover;

    /**
     * The picUrl array is stored as given, so later changes the caller makes to it show up here.
     */
    public SendStatusBody(String schoolId, String topicId, String textInfo, String[] picUrl, String videoUrl, String videoCover) {
        this.schoolId = schoolId;
        this.topicId = topicId;
        this.textInfo = textInfo;
        this.picUrl = picUrl;
        this.videoUrl = videoUrl;
        this.videoCover = videoCover;
    }
}
