/*
 * View contract for a bill list, on top of View2: it receives the loaded bills, or an error given
 * only as text.
 */
package com.daltaria.orangeshare.view;

import com.belvotia.core.data.entity.BillItemEntity;
import com.belvotia.core.mvp.View2;

import java.util.List;

public interface IBillLoadView extends View2 {

    void onLoadBills(List<BillItemEntity> billEntities);

    void onRequestError(String error);

}
