/*
 * Holds one ride as a Realm object and builds up its statistics as GPS and sensor readings arrive.
 * setCurrentTrackPoint drives most of the work: it raises the max speed, refreshes the total
 * duration and finish time, and, for moving points, adds distance through addDistance and appends
 * the point to the encoded track and debug strings. addDistance computes the average speed from
 * the effective time that addEffectiveTimeInMillis has built up. setCurrentLeanAngle and
 * setAcceleration keep running extremes beside the current value. setStartTimeInMillis has to run
 * before the first track point, because the total duration is measured from the stored start time.
 */
package com.dalratix.myride.model.go_ride;

import android.location.Location;

import com.google.android.m4b.maps.model.LatLng;
import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.helper.CurveTools;
import com.dalratix.myride.model.gps.DebuggTrackPointValue;
import com.dalratix.myride.model.gps.GeoDataVersion;
import com.dalratix.myride.model.gps.TrackPoint;
import com.dalratix.myride.model.gps.TrackPointEncoder;
import com.dalratix.myride.model.ride.ListUser;
import com.dalratix.myride.model.ride.TripProperty;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.string_resources.StringResources;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;

public class TrackingData extends RealmObject {

    /**
     * Holds the exact name of the mCompleted field, so it has to change if that field is ever
     * renamed.
     */
    @Ignore
    public static final String COMPLETED_FIELD_NAME = "mCompleted";
    @Ignore
    private static final String PUBLIC = "Public";
    @Ignore
    private static final String PRIVATE = "Private";
    @Ignore
    public static final String TRACKING_DATA_ID_FIELD_NAME = "mId";
    /**
     * Compared with the difference of two points' getTime() values. A gap below it lets distance
     * count even when the previous point was not moving.
     */
    private static final double MAX_TIME_BETWEEN_LOCATIONS_FOR_DISTANCE = 2000;

    /**
     * Set only by the id constructor; the no-argument constructor leaves it at 0.
     */
    @PrimaryKey
    private int mId;

    private String elevationId;
    private boolean mLostGPS;

    /**
     * Grows by one encoded record for each moving point passed to setCurrentTrackPoint.
     * updateTrackPoints does not rebuild it.
     */
    public String mDebuggEncodedTrackPointValues;

    private int mCurrentLeanDirection;
    private double mCurrentLeanAngle;
    /**
     * Replaced on every setCurrentTrackPoint call; the replaced point serves as the start of the
     * next distance segment.
     */
    private TrackPoint mCurrentTrackPoint;
    private double mAverageSpeedMPS;
    private double mDistanceInMeters;
    private double mTemperatureInCelsius;
    private String mWeatherType;
    private float mWindSpeed;
    private double mMaxSpeedMPS;
    private double mMaxLeftAngle;
    private double mMaxRightAngle;
    private double mMaxAcceleration;
    private double mMaxDeceleration;
    private String mDateTime;
    // this is weird, we save it as a integer instead of a date object.
    private int mTotalDurationSec;
    /**
     * Built up only by addEffectiveTimeInMillis; mEffectiveDurationInSec is always re-derived from
     * it there.
     */
    private int mEffectiveDurationInMillis;
    private int mEffectiveDurationInSec;
    private String mRiderId;
    private String mRideName;
    private String mBikeId;
    private String mBikeName;
    private String mNotes;
    private double mAcceleration;
    /**
     * A boxed type, so it stays null until an elevation is set.
     */
    private Integer mCurrentElevation;
    private long mStartTimeInMillis;
    private long mFinishTimeInMillis;
    private RealmList<ListUser> coRiders;
    private String mStartTime;
    private String mFinishTime;
    private Float mMaxElevation;
    private Float mMinElevation;
    /**
     * Holds either PUBLIC or PRIVATE once setIsPublic has run, and null before that; isPublic
     * dereferences it.
     */
    private String mIsPublic;
    private String mEncodedTrackPoints;
    private boolean mCompleted; // When the trip no longer is tracking data this will be true
    private String mUpdateTime; // Last time GPS data was collected
    private boolean mModifiedPictures;
    private long mMissedTrackingTimeInSec;
    private RealmList<TripProperty> mTripProperties;
    private boolean mHasSnappedLocations;
    private String mEditedCoordinates;
    private boolean mUploaded;
    private boolean mShowLeanAngle;
    private boolean mShowAcceleration;
    private int failedToSnapToRoads;
    private boolean failedUpload;


    /**
     * Leaves every field at its default, including null trip properties and a null visibility,
     * until addUser or setIsPublic fills them.
     */
    public TrackingData() {

    }

    /**
     * Stores the primary key and applies the user's default visibility and trip properties.
     */
    public TrackingData(int id, ConfigPreferences prefs) {
        mId = id;
        setDefaultPrivacySettings(prefs);
    }

    /**
     * Copies the user and bike from the preferences, then re-applies the privacy defaults. That
     * replaces any existing trip properties with a fresh list of three.
     */
    public void addUser(ConfigPreferences prefs) {
        setRiderId(prefs.getUserId());
        setBikeId(prefs.getBikeId());
        setBikeName(prefs.getBikeName());
        setDefaultPrivacySettings(prefs);
    }

    /**
     * Builds a new list on each call with exactly three properties: speed, acceleration and lean
     * angle, in that order. Each one takes its public flag from the matching preference.
     */
    private void setDefaultPrivacySettings(ConfigPreferences prefs) {
        setIsPublic(prefs.isPublicDefaultVisibility().get());
        mTripProperties = new RealmList<>();
        TripProperty speedProperty = new TripProperty(TripProperty.PropertyType.SpeedIsPublic);
        speedProperty.setTrue(prefs.showSpeedInPublicRides().get());
        mTripProperties.add(speedProperty);
        TripProperty accelerationProperty = new TripProperty(TripProperty.PropertyType.AccelerationIsPublic);
        accelerationProperty.setTrue(prefs.showAccelerationInPublicRides().get());
        mTripProperties.add(accelerationProperty);
        TripProperty leanAngleProperty = new TripProperty(TripProperty.PropertyType.LeanAngleIsPublic);
        leanAngleProperty.setTrue(prefs.showLeanAngleInPublicRides().get());
        mTripProperties.add(leanAngleProperty);
    }

    public int getId() {
        return mId;
    }

    public boolean isLostGPS() {
        return mLostGPS;
    }

    public void setLostGPS(boolean mLostGPS) {
        this.mLostGPS = mLostGPS;
    }

    public void setElevationId(String elevationId) {
        this.elevationId = elevationId;
    }

    public String getElevationId() {
        return elevationId;
    }

    /**
     * The previous point has to be saved before the field is overwritten, because the distance
     * step measures from it to the new point.
     */
    public void setCurrentTrackPoint(TrackPoint currentTrackPoint) {

        TrackPoint previousPoint = mCurrentTrackPoint;
        mCurrentTrackPoint = currentTrackPoint;

        // A point with no speed leaves the maximum unchanged.
        if (mCurrentTrackPoint.getSpeed() != null && mCurrentTrackPoint.getSpeed() > mMaxSpeedMPS) {
            mMaxSpeedMPS = mCurrentTrackPoint.getSpeed();
        }

        // The cast applies to the millisecond difference before the division. For example, 90,500
        // ms since the start becomes int 90,500, and dividing by 1000 gives 90 s.
        setTotalDurationSec((int) (System.currentTimeMillis() - getStartTimeInMillis()) / 1000);

        setUpdateTime(new DateTime().toString());
        setFinishTimeInMillis(System.currentTimeMillis());

        // Points that are not moving add no distance and are not encoded, though they still update
        // the maximum speed and the times.
        if (mCurrentTrackPoint.isMoving()) {
            if (previousPoint != null) {
                double locationDifference = mCurrentTrackPoint.getTime() - previousPoint.getTime();
                // The segment counts if the rider was already moving, or if the gap is short. For
                // example, after a stop a gap of 1500 is added but a gap of 2500 is skipped, so a
                // jump after a long pause is not counted.
                if (previousPoint.isMoving() || locationDifference < MAX_TIME_BETWEEN_LOCATIONS_FOR_DISTANCE) {
                    float[] results = new float[1];
                    // Writes the distance between the two best-available coordinates into
                    // results[0], in meters.
                    Location.distanceBetween(previousPoint.getBestLatitude(), previousPoint.getBestLongitude(), mCurrentTrackPoint.getBestLatitude(), mCurrentTrackPoint.getBestLongitude(), results);
                    addDistance(results[0]);
                }
            }

            // The string is null until the first moving point arrives.
            if (mEncodedTrackPoints == null) mEncodedTrackPoints = "";
            StringBuffer buffer = new StringBuffer(mEncodedTrackPoints);
            TrackPointEncoder.encodeTrackPoint(buffer, currentTrackPoint, GeoDataVersion.VERSION_3, false);
            mEncodedTrackPoints = buffer.toString();
            // The CSV export's values for this point, one record per encoded point.
            StringBuffer debugg = new StringBuffer(mDebuggEncodedTrackPointValues == null ? "" : mDebuggEncodedTrackPointValues);
            // Runs after addDistance, so the recorded distance and average already include this
            // point.
            TrackPointEncoder.debuggEncodeTrackPoint(debugg, new DebuggTrackPointValue(getDistanceInMeters(), getAverageSpeedMPS(), getAcceleration(), getCurrentLeanAngle(), getCurrentLeanDirection()));
            mDebuggEncodedTrackPointValues = debugg.toString();
        }
    }

    public String getEncodedTrackPoints() {
        return mEncodedTrackPoints;
    }

    /**
     * Replaces the whole encoded track with a re-encoding of the given list, using the same
     * version and flag as the per-point path.
     */
    public void updateTrackPoints(List<TrackPoint> trackPoints) {
        mEncodedTrackPoints = TrackPointEncoder.encodeTrackPoints(trackPoints, GeoDataVersion.VERSION_3, false);
    }

    public TrackPoint getCurrentTrackPoint() {
        return mCurrentTrackPoint;
    }

    public double getCurrentSpeedMPS() {
        // Returns 0 when there is no point yet or the point has no speed.
        return mCurrentTrackPoint != null && mCurrentTrackPoint.getSpeed() != null ? mCurrentTrackPoint.getSpeed() : 0.0d;
    }

    public double getAverageSpeedMPS() {
        return mAverageSpeedMPS;
    }

    public double getDistanceInMeters() {
        return mDistanceInMeters;
    }

    /**
     * The average is taken over whole effective seconds.
     */
    private void addDistance(double distance) {
        mDistanceInMeters += distance;

        // Requiring more than 1000 ms makes the seconds value at least 1 (1001 / 1000 = 1). For
        // example, 1500 m over 120,000 ms gives 120 s and an average of 12.5 m/s. Up to that point
        // the average stays at its last value.
        if (mDistanceInMeters > 0d && getEffectiveDurationInMillis() > 1000) { // To avoid division by zero, devision of till yet no duration...
            mAverageSpeedMPS = mDistanceInMeters / getEffectiveDurationInSec();
        }
    }

    public Double getCurrentLeanAngle() {
        return mCurrentLeanAngle;
    }

    /**
     * Both arguments are unboxed into primitive fields, so neither may be null.
     */
    public void setCurrentLeanAngle(Double mCurrentLeanAngle, Integer mCurrentLeanDirection) {
        this.mCurrentLeanAngle = mCurrentLeanAngle;
        this.mCurrentLeanDirection = mCurrentLeanDirection;

        // The direction is compared with the enum ordinal. A new angle raises only the maximum for
        // its own side; any other direction value just records the current angle.
        if (this.mCurrentLeanAngle > this.mMaxLeftAngle && this.mCurrentLeanDirection == CurveTools.Direction.LEFT.ordinal()) {
            this.mMaxLeftAngle = this.mCurrentLeanAngle;
        }

        if (this.mCurrentLeanAngle > this.mMaxRightAngle && this.mCurrentLeanDirection == CurveTools.Direction.RIGHT.ordinal()) {
            this.mMaxRightAngle = this.mCurrentLeanAngle;
        }
    }

    public Integer getCurrentLeanDirection() {
        return mCurrentLeanDirection;
    }

    public double getAcceleration() {
        return mAcceleration;
    }

    /**
     * Both extremes start at 0. Only positive values can raise the maximum acceleration, and only
     * negative values can lower the maximum deceleration, which therefore holds the most negative
     * reading.
     */
    public void setAcceleration(double mAcceleration) {
        this.mAcceleration = mAcceleration;

        if (this.mAcceleration > this.mMaxAcceleration) {
            this.mMaxAcceleration = this.mAcceleration;
        }

        if (this.mAcceleration < this.mMaxDeceleration) {
            this.mMaxDeceleration = this.mAcceleration;
        }
    }

    public int getTotalDurationSec() {
        return mTotalDurationSec;
    }

    public void setTotalDurationSec(int mTotalDurationSec) {
        this.mTotalDurationSec = mTotalDurationSec;
    }

    public int getEffectiveDurationInMillis() {
        return mEffectiveDurationInMillis;
    }

    public int getEffectiveDurationInSec() {
        return mEffectiveDurationInSec;
    }

    /**
     * The compound assignment narrows the float sum back to int, which drops the fraction. For
     * example, 1000 + 999.7 stores 1999, and the seconds value becomes 1.
     */
    public void addEffectiveTimeInMillis(float interval) {
        mEffectiveDurationInMillis += interval;
        mEffectiveDurationInSec = mEffectiveDurationInMillis / 1000;
    }

    public Integer getCurrentElevation() {
        return mCurrentElevation;
    }

    public void setCurrentElevation(Integer mCurrentElevation) {
        this.mCurrentElevation = mCurrentElevation;
    }

    /**
     * Stores the same ISO-formatted start string in both mDateTime and mStartTime.
     */
    public void setStartTimeInMillis(long startTime) {
        mStartTimeInMillis = startTime;
        DateTime date = new DateTime(mStartTimeInMillis);

        mDateTime = date.toString();
        mStartTime = date.toString();
    }

    String getStartTime() {
        return mStartTime;
    }

    public long getStartTimeInMillis() {
        return mStartTimeInMillis;
    }

    public long getFinishTimeInMillis() {
        return mFinishTimeInMillis;
    }

    String getFinishTime() {
        return mFinishTime;
    }

    /**
     * Keeps the numeric and the ISO string forms of the finish time in step.
     */
    public void setFinishTimeInMillis(long mFinishTime) {
        this.mFinishTimeInMillis = mFinishTime;
        this.mFinishTime = new DateTime(mFinishTimeInMillis).toString();
    }

    public void setUpdateTime(String mUpdateTime) {
        this.mUpdateTime = mUpdateTime;
    }

    public void setTemperatureInCelsius(double mTemperatureInCelsius) {
        this.mTemperatureInCelsius = mTemperatureInCelsius;
    }

    public void setWeatherType(String mWeatherType) {
        this.mWeatherType = mWeatherType;
    }

    public float getWindVelocity() {
        return mWindSpeed;
    }

    public void setWindSpeed(float mWindSpeed) {
        this.mWindSpeed = mWindSpeed;
    }

    public double getMaxSpeedMPS() {
        return mMaxSpeedMPS;
    }

    public double getMaxLeftAngle() {
        return mMaxLeftAngle;
    }

    public double getMaxRightAngle() {
        return mMaxRightAngle;
    }

    /**
     * Takes the larger of the two side maxima and truncates it toward zero, so 41.9 becomes 41.
     */
    public int getMaxLeanAngleInt() {
        return (int) Math.max(getMaxLeftAngle(), getMaxRightAngle());
    }

    public double getMaxAcceleration() {
        return mMaxAcceleration;
    }

    public double getMaxDeceleration() {
        return mMaxDeceleration;
    }

    public double getTemperatureInCelsius() {
        return mTemperatureInCelsius;
    }

    public String getWeatherType() {
        return mWeatherType;
    }

    public Float getMaxElevation() {
        return mMaxElevation;
    }

    public void setMaxElevation(Float mMaxElevation) {
        this.mMaxElevation = mMaxElevation;
    }

    public Float getMinElevation() {
        return mMinElevation;
    }

    public void setMinElevation(Float mMinElevation) {
        this.mMinElevation = mMinElevation;
    }

    public String getName() {
        return mRideName;
    }

    public void setName(String name) {
        mRideName = name;
    }

    /**
     * Picks a name by comparing how much of the ride falls on each side of the next period
     * boundary. The start hour and end hour come from Joda time in the default zone, with the end
     * taken as the start plus the total duration.
     */
    public void createName(StringResources.StringSupplier stringSupplier) {

        String name;
        DateTime startTime = new DateTime(mStartTimeInMillis);
        int startHour = startTime.getHourOfDay();
        int finishHour = startTime.plusSeconds(mTotalDurationSec).getHourOfDay();

        if (startHour <= 11 && startHour >= 6) {

            // A morning start (6 to 11) compares the hours before noon with the hours after it,
            // and a tie keeps the earlier period. For example, 10 to 14 gives 2 against 2, so
            // morning; 11 to 15 gives 1 against 3, so afternoon.
            if (12 - startHour >= finishHour - 12) {
                name = stringSupplier.showString(StringKey.APP_MORNING_RIDE);
            } else {
                name = stringSupplier.showString(StringKey.APP_AFTERNOON_RIDE);
            }

        } else if (startHour <= 17 && startHour >= 12) {

            // An afternoon start (12 to 17) does the same against 18:00. For example, 17 to 20
            // gives 1 against 2, so evening.
            if (18 - startHour >= finishHour - 18) {
                name = stringSupplier.showString(StringKey.APP_AFTERNOON_RIDE);
            } else {
                name = stringSupplier.showString(StringKey.APP_EVENING_RIDE);
            }

        } else if (startHour <= 23 && startHour >= 18) {

            // An evening start (18 to 23) that runs past midnight has an end hour below the start
            // hour and is compared as it is. Otherwise finishHour - 24 is negative, so the evening
            // name always wins. For example, 22 to 2 gives 2 against 2, so evening; 23 to 3 gives
            // 1 against 3, so night.
            if (24 - startHour >= (finishHour < startHour ? finishHour : finishHour - 24)) {
                name = stringSupplier.showString(StringKey.APP_EVENING_RIDE);
            } else {
                name = stringSupplier.showString(StringKey.APP_NIGHT_RIDE);
            }

        } else {
            // The remaining start hours are 0 to 5, compared against 06:00. For example, 4 to 9
            // gives 2 against 3, so morning.
            if (6 - startHour >= finishHour - 6) {
                name = stringSupplier.showString(StringKey.APP_NIGHT_RIDE);
            } else {
                name = stringSupplier.showString(StringKey.APP_MORNING_RIDE);
            }
        }

        mRideName = name;
    }

    public String getRiderId() {
        return mRiderId;
    }

    public void setRiderId(String mRiderId) {
        this.mRiderId = mRiderId;
    }

    public String getBikeId() {
        return mBikeId;
    }

    public void setBikeId(String mBikeId) {
        this.mBikeId = mBikeId;
    }

    public String getBikeName() {
        return mBikeName;
    }

    public void setBikeName(String mBikeName) {
        this.mBikeName = mBikeName;
    }

    public String getNotes() {
        return mNotes;
    }

    public void setNotes(String mNotes) {
        this.mNotes = mNotes;
    }

    /**
     * Only the exact PUBLIC string counts as public.
     */
    public boolean isPublic() {
        return mIsPublic.equals(PUBLIC);
    }

    String getViewingStatus() {
        return mIsPublic;
    }

    public void setIsPublic(boolean isPublic) {
        this.mIsPublic = isPublic ? PUBLIC : PRIVATE;
    }

    public void setCompleted() {
        mCompleted = true;
    }

    public void setModifiedPictures(boolean modify) {
        mModifiedPictures = modify;
    }

    public boolean isModifiedPictures() {
        return mModifiedPictures;
    }

    public void setMissedTrackingTimeInSec(int mMissedTrackingDataInSec) {
        this.mMissedTrackingTimeInSec = mMissedTrackingDataInSec;
    }

    public long getMissedTrackingTimeInSec() {
        return mMissedTrackingTimeInSec;
    }

    public LatLng getCurrentLatLng() {
        return mCurrentTrackPoint != null ? mCurrentTrackPoint.getUnfilteredLatLng() : null;
    }

    /**
     * A 0,0 coordinate is treated as having no location.
     */
    public boolean hasCurrentLatLng() {
        return (getCurrentLatLng() != null && (getCurrentLatLng().latitude != 0 || getCurrentLatLng().longitude != 0));
    }

    public RealmList<ListUser> getCoRiders() {
        return coRiders;
    }

    /**
     * Copies the set into a new list in the set's iteration order and replaces any previous list.
     */
    public void setCoRiders(Set<ListUser> coRiders) {
        this.coRiders = new RealmList<>();
        this.coRiders.addAll(coRiders);
    }

    public RealmList<TripProperty> getTripProperties() {
        return mTripProperties;
    }

    public void setHasSnappedLocations(boolean withNewlyAddedLocations) {
        mHasSnappedLocations = withNewlyAddedLocations;
    }

    public boolean hasSnappedLocations() {
        return mHasSnappedLocations;
    }

    /**
     * Overwrites the maximum directly, without the comparison that setCurrentLeanAngle applies.
     */
    public void setMaxLeanAngleLeft(double maxLeanAngleLeft) {
        mMaxLeftAngle = maxLeanAngleLeft;
    }

    public void setMaxLeanAngleRight(double maxLeanAngleRight) {
        mMaxRightAngle = maxLeanAngleRight;
    }

    public void setUploaded() {
        mUploaded = true;
    }

    public boolean isUploaded() {
        return mUploaded;
    }

    public void showLeanAngle(boolean showLeanAngle) {
        mShowLeanAngle = showLeanAngle;
    }

    public boolean showLeanAngle() {
        return mShowLeanAngle;
    }

    public void showAcceleration(boolean showAcceleration) {
        mShowAcceleration = showAcceleration;
    }

    public boolean ismShowAcceleration() {
        return mShowAcceleration;
    }

    public boolean isFailedUpload() {
        return failedUpload;
    }

    public void setFailedUpload(boolean failedUpload) {
        this.failedUpload = failedUpload;
    }

    /**
     * Counts failures; nothing here resets the count.
     */
    public void failedToSnapToRoads() {
        failedToSnapToRoads++;
    }

    /**
     * Returns true from the third recorded failure onward.
     */
    public boolean failedToSnapToRoadsToManyTimes() {
        return failedToSnapToRoads >= 3;
    }

    @Override
    public String toString() {

        // Builds a JSON-shaped dump with one field per line. Values are inserted as they are,
        // without quotes.
        String data = "{" + "\n" +

                "\"distanceInMeters\": " + mDistanceInMeters + "\n" +
                "\"maxSpeedMPS\": " + mMaxSpeedMPS + "\n" +
                "\"averageSpeedMPS\": " + mAverageSpeedMPS + "\n" +
                "\"maxLeftAngle\": " + mMaxLeftAngle + "\n" +
                "\"maxRightAngle\": " + mMaxRightAngle + "\n" +
                "\"maxAcceleration\": " + mMaxAcceleration + "\n" +
                "\"maxDeceleration\": " + mMaxDeceleration + "\n" +

                "\"startTime\": " + mStartTime + "\n" +
                "\"finishTime\": " + mFinishTime + "\n" +

                "\"totalDurationSec\": " + mTotalDurationSec + "\n" +
                "\"effectiveDurationInMillis\": " + mEffectiveDurationInMillis + "\n" +
                "\"effectiveDurationInSec\": " + mEffectiveDurationInSec + "\n" +

                "\"temperatureInCelsius\": " + mTemperatureInCelsius + "\n" +
                "\"weatherType\": " + mWeatherType + "\n" +
                "\"windSpeed\": " + mWindSpeed + "\n" +
                "\"maxElevation\": " + mMaxElevation + "\n" +
                "\"minElevation\": " + mMinElevation + "\n" +

                "\"rideName\": " + mRideName + "\n" +
                "\"riderId\": " + mRiderId + "\n" +
                "\"bikeId\": " + mBikeId + "\n" +
                "\"bikeName\": " + mBikeName + "\n" +
                "\"notes\": " + mNotes + "\n" +

                "\"isPublic\": " + mIsPublic + "\n" +

                "\"tripProperties\": [\n";

        // Each property's own text is followed by a comma and a newline, including the last one.
        for (TripProperty property : mTripProperties) {
            data += property.toString() + ",\n";
        }

        data += "]\n" +
                "\"coRiders\": [\n";

        // coRiders is only assigned by setCoRiders, so a ride without co-riders lists none.
        if (coRiders != null) {
            for (ListUser coRider : coRiders) {
                data += "CoRider: " + coRider.getId() + ",\n";
            }
        }

        data += "]" +
                "\n}";

        return data;
    }

    public String getmEditedCoordinates() {
        return mEditedCoordinates;
    }

    /**
     * Stores the edited coordinate string as given, with no parsing.
     */
    public void setmEditedCoordinates(String mEditedCoordinates) {
        this.mEditedCoordinates = mEditedCoordinates;
    }
}
