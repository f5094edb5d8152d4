/*
 * Contract for sharing what destfileName names, using a support-library v4 FragmentManager.
 */
package com.daltaria.orangeshare.manager.share;

import android.support.v4.app.FragmentManager;

public interface IPhotoShareV4Handler {
    void share(FragmentManager manager, String destfileName);
}
