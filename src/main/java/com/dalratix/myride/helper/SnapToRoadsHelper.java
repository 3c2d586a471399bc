package com.dalratix.myride.helper;

import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.model.go_ride.SnapToRoadsResponse;
import com.dalratix.myride.model.go_ride.Tracepoints;
import com.dalratix.myride.model.gps.TrackPoint;

import java.util.List;

import rx.Observable;

/**
 * Builds the requests for the routing host (directions and road matching, "lon,lat;lon,lat" paths)
 * and puts the matched positions back onto the ride's track points. The code names no routing host:
 * this placeholder goes, like every full URL, through ApiModule's outside-hosts setting.
 */
public abstract class SnapToRoadsHelper {
    private static final String ROUTING_URL = "https://routing.example/";
    private static final String PACKAGE_NAME = "com.dalratix.myride";
    /**
     * The matching service takes at most this many coordinates per request.
     */
    private static final int POINTS_PER_BATCH = 100;

    public static String createDirectionsRequest(List<TrackPoint> routePoints) {
        return ROUTING_URL + "route/v1/driving/" + coordinates(routePoints) + "?overview=full&geometries=polyline";
    }

    private static String createMatchRequest(List<TrackPoint> points) {
        return ROUTING_URL + "match/v1/driving/" + coordinates(points);
    }

    private static String coordinates(List<TrackPoint> points) {
        StringBuilder path = new StringBuilder();
        for (TrackPoint point : points) {
            if (path.length() > 0) {
                path.append(';');
            }
            path.append(point.getUnfilteredLongitudeString()).append(',').append(point.getUnfilteredLatitudeString());
        }
        return path.toString();
    }

    /**
     * Matches the points batch by batch and emits the same list once every batch has answered.
     * Points the service could not match (a null tracepoint) keep no snapped position.
     */
    public static Observable<List<TrackPoint>> snapToRoads(List<TrackPoint> points, MyRideService service, String certSha1) {
        int batches = (points.size() + POINTS_PER_BATCH - 1) / POINTS_PER_BATCH;
        return Observable.range(0, batches)
                .concatMap(batch -> service.snapToRoads(createMatchRequest(batchOf(points, batch)), PACKAGE_NAME, certSha1)
                        .map(response -> {
                            response.setBatchNumber(batch);
                            return response;
                        }))
                .doOnNext(response -> applySnappedLocations(points, response))
                .toList()
                .map(responses -> points);
    }

    private static List<TrackPoint> batchOf(List<TrackPoint> points, int batch) {
        return points.subList(batch * POINTS_PER_BATCH, Math.min(points.size(), (batch + 1) * POINTS_PER_BATCH));
    }

    private static void applySnappedLocations(List<TrackPoint> points, SnapToRoadsResponse response) {
        if (response.getTracepoints() == null) {
            return;
        }
        for (Tracepoints tracepoint : response.getTracepoints()) {
            if (tracepoint != null) {
                TrackPoint point = points.get(response.getBatchNumber() * POINTS_PER_BATCH + tracepoint.getOriginalIndex());
                point.setSnapLatitude((double) tracepoint.getLatitude());
                point.setSnapLongitude((double) tracepoint.getLongitude());
            }
        }
    }
}
