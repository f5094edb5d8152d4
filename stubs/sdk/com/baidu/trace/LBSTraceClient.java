/*
 * Stand-in for the Baidu trace SDK's client (not the real SDK, which is native code no registry
 * serves; no trace server is reached). It answers from the points added with addPoint: a history
 * track query gets an entity's points inside the time span, sorted and paged; an entity list query
 * gets each named entity that reported since the active time, with its latest point. Answers reach
 * the listener on the main thread.
 */
package com.baidu.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.trace.api.entity.EntityInfo;
import com.baidu.trace.api.entity.EntityListRequest;
import com.baidu.trace.api.entity.EntityListResponse;
import com.baidu.trace.api.entity.LatestLocation;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.BaseRequest;
import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.SortType;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LBSTraceClient {

    private static final Map<String, List<TrackPoint>> points = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LBSTraceClient(Context context) {
    }

    /**
     * Records that the entity was at this position at locTime (seconds).
     */
    public static synchronized void addPoint(String entityName, double latitude, double longitude, long locTime) {
        List<TrackPoint> track = points.get(entityName);
        if (track == null) {
            track = new ArrayList<>();
            points.put(entityName, track);
        }
        track.add(new TrackPoint(new LatLng(latitude, longitude), locTime));
    }

    public static synchronized void clearPoints() {
        points.clear();
    }

    public void queryHistoryTrack(HistoryTrackRequest request, OnTrackListener listener) {
        List<TrackPoint> found = new ArrayList<>();
        synchronized (LBSTraceClient.class) {
            List<TrackPoint> track = points.get(request.getEntityName());
            if (track != null) {
                for (TrackPoint point : track) {
                    if (point.getLocTime() >= request.getStartTime() && point.getLocTime() <= request.getEndTime()) {
                        found.add(point);
                    }
                }
            }
        }
        Comparator<TrackPoint> byTime = (a, b) -> Long.compare(a.getLocTime(), b.getLocTime());
        found.sort(request.getSortType() == SortType.desc ? byTime.reversed() : byTime);
        HistoryTrackResponse response = new HistoryTrackResponse(found.size(), page(found, request));
        mainHandler.post(() -> listener.onHistoryTrackCallback(response));
    }

    public void queryEntityList(EntityListRequest request, OnEntityListener listener) {
        List<EntityInfo> found = new ArrayList<>();
        synchronized (LBSTraceClient.class) {
            for (String name : request.getFilterCondition().getEntityNames()) {
                TrackPoint latest = null;
                for (TrackPoint point : points.containsKey(name) ? points.get(name) : new ArrayList<TrackPoint>()) {
                    if (latest == null || point.getLocTime() > latest.getLocTime()) {
                        latest = point;
                    }
                }
                if (latest != null && latest.getLocTime() >= request.getFilterCondition().getActiveTime()) {
                    found.add(new EntityInfo(name, new LatestLocation(latest.getLocation())));
                }
            }
        }
        EntityListResponse response = new EntityListResponse(page(found, request));
        mainHandler.post(() -> listener.onEntityListCallback(response));
    }

    private static <T> List<T> page(List<T> all, BaseRequest request) {
        int from = Math.min(all.size(), Math.max(0, (request.getPageIndex() - 1) * request.getPageSize()));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + request.getPageSize())));
    }
}
