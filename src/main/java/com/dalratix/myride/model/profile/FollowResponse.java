/*
 * Holds follow-state data that Jackson reads from JSON, ignoring unknown keys: the caller's
 * following status toward a user, plus follower and following counts for both that user and the
 * caller.
 */
package com.dalratix.myride.model.profile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FollowResponse {

    @JsonProperty("myFollowingStatusOnUser")
    private String mFollowingStatus;
    /**
     * The JSON keys that start with "user" fill the fields named "Rider", and the keys that start
     * with "my" fill the caller's own counts.
     */
    @JsonProperty("userFollowingCount")
    private int mRiderFollowingCount;
    @JsonProperty("userFollowersCount")
    private int mRiderFollowersCount;
    @JsonProperty("myFollowersCount")
    private int mMyFollowersCount;
    @JsonProperty("myFollowingCount")
    private int mMyFollowingsCount;

    public String getFollowingStatus() {
        return mFollowingStatus;
    }

    public int getMyFollowersCount() {
        return mMyFollowersCount;
    }

    public int getMyFollowingsCount() {
        return mMyFollowingsCount;
    }

    public int getRiderFollowingCount() {
        return mRiderFollowingCount;
    }

    public int getRiderFollowersCount() {
        return mRiderFollowersCount;
    }
}
