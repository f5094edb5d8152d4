/*
 * Static registry for four share handlers: status, discover, V4 status and V4 photo. Each handler
 * is stored by its setter in a static field with no default and no synchronization. Each getter
 * returns null until its matching setter has run, and a later set replaces the earlier handler for
 * every caller.
 */
package com.daltaria.orangeshare.manager;

import com.daltaria.orangeshare.manager.share.IDiscoverShareHandler;
import com.daltaria.orangeshare.manager.share.IPhotoShareV4Handler;
import com.daltaria.orangeshare.manager.share.IStatusShareHandler;
import com.daltaria.orangeshare.manager.share.IStatusShareV4Handler;

/**
 * @描述 分享处理器管理
 */
public final class ShareHandlerManager {

    private static IStatusShareHandler statusShareHandler;
    private static IDiscoverShareHandler discoverShareHandler;
    private static IStatusShareV4Handler statusShareV4Handler;
    private static IPhotoShareV4Handler photoShareV4Handler;

    /**
     * Returns null until setStatusShareHandler has been called.
     */
    public static IStatusShareHandler getStatusShareHandler() {
        return statusShareHandler;
    }

    public static void setDiscoverShareHandler(IDiscoverShareHandler discoverShareHandler) {
        ShareHandlerManager.discoverShareHandler = discoverShareHandler;
    }

    public static void setPhotoShareV4Handler(IPhotoShareV4Handler photoShareV4Handler) {
        ShareHandlerManager.photoShareV4Handler = photoShareV4Handler;
    }

    public static void setStatusShareHandler(IStatusShareHandler statusShareHandler) {
        ShareHandlerManager.statusShareHandler = statusShareHandler;
    }

    public static void setStatusShareV4Handler(IStatusShareV4Handler statusShareV4Handler) {
        ShareHandlerManager.statusShareV4Handler = statusShareV4Handler;
    }

    /**
     * Returns null until setPhotoShareV4Handler has been called.
     */
    public static IPhotoShareV4Handler getPhotoShareV4Handler() {
        return photoShareV4Handler;
    }

    /**
     * Returns null until setDiscoverShareHandler has been called.
     */
    public static IDiscoverShareHandler getDiscoverShareHandler() {
        return discoverShareHandler;
    }
}
