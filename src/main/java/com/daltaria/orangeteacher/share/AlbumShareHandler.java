/*
 * Shares an album image by showing AlbumShareFragment for the given URL through a support
 * FragmentManager.
 */
package com.daltaria.orangeteacher.share;

import android.support.v4.app.FragmentManager;

import com.daltaria.orangeshare.manager.share.IPhotoShareV4Handler;
import com.daltaria.orangeteacher.fragment.AlbumShareFragment;

public class AlbumShareHandler implements IPhotoShareV4Handler {

    @Override
    public void share(FragmentManager fragmentManager, String imageUrl) {
        AlbumShareFragment dialogFragment = new AlbumShareFragment();
        dialogFragment.setImageUrl(imageUrl);
        // The tag "share_menu" is the same tag the status handlers use for their menus.
        dialogFragment.show(fragmentManager, "share_menu");
    }
}
