/*
 * Carries a notice's id, title, content, time and creator details between Android components as a
 * Parcelable. writeToParcel writes the eight strings in one order and the Parcel constructor,
 * called through CREATOR, reads them back in exactly that order, so a field added or moved in one
 * place must be added or moved in the other.
 */
package com.belvotia.core.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class NoticeDetailEntity implements Parcelable{

    public String noticeId;
    public String title;
    public String content;
    public String createTime;
    public String creatorId;
    public String creatorName;
    public String creatorProfile;
    public String creatorTag;

    /**
     * Kept alongside the Parcel constructor so instances can also be built empty and filled field
     * by field.
     */
    public NoticeDetailEntity() {
    }

    protected NoticeDetailEntity(Parcel in) {
        noticeId = in.readString();
        title = in.readString();
        content = in.readString();
        createTime = in.readString();
        creatorId = in.readString();
        creatorName = in.readString();
        creatorProfile = in.readString();
        creatorTag = in.readString();
    }

    /**
     * Android reads this static CREATOR to rebuild instances from a Parcel and to allocate typed
     * arrays of them.
     */
    public static final Creator<NoticeDetailEntity> CREATOR = new Creator<NoticeDetailEntity>() {
        @Override
        public NoticeDetailEntity createFromParcel(Parcel in) {
            return new NoticeDetailEntity(in);
        }

        @Override
        public NoticeDetailEntity[] newArray(int size) {
            return new NoticeDetailEntity[size];
        }
    };

    @Override
    public String toString() {
        return "NoticeDetailEntity{" +
                "noticeId='" + noticeId + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                ", creatorId='" + creatorId + '\'' +
                ", creatorName='" + creatorName + '\'' +
                ", creatorProfile='" + creatorProfile + '\'' +
                ", creatorTag='" + creatorTag + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: noticeId first, creatorTag last.
        dest.writeString(noticeId);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(createTime);
        dest.writeString(creatorId);
        dest.writeString(creatorName);
        dest.writeString(creatorProfile);
        dest.writeString(creatorTag);
    }
}
