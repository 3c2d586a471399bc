/*
 * Turns a recorded track into an elevation range in two stages.
 * createElevationRequests(List<LatLng>) thins the points and packs them into pipe-separated
 * coordinate strings. requestElevationSignature then sends each string through a signing call
 * followed by an elevation fetch, and combines all replies into one lowest and highest elevation
 * or an error. The first stage runs on the computation scheduler and the second on io, and both
 * deliver on the Android main thread.
 */
package com.dalratix.myride.helper;

import com.google.android.m4b.maps.model.LatLng;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.model.go_ride.ElevationData;
import com.dalratix.myride.model.go_ride.ElevationResponse;
import com.dalratix.myride.model.go_ride.ElevationSigningRequest;
import com.dalratix.myride.model.go_ride.MaxElevationResponse;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ElevationHelper {

    // index interval at which the collected coordinates are split into a new request string
    private static final int MAXIMUM_AMOUNT_OF_ALTITUDES = 421;

    public static Observable<List<String>> createElevationRequests(List<LatLng> points) {
        return Observable.just(points)
                .map(ElevationHelper::extractCoordinates)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * format [(lat1,long1|lat2,long2)]
     *
     * @param points list of all locations
     * @return a list of lat/longs to get elevations for.
     */
    private static List<String> extractCoordinates(List<LatLng> points) {
        List<String> locations = new ArrayList<>();

        StringBuilder locationInfoBuilder = new StringBuilder();
        int i = 0;
        boolean isStart = true;
        for (LatLng position : points) {
            // Every fifth index is skipped unless it opens a new chunk. For 7 points, indices 0 to
            // 4 and 6 are written and index 5 is dropped, giving one string "lat,lng|lat,lng|..."
            // with six pairs.
            if (i % 5 != 0 || isStart) {
                if (!isStart) {
                    locationInfoBuilder.append("|");
                }

                locationInfoBuilder.append(ConversionUtils.round(position.latitude, 4));
                locationInfoBuilder.append(",");
                locationInfoBuilder.append(ConversionUtils.round(position.longitude, 4));
                isStart = false;
            }

            // A chunk closes after index 421, 842 and so on, or at the last point. Index 421 is
            // not a multiple of 5, so it is written first and ends the first chunk, and index 422
            // opens the next with no leading pipe. An empty list yields an empty list.
            if ((i != 0 && i % MAXIMUM_AMOUNT_OF_ALTITUDES == 0) || points.size() <= i + 1) {
                locations.add(locationInfoBuilder.toString());
                locationInfoBuilder.setLength(0);
                isStart = true;
            }
            i++;
        }

        return locations;
    }

    public static Observable<MaxElevationResponse> requestElevationSignature(List<String> items, MyRideService myRideService) {
        // zip waits for one reply from every request and passes them as an Object array in the
        // order of items.
        return Observable.zip(createElevationRequests(items, myRideService), ElevationHelper::extractMaxAndMinAltitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static List<Observable<ElevationResponse>> createElevationRequests(List<String> items, MyRideService myRideService) {
        List<Observable<ElevationResponse>> observableList = new ArrayList<>();
        for (String item : items) {
            observableList.add(myRideService.getAltitudeSignature(new ElevationSigningRequest(item))
                    .flatMap(response -> {
                        if (response.isSuccess()) {
                            // get the result object
                            return myRideService.fetchAltitude(response.getData());
                        }
                        // A failed signing does not end the stream. It yields an ElevationResponse
                        // built from the error message and code, which reaches the combiner like
                        // any other reply.
                        return Observable.just(new ElevationResponse(response.getErrorMessage() + " " + response.getErrorCode()));
                    }));
        }

        return observableList;
    }

    /**
     * Any null reply or null status returns "Null elevation response". A reply with no results or
     * a status other than "OK" returns that status as the error, discarding all other replies.
     * Otherwise, for elevations 12.5, 3.0 and 40.0 spread over the replies, lowest is 3.0 and
     * highest 40.0. With no elevations at all, both stay null and there is no error.
     */
    private static MaxElevationResponse extractMaxAndMinAltitude(Object[] responses) {
        Float lowest = null;
        Float highest = null;
        for (Object rawResponse : responses) {
            if (rawResponse == null) {
                return new MaxElevationResponse(null, null, "Null elevation response");
            }
            ElevationResponse response = (ElevationResponse) rawResponse;
            if (response.status == null) {
                return new MaxElevationResponse(null, null, "Null elevation response");
            }
            if (response.results == null || !response.status.equals("OK")) {
                return new MaxElevationResponse(null, null, response.status);
            } else {
                for (ElevationData l : response.results) {
                    if (lowest == null || lowest > l.getElevation()) {
                        lowest = l.getElevation();
                    }
                    if (highest == null || highest < l.getElevation()) {
                        highest = l.getElevation();
                    }
                }
            }
        }
        return new MaxElevationResponse(lowest, highest, null);
    }
}
