/*
 * View contract for paged class school-bus info: it receives a first page, later pages to append
 * and an end-of-data signal, plus two error callbacks keyed by error code and by request code.
 */
package com.daltaria.orangeshare.view;

import com.belvotia.core.data.entity.ClassSchoolBusEntity;
import com.belvotia.core.mvp.View2;

import java.util.List;

public interface ISchoolBusView extends View2{

	void onLoadSchoolBusInfo(List<ClassSchoolBusEntity> classSchoolBusEntityList);

	void noMoreInfo();

	void onLoadMoreInfo(List<ClassSchoolBusEntity> classSchoolBusEntityList);

	void onPresenterError(int errorCode, String msg);

	void notifyViewError(int requestCode, String msg);
}
