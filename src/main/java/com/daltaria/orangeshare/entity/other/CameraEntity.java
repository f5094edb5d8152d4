/*
 * Describes one camera by its identifiers, its school and class ids, its location, a cover image
 * and its current audience count. Every field is read and written only through getters and
 * setters, which do no checks.
 */
package com.daltaria.orangeshare.entity.other;

public class CameraEntity {
    /**
     * This field is a primitive long, so it reads 0 until set, while every String field reads
     * null.
     */
    private long audienceNumber;//观看人数

    private String cameraId;//设备ID

    private String channelNo;//频道号

    private String classesId;//班级id

    private String coverUrl;//封面地址

    private String deviceNo;//设备号

    private String location;//设备所在地

    private String schoolId;//学校id


    public long getAudienceNumber() {
        return audienceNumber;
    }

    public String getCameraId() {
        return cameraId;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public String getClassesId() {
        return classesId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public String getLocation() {
        return location;
    }

    public String getSchoolId() {
        return schoolId;
    }

    /**
     * Accepts any long, negatives included; no range is enforced here.
     */
    public void setAudienceNumber(long audienceNumber) {
        this.audienceNumber = audienceNumber;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public void setClassesId(String classesId) {
        this.classesId = classesId;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }
}
