/*
 * Holds one recorded ride as a Realm-persisted object that Jackson also fills from JSON, mapping
 * each JSON key to a prefixed field and ignoring unknown keys. Most methods are plain accessors.
 * The others derive values: rider details fall back to empty strings or a localized unknown-rider
 * label when no user is attached, and the speed, lean angle and acceleration public flags are
 * looked up in the trip-property list. The start-time string is parsed into a Date, and image
 * lists are filtered to entries with a non-empty link. Viewing status is stored as one of two
 * strings and read back as a boolean.
 */
package com.dalratix.myride.model.ride;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.model.Image;
import com.dalratix.myride.model.gps.GeoDataVersion;
import com.dalratix.myride.model.trip_edit.TripEdited;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.string_resources.StringResources;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import timber.log.Timber;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Ride extends RealmObject {
  /**
   * The only two values setPublicViewingsStatus writes into mViewingStatus; isPublic matches the
   * public one exactly and case-sensitively.
   */
  public static final String PRIVATE_VIEWINGS_STATUS = "Private";
  public static final String PUBLIC_VIEWINGS_STATUS  = "Public";

  /**
   * Inclusive threshold for isLongEnoughForPublic: a distance of exactly 1000.0 qualifies, 999.9
   * does not, in whatever unit the distance field carries.
   */
  private static final double MIN_DISTANCE_FOR_PUBLIC       = 1_000.0;
  /**
   * The trailing Z is matched as a literal character, so no offset is read from the text and Joda
   * places the parsed time in its default zone.
   */
  private static final String DATETIME_FORMAT               = "yyyy-MM-dd'T'HH:mm:ss'Z'";
  /**
   * These strings match the names of the sortIndex and mId fields; keep them in step if either
   * field is renamed.
   */
  public static final  String RIDE_SORT_INDEX_FIELD_NAME    = "sortIndex";
  public static final  String RIDE_ID_FIELD_NAME            = "mId";

  /**
   * Realm primary key, so each stored ride is identified by this id.
   */
  @JsonProperty("id") @PrimaryKey              private String               mId;
  @JsonProperty("name")                        private String               mName;
  @JsonProperty("favouritedByCurrentUser")     private boolean              mFavouritedByCurrentUser;
  @JsonProperty("ridersThatFavouriteCount")    private int                  mRidersThatFavouriteCount;
  @JsonProperty("highlightsCount")             private int                  highlightsCount;
  @JsonProperty("temperature")                 private double               mTemperatureInCelsius;
  @JsonProperty("weatherType")                 private String               mWeatherType;
  @JsonProperty("distance")                    private double               mDistance;
  @JsonProperty("timeRiding")                  private int                  mTimeRiding;
  @JsonProperty("timeTotal")                   private int                  mTimeTotal;
  @JsonProperty("averageRating")               private double               mAverageRating;
  @JsonProperty("imagesCount")                 private int                  mImagesCount;
  @JsonProperty("notes")                       private String               mNotes;
  @JsonProperty("images")                      private RealmList<Image>     mImages;
  @JsonProperty("achievements")                private RealmList<RideAchievement> mAchievements;
  @JsonProperty("coRiders")                    private RealmList<ListUser>  coRiders;
  @JsonProperty("tripProperties")              private RealmList<TripProperty> mTripProperties;
  @JsonProperty("maxLeanAngleLeft")            private double               mMaxLeanAngleLeft;
  @JsonProperty("maxLeanAngleRight")           private double               mMaxLeanAngleRight;
  @JsonProperty("avgSpeed")                    private double               mAvgSpeed;
  @JsonProperty("maxSpeed")                    private double               mMaxSpeed;
  @JsonProperty("bestAcceleration")            private double               mBestAcceleration;
  @JsonProperty("bestDeceleration")            private double               mBestDeceleration;
  /**
   * Boxed Float so an elevation can be absent as null rather than zero; callers of the getters
   * must handle null.
   */
  @JsonProperty("minElevation")                private Float                 mMinElevation;
  @JsonProperty("maxElevation")                private Float                 mMaxElevation;
  @JsonProperty("bikeId")                      private String               mBikeId;
  @JsonProperty("bikeName")                    private String               mBikeName;
  @JsonProperty("localStartTime")              private String               mLocalStartTime;
  @JsonProperty("viewingStatus")               private String               mViewingStatus;
  @JsonProperty("rating")                      private Rating               mRating;
  @JsonProperty("user")                        private ListUser             user;
  @JsonProperty("geoData")                     private GeoData              geoData;
  private String                                                            staticMap;
  private boolean                                                           hasDetails;
  private TripEdited                                                        tripEdited;
  private int                                                               sortIndex;

  public TripEdited getTripEdited() {
    return tripEdited;
  }

  public void setTripEdited(TripEdited tripEdited) {
    this.tripEdited = tripEdited;
  }

  public Ride() {
  }

  public String getId() {
    return mId;
  }

  public String getName() {
    return mName;
  }

  public boolean isFavouritedByCurrentUser() {
    return mFavouritedByCurrentUser;
  }

  public void setFavouritedByCurrentUser(final boolean is) {
    mFavouritedByCurrentUser = is;
  }

  public int getRidersThatFavouriteCount() {
    return mRidersThatFavouriteCount;
  }

  public void setRidersThatFavouriteCount(int count) {
    mRidersThatFavouriteCount = count;
  }

  public int getHighlightsCount() {
    return highlightsCount;
  }

  public double getTemperatureInCelsius() {
    return mTemperatureInCelsius;
  }

  public String getWeatherType() {
    return mWeatherType;
  }

  public double getDistance() {
    return mDistance;
  }

  public int getTimeRiding() {
    return mTimeRiding;
  }

  /**
   * An absent user yields an empty string rather than failing, which isUsersRide relies on.
   */
  public String getRiderId() {
    return user == null ? "" : user.getId();
  }

  /**
   * Writes through to the attached user object, so a user must already be set.
   */
  public void setRiderId(String riderId) {
    user.setId(riderId);
  }

  /**
   * Without a user the localized unknown-rider text is returned instead of two empty strings
   * joined by a space.
   */
  public String getRiderUserName(StringResources.StringSupplier stringSupplier) {
    if (user == null) {
      return stringSupplier.showString(StringKey.APP_UNKNOWN_RIDER);
    } else {
      return getRiderFirstName() + " " + getRiderLastName();
    }
  }

  public String getRiderFirstName() {
    return user == null ? "" : user.getFirstName();
  }

  public String getRiderLastName() {
    return user == null ? "" : user.getLastName();
  }

  public String getRiderProfilePicture() {
    return user == null ? "" : user.getProfileImageUrl();
  }

  public int getTimeTotal() {
    return mTimeTotal;
  }

  /**
   * The stored raw average is passed through Rating.getAverageRating rather than returned as is.
   */
  public double getAverageRating() {
    return Rating.getAverageRating(mAverageRating);
  }

  public int getImagesCount() {
    return mImagesCount;
  }

  public boolean hasDetails() {
    return hasDetails;
  }

  /**
   * One-way flag: nothing in this class sets it back to false.
   */
  public void setHasDetails() {
    hasDetails = true;
  }

  public void setGeoData(GeoData geoData) {
    this.geoData = geoData;
  }

  /**
   * A ride with no geo data is treated as VERSION_2.
   */
  public GeoDataVersion getGeoDataVersion() {
    return this.geoData == null ? GeoDataVersion.VERSION_2 : this.geoData.getGeoDataVersion();
  }

  public String getNotes() {
    return mNotes;
  }

  public RealmList<Image> getImages() {
    return mImages;
  }

  public RealmList<RideAchievement> getAchievements() {
    return mAchievements;
  }

  public RealmList<ListUser> getCoRiders() {
    return coRiders;
  }

  public RealmList<TripProperty> getTripProperties() {
    return mTripProperties;
  }

  public void setTripProperties(RealmList<TripProperty> tripProperties) {
    mTripProperties = tripProperties;
  }

  /**
   * getPropertyFromType builds a new property that defaults to true when the list has no entry of
   * this type, so a ride without an AccelerationIsPublic entry reports acceleration as public; the
   * same holds for the two methods below.
   */
  public boolean isAccelerationPublic() {
    return TripProperty.getPropertyFromType(getTripProperties(), TripProperty.PropertyType.AccelerationIsPublic).isTrue();
  }

  public boolean isLeanAnglePublic() {
    return TripProperty.getPropertyFromType(getTripProperties(), TripProperty.PropertyType.LeanAngleIsPublic).isTrue();
  }

  public boolean isSpeedPublic() {
    return TripProperty.getPropertyFromType(getTripProperties(), TripProperty.PropertyType.SpeedIsPublic).isTrue();
  }

  public double getMaxLeanAngleLeft() {
    return mMaxLeanAngleLeft;
  }

  public double getMaxLeanAngleRight() {
    return mMaxLeanAngleRight;
  }

  public double getAvgSpeed() {
    return mAvgSpeed;
  }

  public double getMaxSpeed() {
    return mMaxSpeed;
  }

  public double getBestAcceleration() {
    return mBestAcceleration;
  }

  public double getBestDeceleration() {
    return mBestDeceleration;
  }

  public Float getMinElevation() {
    return mMinElevation;
  }

  public Float getMaxElevation() {
    return mMaxElevation;
  }

  public String getBikeId() {
    return mBikeId;
  }

  public void setBikeId(String bikeId) {
    mBikeId = bikeId;
  }

  public String getBikeName() {
    return mBikeName;
  }

  public void setBikeName(String bikeName) {
    mBikeName = bikeName;
  }

  public String getLocalStartTime() {
    return mLocalStartTime;
  }

  /**
   * A new formatter is built on each call. Any exception while parsing, such as text that does not
   * fit the pattern, is logged and turned into a null return, so callers must check for null.
   */
  public Date getLocalStartTimeDate() {
    DateTimeFormatter dateStringFormat = DateTimeFormat.forPattern(DATETIME_FORMAT);
    DateTime dt;
    try {
      dt = dateStringFormat.parseDateTime(mLocalStartTime);
      return new Date(dt.getMillis());
    }
    catch (Exception e) {
      Timber.e("Unable to parse start date: %s", e.getMessage());
      return null;
    }
  }

  /**
   * Requires mViewingStatus to be set; any value other than exactly "Public", including "public"
   * in lower case, counts as not public.
   */
  public boolean isPublic() {
    return mViewingStatus.equals(PUBLIC_VIEWINGS_STATUS);
  }

  public void setPublicViewingsStatus(boolean isPublic) {
    mViewingStatus = isPublic ? PUBLIC_VIEWINGS_STATUS : PRIVATE_VIEWINGS_STATUS;
  }

  /**
   * Applies the static rule to this ride's own distance.
   */
  public boolean isLongEnoughForPublic() {
    return isLongEnoughForPublic(mDistance);
  }

  /**
   * The static form takes any distance, so the same rule can be applied to a value not yet stored
   * in a Ride.
   */
  public static boolean isLongEnoughForPublic(double distance) {
    return distance >= MIN_DISTANCE_FOR_PUBLIC;
  }

  /**
   * Compares the configured user id with getRiderId, which is an empty string when no user is
   * attached.
   */
  public boolean isUsersRide(ConfigPreferences config) {
    return config.getUserId().equals(getRiderId());
  }

   public Rating getRating() {
        return mRating;
    }

  public void setRating(Rating rating) {
    mRating = rating;
  }

  public GeoData getGeoData() {
    return geoData;
  }

  /**
   * Keeps, in list order, each link that is neither null nor empty: images with links "a", null
   * and "" give ["a"]. Requires mImages to be non-null.
   */
  public ArrayList<String> getImageUrls() {
    ArrayList<String> urls = new ArrayList<>();
    for (Image i : mImages) {
      if (i.getLink() != null && !i.getLink().equals("")) {
        urls.add(i.getLink());
      }
    }
    return urls;
  }

  /**
   * Same filter as getImageUrls, but the Image objects themselves are returned instead of only
   * their links.
   */
  public List<Image> getImagesWithUrl() {
    List<Image> imageList = new ArrayList<>();
    for (Image i : mImages) {
      if (i.getLink() != null && !i.getLink().equals("")) {
        imageList.add(i);
      }
    }
    return imageList;
  }

  public void setNotes(String notes) {
    this.mNotes = notes;
  }

  public void setName(String name) {
    mName = name;
  }

  public void setId(String id) {
    mId = id;
  }

  public void setStaticMap(String staticMap) {
    this.staticMap = staticMap;
  }

  public String getStaticMap() {
    return staticMap;
  }

  /**
   * No getter exists for sortIndex here; it is referenced by name through
   * RIDE_SORT_INDEX_FIELD_NAME.
   */
  public void setSortIndex(int sortIndex) {
    this.sortIndex = sortIndex;
  }

}
