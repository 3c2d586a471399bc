/*
 * Builds the JSON body for updating a ride. It copies the id, name, visibility, trip properties,
 * bike and notes from a Ride and reduces the given co-riders to their ids. Jackson writes the
 * fields through their annotations, and toString gives a readable text dump.
 */
package com.dalratix.myride.model.ride;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class PatchRide {

    @JsonProperty("id")
    private final String mId;
    @JsonProperty("name")
    private final String mName;
    @JsonProperty("viewingStatus")
    private final String mViewingStatus;
    @JsonProperty("tripProperties")
    private final List<TripProperty> mTripProperties;
    @JsonProperty("bikeId")
    private final String mBikeId;
    @JsonProperty("bikeName")
    private final String mBikeName;
    @JsonProperty("coRiders")
    private List<String> mCoRiders;
    @JsonProperty("notes")
    private String mNotes;

    public PatchRide(Ride ride, List<ListUser> coRiders) {
        mId = ride.getId();
        mName = ride.getName();
        // The boolean visibility is sent in the JSON as the string "Public" or "Private".
        mViewingStatus = ride.isPublic() ? "Public" : "Private";
        mTripProperties = ride.getTripProperties();
        mBikeId = ride.getBikeId();
        mBikeName = ride.getBikeName();
        // Co-riders are sent as ids only; an empty list gives an empty array, not null.
        mCoRiders = new ArrayList<>();
        for (ListUser riders : coRiders) {
            mCoRiders.add(riders.getId());
        }
        mNotes = ride.getNotes();
    }

    public String getId() {
        return mId;
    }

    @Override
    public String toString() {
        // The dump leaves out co-riders and notes, and every trip property, including the last, is
        // followed by ",\n".
        String traceCoordinates = "{\n" +
                "\"id\": " + mId + "\n" +
                "\"name\": " + mName + "\n" +
                "\"viewingStatus\": " + mViewingStatus + "\n" +
                "\"bikeId\": " + mBikeId + "\n" +
                "\"bikeName\": " + mBikeName + "\n" +
                "\"tripProperties\": [\n";
        for (TripProperty tripProperty : mTripProperties) {
            traceCoordinates += tripProperty.toString() + ",\n";
        }

        traceCoordinates += "]\n}";
        return traceCoordinates;
    }
}
