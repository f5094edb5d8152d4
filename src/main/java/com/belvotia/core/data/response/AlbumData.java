/*
 * Album item that convert turns into an AlbumEntity. Every field is copied, and only the picture
 * URL goes through CdnUrl first.
 */
package com.belvotia.core.data.response;

import com.belvotia.core.url.CdnUrl;
import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.AlbumEntity;

public class AlbumData implements DataToEntity<AlbumEntity> {

    public String content;
    public int picId;
    public String picUrl;
    public String takeDate;
    public int type;
    public String videoCover;
    public String videoUrl;

    @Override
    public AlbumEntity convert() {
        AlbumEntity entity = new AlbumEntity();
        entity.content = content;
        entity.picId = picId;
        // Only picUrl passes through CdnUrl.toCdnUrl. videoCover and videoUrl reach the entity
        // exactly as received.
        entity.picUrl = CdnUrl.toCdnUrl(picUrl);
        entity.takeDate = takeDate;
        entity.type = type;
        entity.videoCover = videoCover;
        entity.videoUrl = videoUrl;
        return entity;
    }

    /**
     * Prints the raw picUrl, not the CDN form stored on the entity.
     */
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
