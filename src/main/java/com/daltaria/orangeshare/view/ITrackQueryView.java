/*
 * View contract that receives the list of track entries a query returns.
 */
package com.daltaria.orangeshare.view;

import com.belvotia.core.data.entity.TrackEntity;
import com.belvotia.core.mvp.View2;

import java.util.List;

public interface ITrackQueryView extends View2{

	void loadTrackInfo(List<TrackEntity> trackEntityList);
}
