/*
 * Holds one album post: a take date, text, a picture URL, a video URL with its cover, and an int
 * type.
 */
package com.belvotia.core.data.request;

public class SendAlbumBody {
    /** 类型：图片{@link SendAlbumBody#TYPE_PICTURE} 视频 {@link SendAlbumBody#TYPE_VIDEO}*/
    public static final int TYPE_PICTURE = 1;
    public static final int TYPE_VIDEO = 2;
    public String takeDate;
    public String picUrl;
    public String content;
    public String videoUrl;
    public String videoCover;
    public int type;

    /**
     * Nothing here ties type to which URL is filled in; TYPE_PICTURE is 1 and TYPE_VIDEO is 2.
     */
    public SendAlbumBody(String takeDate, String picUrl, String content, String videoUrl, String videoCover, int type) {
        this.takeDate = takeDate;
        this.picUrl = picUrl;
        this.content = content;
        this.videoUrl = videoUrl;
        this.videoCover = videoCover;
        this.type = type;
    }
}
