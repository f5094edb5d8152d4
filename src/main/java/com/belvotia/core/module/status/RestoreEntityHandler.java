/*
 * Feeds each stored StatusSendRequestEntity back into a StatusSendManager by rebuilding its
 * request and calling send. That call skips requests already queued by send id and requests owned
 * by another user.
 */
package com.belvotia.core.module.status;

import cn.alviro.xui.util.ListUtils;

import com.belvotia.core.data.db.StatusSendRequestEntity;

/**
 * 恢复存储实体的操作
 */
final class RestoreEntityHandler implements ListUtils.ItemCallback {

    private final StatusSendManager manager;

    private RestoreEntityHandler(StatusSendManager manager) {
        this.manager = manager;
    }

    public static ListUtils.ItemCallback create(StatusSendManager manager) {
        return new RestoreEntityHandler(manager);
    }

    @Override
    public void onItem(Object item) {
        StatusSendRequestEntity entity = (StatusSendRequestEntity) item;
        manager.send(entity.getSendRequest());
    }
}
