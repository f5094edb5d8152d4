/*
 * Push message record that is both a DBFlow model, stored through PushMessageEntity_Table under
 * the pair userPid and id, and an Android Parcelable that can be written to and rebuilt from a
 * Parcel.
 */
package com.belvotia.core.data.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class PushMessageEntity extends BaseModel implements Parcelable {

    public String userPid;

    public String id;

    public String content;

    public String title;

    public String type;

    public boolean ack;

    /**
     * PushMessageEntity_Table.newInstance uses this constructor to create the empty object that
     * loadFromCursor then fills.
     */
    public PushMessageEntity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering one side without
     * the other shifts every value.
     */
    protected PushMessageEntity(Parcel in) {
        this.userPid = in.readString();
        this.id = in.readString();
        this.content = in.readString();
        this.title = in.readString();
        this.type = in.readString();
        this.ack = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userPid);
        dest.writeString(this.id);
        dest.writeString(this.content);
        dest.writeString(this.title);
        dest.writeString(this.type);
        // ack travels as a byte, 1 for true and 0 for false, and the reading constructor treats
        // any non-zero byte as true.
        dest.writeByte((byte) (this.ack ? 1 : 0));
    }

    public static final Creator<PushMessageEntity> CREATOR = new Creator<PushMessageEntity>() {
        @Override
        public PushMessageEntity createFromParcel(Parcel source) {
            return new PushMessageEntity(source);
        }

        @Override
        public PushMessageEntity[] newArray(int size) {
            return new PushMessageEntity[size];
        }
    };
}
