/*
 * Contract for sharing a StatusItemEntity through the support-library v4 FragmentManager rather
 * than the framework one.
 */
package com.daltaria.orangeshare.manager.share;

import android.support.v4.app.FragmentManager;

import com.belvotia.core.data.db.StatusItemEntity;

public interface IStatusShareV4Handler {
    void share(FragmentManager manager, StatusItemEntity statusItemEntity);
}
