/*
 * Contract for sharing a CourseDetailEntity through a framework android.app FragmentManager
 * supplied by the caller.
 */
package com.daltaria.orangeshare.manager.share;

import android.app.FragmentManager;

import com.daltaria.orangeshare.entity.other.CourseDetailEntity;

public interface IDiscoverShareHandler {
    void share(FragmentManager manager, CourseDetailEntity courseDetailEntity);
}
