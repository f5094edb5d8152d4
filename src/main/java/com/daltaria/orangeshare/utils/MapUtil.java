package com.daltaria.orangeshare.utils;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.model.SortType;

import java.util.List;

/**
 * Draws school bus tracks on the map of a track screen: the route as a line, with start and end
 * markers for a history track and the bus marker at the newest point of a real-time track.
 */
public final class MapUtil {

    private static final MapUtil INSTANCE = new MapUtil();
    private static final int TRACK_WIDTH = 10;
    private static final int TRACK_COLOR = Color.rgb(0xFF, 0x8C, 0x00);

    private MapView mapView;
    private BaiduMap baiduMap;

    private MapUtil() {
    }

    public static MapUtil getInstance() {
        return INSTANCE;
    }

    public void init(MapView view) {
        mapView = view;
        baiduMap = view.getMap();
        baiduMap.setMyLocationEnabled(true);
    }

    public void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
    }

    public static LatLng convertTrace2Map(com.baidu.trace.model.LatLng traceLatLng) {
        return new LatLng(traceLatLng.latitude, traceLatLng.longitude);
    }

    public void animateMapStatus(LatLng point, float zoom) {
        MapStatus status = new MapStatus.Builder().target(point).zoom(zoom).build();
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(status));
    }

    /**
     * The points come in the request's order: with a descending sort the first point is the
     * newest, so the end marker goes there.
     */
    public void drawHistoryTrack(List<LatLng> points, SortType sortType) {
        baiduMap.clear();
        if (points == null || points.isEmpty()) {
            return;
        }
        LatLng first = points.get(0);
        LatLng last = points.get(points.size() - 1);
        LatLng start = sortType == SortType.desc ? last : first;
        LatLng end = sortType == SortType.desc ? first : last;
        if (points.size() > 1) {
            baiduMap.addOverlay(new PolylineOptions().points(points).width(TRACK_WIDTH).color(TRACK_COLOR));
        }
        baiduMap.addOverlay(new MarkerOptions().position(start).icon(BitmapUtil.bmStart));
        baiduMap.addOverlay(new MarkerOptions().position(end).icon(BitmapUtil.bmEnd));
        animateMapStatus(end, baiduMap.getMapStatus().zoom);
    }

    public void drawRealTimeTrack(List<LatLng> points) {
        baiduMap.clear();
        if (points == null || points.isEmpty()) {
            return;
        }
        LatLng current = points.get(points.size() - 1);
        if (points.size() > 1) {
            baiduMap.addOverlay(new PolylineOptions().points(points).width(TRACK_WIDTH).color(TRACK_COLOR));
        }
        baiduMap.addOverlay(new MarkerOptions().position(current).icon(BitmapUtil.bmBus));
        animateMapStatus(current, baiduMap.getMapStatus().zoom);
    }
}
