/*
 * Top-level JSON response carrying three collections: original rides, their edited versions and
 * the original trips' coordinates, read by Jackson with unknown keys ignored and exposed only
 * through getters.
 */
package com.dalratix.myride.model.trip_edit;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dalratix.myride.model.ride.Ride;

import io.realm.RealmList;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings("ALL")
public class TripsResponse {
    /**
     * Each getter returns null when its key was absent from the JSON, since nothing else
     * initializes these fields.
     */
    @JsonProperty("originalTrips")
    private RealmList<Ride> originalTrips;
    @JsonProperty("editedTrips")
    private RealmList<TripEdited> editedTrips;
    /**
     * Read from the JSON key originalTripsCoordinates, not from the field's own name.
     */
    @JsonProperty("originalTripsCoordinates")
    private List<TripsCoordinatesResponse> originalCoordinates;

    public RealmList<Ride> getOriginalTrips() {
        return originalTrips;
    }

    public RealmList<TripEdited> getEditedTrips() {
        return editedTrips;
    }

    public List<TripsCoordinatesResponse> getOriginalCoordinates() {
        return originalCoordinates;
    }
}
