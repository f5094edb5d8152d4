/*
 * Holds one album item, either a picture or, through its video fields, a video. isPicture tests
 * the type code, and toString lists every field.
 */
package com.belvotia.core.data.entity;

/**
 * 描述：个性动态封装类
 */

public class AlbumEntity {

    public String content;
    public int picId;
    public String picUrl;
    public String takeDate;
    public int type;//类型：1 图片
    public String videoCover;
    public String videoUrl;

    /**
     * Only type 1 counts as a picture; any other value, including the default 0 of an unset field,
     * returns false.
     */
    public boolean isPicture() {
        return type == 1;
    }


    @Override
    public String toString() {
        return "AlbumData{" +
                "content='" + content + '\'' +
                ", picId=" + picId +
                ", picUrl='" + picUrl + '\'' +
                ", takeDate='" + takeDate + '\'' +
                ", type=" + type +
                ", videoCover='" + videoCover + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                '}';
    }
}
