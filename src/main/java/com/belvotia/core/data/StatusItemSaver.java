/*
 * Bridges a ListUtils item callback to the static DataRepository.saveStatusItem, supplying the
 * repository instance captured by create alongside each item.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.db.StatusItemEntity;

import cn.alviro.xui.util.ListUtils;

/**
 * 说说保存器
 */
final class StatusItemSaver implements ListUtils.ItemCallback {
    /**
     * 仓储
     */
    private final DataRepository repository;

    /**
     * 构造函数
     *
     * @param repository 仓储
     */
    private StatusItemSaver(DataRepository repository) {
        this.repository = repository;
    }

    /**
     * 创建说说保存器
     *
     * @param repository 仓储
     * @return 说说保存器
     */
    public static ListUtils.ItemCallback create(DataRepository repository) {
        return new StatusItemSaver(repository);
    }

    @Override
    public void onItem(Object item) {
        // Because saveStatusItem is static, the repository is passed explicitly; an item that is
        // not a StatusItemEntity fails the cast.
        DataRepository.saveStatusItem(this.repository, (StatusItemEntity) item);
    }
}
