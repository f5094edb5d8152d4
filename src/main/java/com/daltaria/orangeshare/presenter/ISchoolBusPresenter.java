/*
 * Presenter contract for loading a class's school bus tracks page by page, implemented by
 * SchoolBusPresenter.
 */
package com.daltaria.orangeshare.presenter;

import com.belvotia.core.mvp.Presenter;

/**
 * <b>功能描述：</b>校车轨迹<br />
 */

public interface ISchoolBusPresenter extends Presenter {

    void requestClassSchoolBusTrack(String token, String userId, String classId, int page, int type, int pageSize);
}
