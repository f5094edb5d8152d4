/*
 * Public holder for a video course: cover, name, play count, course id and video URL. The Long
 * fields are boxed and may be null.
 */
package com.daltaria.orangeshare.entity.other;

public class SportCapacityEntity {

    public String coverUrl;

    public String name;

    public Long playCount;

    public Long videoCourseId;

    public String videoUrl;
}
