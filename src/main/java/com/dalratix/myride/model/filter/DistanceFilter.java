/*
 * Describes a ride-distance filter built from one of four fixed intervals. Jackson writes it as
 * minDistance and maxDistance strings taken from the interval, and skips the interval itself.
 * getInterval maps a pair of bounds back to an interval.
 */
package com.dalratix.myride.model.filter;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

public class DistanceFilter {
    /**
     * KM_100 is 100000 and KM_1000 is 1000000, well inside int range.
     */
    private static final int KM = 1000;
    public static final int KM_100 = 100 * KM;
    public static final int KM_300 = 300 * KM;
    public static final int KM_1000 = 1000 * KM;

    @JsonProperty("minDistance")
    private final String mMinDistance;

    @JsonProperty("maxDistance")
    private final String mMaxDistance;

    @JsonIgnore
    private final DistanceInterval mDistanceInterval;

    public enum DistanceInterval {
        /**
         * Neighbouring intervals share a bound: 100000 is the max of the first and the min of the
         * second.
         */
        SHORTER_THAN_100_KM(null, KM_100), BETWEEN_100_300_KM(KM_100, KM_300), BETWEEN_300_1000_KM(KM_300, KM_1000), LONGER_THAN_1000_KM(KM_1000, null);

        private final Integer mMinDistance;

        private final Integer mMaxDistance;

        DistanceInterval(Integer minDistance, Integer maxDistance) {
            this.mMinDistance = minDistance;
            this.mMaxDistance = maxDistance;
        }

        // A null bound means the interval is open on that side.
        public static DistanceInterval getInterval(Integer minDistance, Integer maxDistance) {
            // Both bounds must match exactly. (100000, 300000) gives BETWEEN_100_300_KM, but
            // (50000, 100000) or (null, null) match none and give null.
            for (DistanceInterval i : DistanceInterval.values()) {
                boolean minMatches = minDistance == null ? i.mMinDistance == null : minDistance.equals(i.mMinDistance);
                boolean maxMatches = maxDistance == null ? i.mMaxDistance == null : maxDistance.equals(i.mMaxDistance);
                if (minMatches && maxMatches) return i;
            }
            return null;
        }

        public String getMinDistance() {
            // A missing bound stays null rather than becoming a string.
            return mMinDistance != null ? String.valueOf(mMinDistance) : null;
        }

        public String getMaxDistance() {
            return mMaxDistance != null ? String.valueOf(mMaxDistance) : null;
        }
    }

    /**
     * The interval must not be null. Both string bounds come from it, so they always agree with
     * getDistanceInterval.
     */
    public DistanceFilter(DistanceInterval distanceInterval) {
        this.mDistanceInterval = distanceInterval;
        this.mMinDistance = distanceInterval.getMinDistance();
        this.mMaxDistance = distanceInterval.getMaxDistance();
    }

    @JsonIgnore
    public DistanceInterval getDistanceInterval() {
        return mDistanceInterval;
    }
}
