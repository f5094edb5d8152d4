/*
 * Same course-sharing contract as the framework variant, but taking the support-library v4
 * FragmentManager instead.
 */
package com.daltaria.orangeshare.manager.share;

import android.support.v4.app.FragmentManager;

import com.daltaria.orangeshare.entity.other.CourseDetailEntity;

public interface IDiscoverShareV4Handler {
    void share(FragmentManager manager, CourseDetailEntity courseDetailEntity);
}
