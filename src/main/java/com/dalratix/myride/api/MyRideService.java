/*
 * Declares the app's HTTP API for Retrofit as one interface. String constants hold URL paths, and
 * each annotated method maps one call to an HTTP verb, a path, query or path parameters and an
 * optional request body. Retrofit builds the implementation from these annotations. Methods return
 * RxJava 1 Observable or Single streams, and most wrap their payload in MyRideResponseModel.
 * Relative paths resolve under the base URL, while absolute URLs and @Url arguments replace it,
 * and several constants share one path that only the annotation's verb tells apart.
 */
package com.dalratix.myride.api;

import com.dalratix.myride.base.VersionResponse;
import com.dalratix.myride.bluetooth.model.InquiryEmail;
import com.dalratix.myride.bluetooth.model.MailMalfunction;
import com.dalratix.myride.data.LinksResponse;
import com.dalratix.myride.data.MyRideResponseModel;
import com.dalratix.myride.data.entities.ReminderDataTypeEntity;
import com.dalratix.myride.model.EditImage;
import com.dalratix.myride.model.ISigningRequest;
import com.dalratix.myride.model.Image;
import com.dalratix.myride.model.SettingsValues;
import com.dalratix.myride.model.bike.Bike;
import com.dalratix.myride.model.bike.EditBike;
import com.dalratix.myride.model.filter.MinMaxElevationBodyObject;
import com.dalratix.myride.model.filter.RideOrderObject;
import com.dalratix.myride.model.fuelconsumption.FuelConsumptionMonthResponse;
import com.dalratix.myride.model.fuelconsumption.FuelConsumptionRequest;
import com.dalratix.myride.model.fuelconsumption.FuelConsumptionYearResponse;
import com.dalratix.myride.model.go_ride.DirectionsResponse;
import com.dalratix.myride.model.go_ride.ElevationData;
import com.dalratix.myride.model.go_ride.ElevationResponse;
import com.dalratix.myride.model.go_ride.MinMaxElevationResponse;
import com.dalratix.myride.model.go_ride.SaveRide;
import com.dalratix.myride.model.go_ride.SnapToRoadsResponse;
import com.dalratix.myride.model.gps.FfddRequest;
import com.dalratix.myride.model.gps.GpsdRequest;
import com.dalratix.myride.model.maintenance.MaintenanceStatus;
import com.dalratix.myride.model.maintenance.MaintenanceStatusArchivedRequest;
import com.dalratix.myride.model.maintenance.MaintenanceStatusArchivedResponse;
import com.dalratix.myride.model.openweather.OpenWeatherData;
import com.dalratix.myride.model.pairing.CheckCcu;
import com.dalratix.myride.model.pairing.ReplaceSccu;
import com.dalratix.myride.model.pairing.VinInfo;
import com.dalratix.myride.model.pairing.VinPairingInfo;
import com.dalratix.myride.model.parkinglocation.ParkingLocationRequest;
import com.dalratix.myride.model.parkinglocation.ParkingLocationResponse;
import com.dalratix.myride.model.profile.EditRider;
import com.dalratix.myride.model.profile.EmailRegistrationModel;
import com.dalratix.myride.model.profile.FollowResponse;
import com.dalratix.myride.model.profile.LoginData;
import com.dalratix.myride.model.profile.ProfileImageUploadModel;
import com.dalratix.myride.model.profile.RegistrationResponse;
import com.dalratix.myride.model.profile.RiderStats;
import com.dalratix.myride.model.profile.UserDetails;
import com.dalratix.myride.model.ride.GeoData;
import com.dalratix.myride.model.ride.JsonErrorDump;
import com.dalratix.myride.model.ride.ListUser;
import com.dalratix.myride.model.ride.PatchRide;
import com.dalratix.myride.model.ride.Rating;
import com.dalratix.myride.model.ride.Ride;
import com.dalratix.myride.model.ride.RideAchievement;
import com.dalratix.myride.model.trip_edit.TripEdited;
import com.dalratix.myride.model.trip_edit.TripsResponse;

import io.realm.RealmList;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;
import rx.Single;

/**
 * Interface fields are implicitly public static final, so plain literals and concatenations of
 * them are compile-time constants and may be used inside annotation values; the interface also
 * inherits every member of MyRideServiceCoroutines.
 */
public interface MyRideService extends MyRideServiceCoroutines {

    //Endpoint definitions

    String VEHICLE_ENDPOINT = "/bikes";
    String VEHICLE_URL_PATH_ID = "/{bikeId}";
    String VEHICLE_LIST_ENDPOINT = "/bikemodelslist";
    /**
     * A path that starts with "/" resolves against the host root, not against the base URL's path:
     * with a base path of /api/, "/user" becomes /user rather than /api/user.
     */
    String USER_ENDPOINT = "/user";
    String FOLLOW_ENDPOINT = "/followuser";
    String OPEN_UTILS_ENDPOINT = "/openutils";
    String UTILS_ENDPOINT = "/utils";
    String IMAGE_ENDPOINT = "/image";
    String TRIPS_ENDPOINT = "/trips";
    String SETTINGS_ENDPOINT = "/settings";
    String INQUIRY_MAIL_ENDPOINT = "/iot/inquiryemail";
    String PARKING_LOCATION_ENDPOINT = "/parkinglocation";
    String MALFUNCTION_MAIL_ENDPOINT = "/iot/malfunctionemail";
    String IOT_VIN_INFO_ENDPOINT = "/iot/vininfo";
    String IOT_CHECK_CCU_ENDPOINT = "/iot/checksccu";
    String REPLACE_SCCU_ENDPOINT = "/iot/replacesccu";
    String IOT_PAIRING_ENDPOINT = "/iot/pairing";
    String AUTHENTICATION_ENDPOINT = "/authentication";
    /**
     * Has neither a leading slash nor a version prefix, so jsonDebugDump posts to
     * "utils/failedlog" directly under the base URL's path.
     */
    String JSON_DUMP_ENDPOINT = "utils/failedlog";
    /**
     * An absolute URL in an HTTP annotation makes Retrofit ignore the base URL for that method;
     * fetchWeather appends its lat, lon, mode and appid query parameters to this address.
     */
    String OPEN_WEATHER_MAP_ENDPOINT = "https://api.openweathermap.org/data/2.5/forecast";
    /**
     * Versioned relative paths resolve under the base URL's path: with a base path of /api/, this
     * becomes /api/v1.30/followuser/follow.
     */
    String FOLLOW_RIDER_ENDPOINT = "v1.30/followuser/follow";
    String FOLLOWING_REQUEST_ENDPOINT = "v1.30/followuser/followingrequests";
    String HANDLE_FOLLOW_REQUEST_ENDPOINT = "v1.30/followuser/handlefollowingrequest";
    String RECENT_COORDIERS_ENDPOINT = "v1.30/user/latestcoriders";
    String VALIDATE_USER_ENDPOINT = "v1.30/authentication/validateuser";
    String LOGOUT_ENDPOINT = "v1.30/utils/logout";
    String TRIPS_RIDERS_RIDES_ENDPOINT = "v1.30/trips/trips_filter";
    String TRIP_ADD_OR_UPDATE_EDITED_TRIP_ENDPOINT = "v1.30/trips/edited";
    /**
     * Same text as TRIP_EDITED_ENDPOINT; the DELETE or GET annotation on the method decides
     * whether the edited trip is removed or read.
     */
    String DELETE_EDITED_TRIP_ENDPOINT = "v1.30/trips/edited/{tripId}";
    String TRIP_EDITED_ENDPOINT = "v1.30/trips/edited/{tripId}";
    String TRIPS_PUBLIC_RIDES_ENDPOINT = "v1.30/trips/public_filter";
    String RIDER_FAVOURITE_RIDES_ENDPOINT = "v1.30/user/favouritetrips_filter";
    String RIDER_MY_ORIGINAL_AND_EDITED_RIDES_ENDPOINT = "v1.30/user/editedtrips_filter";
    String RIDER_MY_RIDES_ENDPOINT = "v1.30/user/trips_filter";
    String RIDER_RECORDS_ENDPOINT = "v1.30/user/records";
    String RIDER_TOTAL_STATS_ENDPOINT = "v1.30/user/totalstats";
    String RIDER_DETAILS_ENDPOINT = "v1.30/user/details";
    String RIDER_SEARCH_ENDPOINT = "v1.30/user/search";
    String RIDER_FOLLOWERS_ENDPOINT = "v1.30/user/followers";
    String RIDER_FOLLOWING_ENDPOINT = "v1.30/user/following";
    String RIDER_ADD_FAVOURITE_ENDPOINT = "v1.30/user/addfavouritetrip";
    String RIDER_REMOVE_FAVORITE_ENDPOINT = "v1.30/user/removefavouritetrip";
    String TRIPS_RATE_ENDPOINT = "v1.30/trips/rate";
    /**
     * TRIPS_UPDATE_ENDPOINT, TRIPS_DELETE_ENDPOINT and TRIPS_ADD_ENDPOINT are the same path;
     * PATCH, DELETE and POST distinguish update, removal and upload.
     */
    String TRIPS_UPDATE_ENDPOINT = "v1.30/trips";
    String TRIPS_DELETE_ENDPOINT = "v1.30/trips";
    /**
     * Shares its path with POST_NOTIFICATIONS_ENDPOINT; fetchNotificationSettings uses it with GET
     * and updateNotificationSettings with POST.
     */
    String GET_NOTIFICATIONS_ENDPOINT = "v1.30/settings/pushnotifications";
    String POST_NOTIFICATIONS_ENDPOINT = "v1.30/settings/pushnotifications";
    String TRIPS_DETAILS_ENDPOINT = "v1.30/trips/{id}/details";
    String TRIP_EDITED_ENDPOINT_EXTENDED = "v1.30/trips/edited/{tripId}/extended";
    String TRIPS_COORDINATES_ENDPOINT = "v1.30/trips/{id}/coordinates";
    String TRIPS_RECORDS_ENDPOINT = "v1.30/trips/{id}/records";
    String TRIPS_ADD_ENDPOINT = "v1.30/trips";
    String POST_PUSH_TOKEN_ENDPOINT = "v1.30/utils/push/token";
    String RIDER_UPDATE_ENDPOINT = "v1.30/user/details";
    String IMAGE_FULL_ENDPOINT = "v1.30/image";
    String PROFILE_IMAGE_UPLOAD_ENDPOINT = "v1.30/user/image";
    String PROFILE_IMAGE_DELETE_ENDPOINT = "v1.30/user/image";
    /**
     * All four bike constants from here down are "v1.35/bikes"; postBike uses POST, getBikes uses
     * GET, and saveBike and deleteBike append VEHICLE_URL_PATH_ID.
     */
    String VEHICLE_ADD_ENDPOINT = "v1.35/bikes";
    String VEHICLE_GET_FOR_STATUS_ENDPOINT = "v1.35/bikes";
    String BIKES_UPDATE_ENDPOINT = "v1.35/bikes";
    String BIKES_DELETE_ENDPOINT = "v1.35/bikes";
    String BIKES_GET_REMINDER_TYPES_ENDPOINT = "v1.35/bikes/remindertypes/{languageCode}";
    String BIKES_SET_DEFAULT_ENDPOINT = "v1.35/bikes/default";
    String BIKES_MODELS_ENDPOINT = "v1.35/bikes/bikemodelslist";
    String FUEL_CONSUMPTION_ENDPOINT = "/fuelconsumption";
    String GET_PARKING_LOCATION_ENDPOINT = "v1.35/parkinglocation/{bikeId}";
    String UPDATE_PARKING_LOCATION_ENDPOINT = "v1.35/parkinglocation";
    String DELETE_PARKING_LOCATION_ENDPOINT = "v1.35/parkinglocation/{bikeId}";
    /**
     * The versioned form of MALFUNCTION_MAIL_ENDPOINT; sendMalfunctionMail uses this one.
     */
    String MALFUNCTION_MAIL = "v1.35/iot/malfunctionemail";
    String GET_IOT_VIN_INFO_BY_CCUID_ENDPOINT = "v1.35/iot/vininfo/{ccuId}";
    String GET_CHECK_CCUID_ENDPOINT = "v1.35/iot/checksccu/{ccuId}";
    String PUT_REPLACE_SCCU_ENDPOINT = "v1.35/iot/replacesccu";
    String GET_IOT_PAIRING_BY_VIN_NUMBER_ENDPOINT = "v1.35/iot/pairing/{vinNumber}";
    String POST_GPSD_ENDPOINT = "v1.35/iot/datatransfer/gpsd";
    String POST_FFDD_ENDPOINT = "v1.35/iot/datatransfer/ffdd";
    String POST_INQUIRY_MAIL = "v1.35/iot/inquiryemail";
    String POST_MAINTENANCE_ENDPOINT = "v1.35/maintenance";
    String MAINTENANCE_ENDPOINT = "/maintenance";
    String MAINTENANCE_ARCHIVED_ENDPOINT = "/maintenance/archivedstatuses";
    String POST_MAINTENANCE_ARCHIVED_ENDPOINT = "v1.35/maintenance/archivedstatuses";
    String GET_MAINTENANCE_ENDPOINT = "v1.35/maintenance/{bikeId}";
    String GET_MAINTENANCE_ARCHIVED_ENDPOINT = "v1.35/maintenance/archivedstatuses/{bikeId}";
    String POST_FUEL_CONSUMPTION_ENDPOINT = "v1.35/fuelconsumption/{bikeId}";
    /**
     * Path values are URL-encoded by default, so a date string containing "/" is sent as %2F
     * inside one segment rather than as an extra path segment.
     */
    String GET_FUEL_CONSUMPTION_MONTH_ENDPOINT = "v1.35/fuelconsumption/month/{ccuId}/{fromDate}/{toDate}";
    String GET_FUEL_CONSUMPTION_YEAR_ENDPOINT = "v1.35/fuelconsumption/year/{ccuId}/{fromDate}/{toDate}";
    /**
     * Keeps its trailing slash, so the request URL ends in "prepare/".
     */
    String POST_MIN_MAX_ELEVATION_ENDPOINT = "v1.30/trips/prepare/";
    String CHANGE_PASSWORD_ENDPOINT = "v1.30/authentication/changepassword";
    String CHECK_VERSION_ENDPOINT = "v1.30/openutils/checkversion";
    /**
     * The coordinates string fills one encoded path segment, and the int zoom level is written in
     * decimal: zoom 12 gives ".../elevation/{encoded coordinates}/12".
     */
    String GET_ELEVATION_ENDPOINT = "v1.30/utils/elevation/{coordinates}/{zoomLevel}";
    String GET_LINKS_BY_LOCATION_ENDPOINT = "v1.30/openutils/getlinksbylocation";
    String GET_GOOGLE_MAPS_SIGNATURE_ENDPOINT = "v1.30/utils/getgooglemapssignature";
    /**
     * Same text as POST_MAINTENANCE_ARCHIVED_ENDPOINT.
     */
    String DELETE_MAINTENANCE_ARCHIVED_ENDPOINT = "v1.35/maintenance/archivedstatuses";


    //Requests

    @GET
    Observable<ElevationResponse> fetchAltitude(@Url String url);

    @GET
    Observable<DirectionsResponse> directions(@Url String url,
                                              @Header("X-Android-Package") String packageName,
                                              @Header("X-Android-Cert") String signature);

    /**
     * Takes the same two headers as directions; the Observable emits the decoded
     * SnapToRoadsResponse once, or an error.
     */
    @GET
    Observable<SnapToRoadsResponse> snapToRoads(@Url String url,
                                                @Header("X-Android-Package") String packageName,
                                                @Header("X-Android-Cert") String signature);

    /**
     * Sends both values as query parameters with no body, even though the verb is POST; a boolean
     * is written as "true" or "false".
     */
    @POST(HANDLE_FOLLOW_REQUEST_ENDPOINT)
    Observable<MyRideResponseModel<FollowResponse>> handleFollowingRequest(@Query("userId") String userId,
                                                                           @Query("accepted") boolean accepted);

    /**
     * The Single emits exactly one response value or one error, unlike the Observable calls.
     */
    @POST(POST_GPSD_ENDPOINT)
    Single<MyRideResponseModel<Boolean>> postGpsd(@Body GpsdRequest gpsdRequest);

    /**
     * The result is the raw OpenWeatherData, not wrapped in MyRideResponseModel, because this call
     * goes to the external forecast address.
     */
    @GET(OPEN_WEATHER_MAP_ENDPOINT)
    Observable<OpenWeatherData> fetchWeather(@Query("lat") String lat,
                                             @Query("lon") String lon,
                                             @Query("mode") String mode,
                                             @Query("appid") String apiKey);

    @GET(GET_ELEVATION_ENDPOINT)
    Observable<ElevationData> fetchElevation(@Path("coordinates") String coordinates,
                                             @Path("zoomLevel") int zoomLevel);

    /**
     * Posts to the same "v1.30/trips" path that patchRide and deleteRide use with other verbs.
     */
    @POST(TRIPS_ADD_ENDPOINT)
    Observable<MyRideResponseModel<Ride>> uploadRide(@Body SaveRide saveRide);

    /**
     * Same shape as postGpsd but sent to the ffdd data-transfer path.
     */
    @POST(POST_FFDD_ENDPOINT)
    Single<MyRideResponseModel<Boolean>> postFfdd(@Body FfddRequest ffddRequest);

    /**
     * EmptyResponse is not imported, so it resolves to a type in this same package; here it stands
     * for a reply with no payload the caller reads.
     */
    @PATCH(RIDER_UPDATE_ENDPOINT)
    Observable<MyRideResponseModel<EmptyResponse>> saveProfile(@Body EditRider editRider);

    /**
     * Resolves to "v1.35/bikes/{bikeId}"; a bikeId of "42" gives "v1.35/bikes/42", with the
     * EditBike fields in the PATCH body.
     */
    @PATCH(BIKES_UPDATE_ENDPOINT + VEHICLE_URL_PATH_ID)
    Observable<MyRideResponseModel<Bike>> saveBike(@Path("bikeId") String bikeId,
                                                   @Body EditBike editBike);

    /**
     * The trip is identified by the tripId query parameter, not by a path segment, and only the
     * fields in PatchRide are sent.
     */
    @PATCH(TRIPS_UPDATE_ENDPOINT)
    Observable<MyRideResponseModel<Ride>> patchRide(@Query("tripId") String tripId,
                                                    @Body PatchRide patchRide);

    /**
     * The tripId travels as a query parameter on a DELETE with no body.
     */
    @DELETE(TRIPS_DELETE_ENDPOINT)
    Observable<MyRideResponseModel<Boolean>> deleteRide(@Query("tripId") String tripId);

    /**
     * Uses POST so the order and filter can go in the RideOrderObject body, while the paging
     * values travel as query parameters; the payload is a RealmList of rides.
     */
    @POST(RIDER_FAVOURITE_RIDES_ENDPOINT)
    Observable<MyRideResponseModel<RealmList<Ride>>> getFavoriteRides(@Query("currentPage") int currentPage,
                                                                      @Query("pageSize") int pageSize,
                                                                      @Body RideOrderObject rideOrderObject);

    /**
     * Returns a TripsResponse object rather than a plain ride list.
     */
    @POST(RIDER_MY_ORIGINAL_AND_EDITED_RIDES_ENDPOINT)
    Observable<MyRideResponseModel<TripsResponse>> getMyOriginalAndEditedRides(@Query("currentPage") int currentPage,
                                                                               @Query("pageSize") int pageSize,
                                                                               @Body RideOrderObject rideOrderObject);

    /**
     * Same paging and body shape as getFavoriteRides, on the rider's own trips path.
     */
    @POST(RIDER_MY_RIDES_ENDPOINT)
    Observable<MyRideResponseModel<RealmList<Ride>>> getMyRides(@Query("currentPage") int currentPage,
                                                                      @Query("pageSize") int pageSize,
                                                                      @Body RideOrderObject rideOrderObject);

    /**
     * Takes no arguments; the user is not named in the request.
     */
    @GET(RIDER_RECORDS_ENDPOINT)
    Observable<MyRideResponseModel<RealmList<RideAchievement>>> getRiderRecords();

    /**
     * Also takes no user argument, unlike getRiderProfile.
     */
    @GET(RIDER_TOTAL_STATS_ENDPOINT)
    Observable<MyRideResponseModel<RiderStats>> getRiderStats();

    /**
     * If userId is null, Retrofit omits the query parameter entirely.
     */
    @GET(RIDER_DETAILS_ENDPOINT)
    Observable<MyRideResponseModel<UserDetails>> getRiderProfile(@Query("userId") String userId);

    /**
     * The search string is URL-encoded into the query, so spaces and symbols in user input cannot
     * break the request line.
     */
    @GET(RIDER_SEARCH_ENDPOINT)
    Observable<MyRideResponseModel<List<ListUser>>> searchRider(@Query("searchString") String searchString, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    /**
     * Reads the same settings path that updateNotificationSettings writes.
     */
    @GET(GET_NOTIFICATIONS_ENDPOINT)
    Observable<MyRideResponseModel<SettingsValues>> fetchNotificationSettings();

    /**
     * The response carries a SettingsValues object back, so callers can take the stored values
     * from it.
     */
    @POST(POST_NOTIFICATIONS_ENDPOINT)
    Observable<MyRideResponseModel<SettingsValues>> updateNotificationSettings(@Body SettingsValues settingsValues);

    /**
     * The status flag is sent as "true" or "false" alongside the userId.
     */
    @POST(FOLLOW_RIDER_ENDPOINT)
    Observable<MyRideResponseModel<FollowResponse>> followRider(@Query("userId") String userId, @Query("status") boolean status);

    /**
     * Takes no paging arguments, unlike getFollowers.
     */
    @GET(FOLLOWING_REQUEST_ENDPOINT)
    Observable<MyRideResponseModel<List<ListUser>>> getFollowersRequests();

    /**
     * Returns a RealmList of ListUser, whereas the other user lists use java.util.List.
     */
    @GET(RECENT_COORDIERS_ENDPOINT)
    Observable<MyRideResponseModel<RealmList<ListUser>>> getRecentCoRiders();

    /**
     * getFollowing has the same signature and differs only in its path.
     */
    @GET(RIDER_FOLLOWERS_ENDPOINT)
    Observable<MyRideResponseModel<List<ListUser>>> getFollowers(@Query("userId") String userId, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    @GET(RIDER_FOLLOWING_ENDPOINT)
    Observable<MyRideResponseModel<List<ListUser>>> getFollowing(@Query("userId") String userId, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    /**
     * Combines a userId query with the paging pair and a RideOrderObject body.
     */
    @POST(TRIPS_RIDERS_RIDES_ENDPOINT)
    Observable<MyRideResponseModel<RealmList<Ride>>> getRidersRides(@Query("userId") String userId, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Body RideOrderObject rideOrderObject);

    /**
     * Fills {id} in "v1.30/trips/{id}/records" from the rideId argument.
     */
    @GET(TRIPS_RECORDS_ENDPOINT)
    Observable<MyRideResponseModel<RealmList<RideAchievement>>> getRideRecords(@Path("id") String rideId);

    /**
     * Public rides use the same paging and ordering shape as the rider-specific lists.
     */
    @POST(TRIPS_PUBLIC_RIDES_ENDPOINT)
    Observable<MyRideResponseModel<RealmList<Ride>>> getAllRides(@Query("currentPage") int currentPage,
                                                                 @Query("pageSize") int pageSize,
                                                                 @Body RideOrderObject rideOrderObject);

    /**
     * includeCoordinates is sent as "true" or "false" beside the id in the path.
     */
    @GET(TRIPS_DETAILS_ENDPOINT)
    Observable<MyRideResponseModel<Ride>> getRideDetails(@Path("id") String rideId, @Query("includeCoordinates") boolean includeCoordinates);

    /**
     * Posts the EditImage body to the image path that deleteImageData reaches with DELETE.
     */
    @POST(IMAGE_FULL_ENDPOINT)
    Observable<MyRideResponseModel<Image>> saveImageData(@Body EditImage editImage);

    /**
     * The rideId argument is sent under the query key "id".
     */
    @DELETE(IMAGE_FULL_ENDPOINT)
    Observable<MyRideResponseModel<EmptyResponse>> deleteImageData(@Query("id") String rideId);

    /**
     * The annotation holds an absolute URL, so this call bypasses the base URL, and its
     * RegistrationResponse is not wrapped in MyRideResponseModel.
     */
    @POST("https://accounts.example/services/apexrest/v1.0/community-user")
    Observable<RegistrationResponse> registerUserByEmail(@Body EmailRegistrationModel registrationModel);

    /**
     * Posts the tripId to the add-favourite path; unfollowRide posts it to the remove-favourite
     * path.
     */
    @POST(RIDER_ADD_FAVOURITE_ENDPOINT)
    Observable<MyRideResponseModel<String>> followRide(@Query("tripId") String tripId);

    @POST(RIDER_REMOVE_FAVORITE_ENDPOINT)
    Observable<MyRideResponseModel<String>> unfollowRide(@Query("tripId") String tripId);

    /**
     * The rating is sent as a decimal query value; no range check happens on this side.
     */
    @POST(TRIPS_RATE_ENDPOINT)
    Observable<MyRideResponseModel<Rating>> rateRide(@Query("tripId") String tripId, @Query("rating") int rating);

    /**
     * Both values are query parameters of a POST with no body.
     */
    @POST(POST_PUSH_TOKEN_ENDPOINT)
    Observable<MyRideResponseModel<EmptyResponse>> sendPushToken(@Query("deviceType") String deviceType, @Query("pushToken") String pushToken);

    /**
     * Sends the ProfileImageUploadModel as the body to the same path that deleteProfileImage hits
     * with DELETE.
     */
    @POST(PROFILE_IMAGE_UPLOAD_ENDPOINT)
    Observable<MyRideResponseModel<EmptyResponse>> uploadProfileImage(@Body ProfileImageUploadModel profileImageUploadModel);

    /**
     * Takes no arguments and returns a ListUser in the wrapper.
     */
    @DELETE(PROFILE_IMAGE_DELETE_ENDPOINT)
    Observable<MyRideResponseModel<ListUser>> deleteProfileImage();

    /**
     * Returns the ride's coordinates as a GeoData object, separate from getRideDetails.
     */
    @GET(TRIPS_COORDINATES_ENDPOINT)
    Observable<MyRideResponseModel<GeoData>> getRideCoordinates(@Path("id") String rideId);

    /**
     * A PUT carrying only the bikeId query parameter; the updated Bike is returned.
     */
    @PUT(BIKES_SET_DEFAULT_ENDPOINT)
    Observable<MyRideResponseModel<Bike>> setDefaultBike(@Query("bikeId") String bikeId);

    /**
     * The three path values fill ccuId, fromDate and toDate in that order in the month path.
     */
    @GET(GET_FUEL_CONSUMPTION_MONTH_ENDPOINT)
    Observable<MyRideResponseModel<FuelConsumptionMonthResponse>> getFuelConsumptionForMonths(@Path("ccuId") String ccuId,
                                                                                              @Path("fromDate") String fromDate,
                                                                                              @Path("toDate") String toDate);

    /**
     * Same path layout as the month call, on the year path.
     */
    @GET(GET_FUEL_CONSUMPTION_YEAR_ENDPOINT)
    Observable<MyRideResponseModel<FuelConsumptionYearResponse>> getFuelConsumptionForYears(@Path("ccuId") String ccuId,
                                                                                            @Path("fromDate") String fromDate,
                                                                                            @Path("toDate") String toDate);

    /**
     * The bikeId fills the trailing placeholder of the parking-location path, and the call uses
     * DELETE.
     */
    @DELETE(DELETE_PARKING_LOCATION_ENDPOINT)
    Observable<MyRideResponseModel<Boolean>> deleteParkingLocation(@Path("bikeId") String bikeId);

    /**
     * One POST path serves both adding and updating an edited trip; the body alone decides which.
     */
    @POST(TRIP_ADD_OR_UPDATE_EDITED_TRIP_ENDPOINT)
    Observable<MyRideResponseModel<Boolean>> addOrUpdateEditedTrip(@Body TripEdited tripEdited);

    /**
     * Uses DELETE on the same edited-trip path that getEditedRideDetails reads with GET.
     */
    @DELETE(DELETE_EDITED_TRIP_ENDPOINT)
    Observable<MyRideResponseModel<Boolean>> deleteEditedTrip(@Path("tripId") String tripId);

    @GET(TRIP_EDITED_ENDPOINT)
    Observable<MyRideResponseModel<TripEdited>> getEditedRideDetails(@Path("tripId") String id);

    /**
     * Same tripId parameter as getEditedRideDetails, on the "/extended" variant of the path.
     */
    @GET(TRIP_EDITED_ENDPOINT_EXTENDED)
    Observable<MyRideResponseModel<TripEdited>> getEditedRideDetailsExtended(@Path("tripId") String id);

    /**
     * A null status leaves the query parameter off the request.
     */
    @GET(VEHICLE_GET_FOR_STATUS_ENDPOINT)
    Observable<MyRideResponseModel<RealmList<Bike>>> getBikes(@Query("status") String status);

    /**
     * Posts an EditBike body to "v1.35/bikes", the same path getBikes reads with GET.
     */
    @POST(VEHICLE_ADD_ENDPOINT)
    Observable<MyRideResponseModel<Bike>> postBike(@Body EditBike editBike);

    /**
     * Returned as a Single, so exactly one response or one error is delivered.
     */
    @POST(POST_INQUIRY_MAIL)
    Single<MyRideResponseModel<String>> submitInquiry(@Body InquiryEmail email);

    /**
     * Posts to UPDATE_PARKING_LOCATION_ENDPOINT and returns the stored ParkingLocationResponse.
     */
    @POST(UPDATE_PARKING_LOCATION_ENDPOINT)
    Observable<MyRideResponseModel<ParkingLocationResponse>> addParkingLocation(@Body ParkingLocationRequest parkingLocationRequest);

    @POST(MALFUNCTION_MAIL)
    Observable<MyRideResponseModel<Boolean>> sendMalfunctionMail(@Body MailMalfunction mailMalfunction);

    /**
     * The ccuId fills {ccuId} in the vin-info path; getCheckCcuId fills the same placeholder in
     * the check path.
     */
    @GET(GET_IOT_VIN_INFO_BY_CCUID_ENDPOINT)
    Observable<MyRideResponseModel<VinInfo>> getIotVinInfoByCcuId(@Path("ccuId") String ccuId);

    @GET(GET_CHECK_CCUID_ENDPOINT)
    Observable<MyRideResponseModel<CheckCcu>> getCheckCcuId(@Path("ccuId") String ccuId);

    /**
     * A PUT whose ReplaceSccu body carries all the input.
     */
    @PUT(PUT_REPLACE_SCCU_ENDPOINT)
    Observable<MyRideResponseModel<Boolean>> putReplaceSccu(@Body ReplaceSccu replaceSccu);

    /**
     * The maintenance calls that follow return Single, unlike most other calls here.
     */
    @GET(GET_MAINTENANCE_ENDPOINT)
    Single<MyRideResponseModel<MaintenanceStatus>> getMaintenanceStatus(@Path("bikeId") String bikeId);

    @POST(POST_MAINTENANCE_ENDPOINT)
    Single<MyRideResponseModel<String>> addMaintenance(@Body MaintenanceStatus maintenanceStatus);

    /**
     * DELETE on the same "archivedstatuses/{bikeId}" path that getMaintenanceArchivedStatus reads
     * with GET.
     */
    @DELETE(GET_MAINTENANCE_ARCHIVED_ENDPOINT)
    Single<MyRideResponseModel<Boolean>> deleteArchivedStatus(@Path("bikeId") String bikeId);

    /**
     * Posts to the archived-statuses path without a bikeId segment, so the identifying data has to
     * be in the request body.
     */
    @POST(POST_MAINTENANCE_ARCHIVED_ENDPOINT)
    Single<MyRideResponseModel<String>> addMaintenanceArchivedStatus(@Body MaintenanceStatusArchivedRequest maintenanceStatusArchivedRequest);

    /**
     * Combines a bikeId path segment with a FuelConsumptionRequest body.
     */
    @POST(POST_FUEL_CONSUMPTION_ENDPOINT)
    Observable<MyRideResponseModel<Boolean>> postFuelConsumption(@Path("bikeId") String bikeId, @Body FuelConsumptionRequest fuelConsumptionRequest);

    /**
     * Returns MinMaxElevationResponse directly, without the MyRideResponseModel wrapper.
     */
    @POST(POST_MIN_MAX_ELEVATION_ENDPOINT)
    Observable<MinMaxElevationResponse> fetchMinMaxElevation(@Body MinMaxElevationBodyObject minMaxElevationBodyObject);

    @PATCH(CHANGE_PASSWORD_ENDPOINT)
    Observable<MyRideResponseModel<Boolean>> updatePassword(@Query("password") String password);

    /**
     * Both values go into the query string of a GET.
     */
    @GET(CHECK_VERSION_ENDPOINT)
    Observable<MyRideResponseModel<VersionResponse>> checkVersion(@Query("deviceType") String deviceType, @Query("versionString") String versionString);

    /**
     * A GET that sends the userId as a query parameter and returns LoginData in the wrapper.
     */
    @GET(VALIDATE_USER_ENDPOINT)
    Observable<MyRideResponseModel<LoginData>> loginAccount(@Query("userId") String userId);

    /**
     * Uses GET for logout and sends the push token as a query parameter.
     */
    @GET(LOGOUT_ENDPOINT)
    Observable<MyRideResponseModel<String>> logout(@Query("pushToken") String pushToken);


    /**
     * Concatenates to "v1.35/bikes/{bikeId}", the same path saveBike patches, and returns a Bike
     * in the wrapper.
     */
    @DELETE(BIKES_DELETE_ENDPOINT + VEHICLE_URL_PATH_ID)
    Observable<MyRideResponseModel<Bike>> deleteBike(@Path("bikeId") String bikeId);

    /**
     * Sends languageCode as a path segment and culture as a separate query parameter.
     */
    @GET(BIKES_GET_REMINDER_TYPES_ENDPOINT)
    Observable<MyRideResponseModel<List<ReminderDataTypeEntity>>> getReminderTypes(@Path("languageCode") String languageCode,
            @Query("culture") String culture);

    /**
     * Latitude and longitude are passed as strings, so their formatting is left to the caller.
     */
    @GET(GET_LINKS_BY_LOCATION_ENDPOINT)
    Observable<MyRideResponseModel<LinksResponse>> getLinksByLocation(@Query("latitude") String latitude, @Query("longitude") String longitude);

    /**
     * Posts the ISigningRequest body and receives a single String in the wrapper.
     */
    @POST(GET_GOOGLE_MAPS_SIGNATURE_ENDPOINT)
    Observable<MyRideResponseModel<String>> getAltitudeSignature(@Body ISigningRequest request);

    @GET(GET_PARKING_LOCATION_ENDPOINT)
    Observable<MyRideResponseModel<ParkingLocationResponse>> getParkingLocation(@Path("bikeId") String bikeId);

    /**
     * The vinNumber fills the last segment of the pairing path.
     */
    @GET(GET_IOT_PAIRING_BY_VIN_NUMBER_ENDPOINT)
    Observable<MyRideResponseModel<VinPairingInfo>> getIotVinPairingInfoByVinNumber(@Path("vinNumber") String vinNumber);

    /**
     * Returns a java.util.List of archived statuses for one bike.
     */
    @GET(GET_MAINTENANCE_ARCHIVED_ENDPOINT)
    Observable<MyRideResponseModel<List<MaintenanceStatusArchivedResponse>>> getMaintenanceArchivedStatus(@Path("bikeId") String bikeId);

    /**
     * Posts the JsonErrorDump body to "utils/failedlog" under the base URL's path.
     */
    @POST(JSON_DUMP_ENDPOINT)
    Observable<MyRideResponseModel<String>> jsonDebugDump(@Body JsonErrorDump jsonErrorDump);

}
