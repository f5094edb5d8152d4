/*
 * Routes each ListUtils item to KindergartenFragment.lambda$null$2 as a
 * HomeTeacherMenuAdapter.MenuItem2, preceded by a position and a NoticeUnReadTotalEntity fixed
 * when create is called.
 */
package com.daltaria.orangeteacher.fragment;

import com.daltaria.orangeteacher.adapter.HomeTeacherMenuAdapter;
import com.belvotia.core.data.entity.NoticeUnReadTotalEntity;

import cn.alviro.xui.util.ListUtils;

final class KindergartenNoticeItemListener implements ListUtils.ItemCallback {
    private final KindergartenFragment fragment;
    /**
     * position and entity are snapshots taken at creation, and the same pair goes with every item
     * the callback receives, whatever that item's index in the list.
     */
    private final int position;
    private final NoticeUnReadTotalEntity entity;

    private KindergartenNoticeItemListener(KindergartenFragment fragment, int position, NoticeUnReadTotalEntity entity) {
        this.fragment = fragment;
        this.position = position;
        this.entity = entity;
    }

    public static ListUtils.ItemCallback create(KindergartenFragment fragment, int position, NoticeUnReadTotalEntity entity) {
        return new KindergartenNoticeItemListener(fragment,position,entity);
    }

    @Override
    public void onItem(Object target) {
        fragment.lambda$null$2(position,entity,(HomeTeacherMenuAdapter.MenuItem2) target);
    }
}
