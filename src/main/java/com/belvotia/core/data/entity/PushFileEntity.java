/*
 * Holds one push record: its file list as JSON, text content, time, first picture, compressed
 * video, video flag, status and topic. It extends DBFlow's BaseModel, and PushFileEntity_Table
 * maps it column for column, reading and writing the public fields directly rather than through
 * the accessors. The database key is ownerId plus PushId. It is also Serializable, so a whole
 * record can go through Java serialization.
 */
package com.belvotia.core.data.entity;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class PushFileEntity extends BaseModel implements Serializable {

    public String ownerId;
    /**
     * PushFileEntity_Table refers to this field and its column by this exact capitalised name, so
     * a rename has to be made there as well.
     */
    public String PushId;
    public String fileJson;
    public String content;
    public long time;
    public String firstPicture;
    public String compressVideo;
    public int isVideo;
    /**
     * Boxed Long starting at 0L; the adapter binds it with bindNumberOrNull and reads it with a
     * null default, so it becomes null after loading a row whose column is NULL.
     */
    public Long timeLong=0L;
    public int statusStatus;
    public String topicId;

    public String getCompressVideo() {
        return compressVideo;
    }

    public String getContent() {
        return content;
    }

    public String getFileJson() {
        return fileJson;
    }

    public String getFirstPicture() {
        return firstPicture;
    }

    public int getIsVideo() {
        return isVideo;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getPushId() {
        return PushId;
    }

    public int getStatusStatus() {
        return statusStatus;
    }

    public long getTime() {
        return time;
    }

    public void setCompressVideo(String compressVideo) {
        this.compressVideo = compressVideo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFileJson(String fileJson) {
        this.fileJson = fileJson;
    }

    public void setFirstPicture(String firstPicture) {
        this.firstPicture = firstPicture;
    }

    public void setIsVideo(int isVideo) {
        this.isVideo = isVideo;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setPushId(String pushId) {
        PushId = pushId;
    }

    public void setStatusStatus(int statusStatus) {
        this.statusStatus = statusStatus;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Includes timeLong and topicId, which have no getters or setters in this class.
        return "PushFileEntity{" +
                "ownerId='" + ownerId + '\'' +
                ", PushId='" + PushId + '\'' +
                ", fileJson='" + fileJson + '\'' +
                ", content='" + content + '\'' +
                ", time=" + time +
                ", firstPicture='" + firstPicture + '\'' +
                ", compressVideo='" + compressVideo + '\'' +
                ", isVideo=" + isVideo +
                ", timeLong=" + timeLong +
                ", statusStatus=" + statusStatus +
                ", topicId='" + topicId + '\'' +
                '}';
    }
}
