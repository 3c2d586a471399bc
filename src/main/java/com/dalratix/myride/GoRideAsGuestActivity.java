/*
 * Runs the Go screen for a rider without an account. At creation it binds views, injects the
 * service, shows a placeholder profile and starts a weather request. GoRideScreenHelper delivers
 * the weather to displayWeather or displayFailedToRetrieveWeather; these switch between the
 * weather display and the info row and keep the first forecast in mForeCast. The Go button goes
 * through the permissions dispatcher, which leads to startRiding, showRationaleForFineLocation or
 * showNeverAskForFineLocation, and startRiding passes mForeCast on. Permission results for the
 * weather request are handled here, and all other results go to the dispatcher.
 */
package com.dalratix.myride;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.base.BaseActivity;
import com.dalratix.myride.helper.GoRideScreenHelper;
import com.dalratix.myride.model.openweather.ForeCast;
import com.dalratix.myride.model.openweather.OpenWeatherData;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.views.WeatherDisplay;
import com.dalratix.myride.views.themed.ThemedCompletionRing;

import java.util.List;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import permissions.dispatcher.PermissionRequest;
import rx.Subscription;

/**
 * Start screen for a ride without an account: greeting, weather forecast with retry and the Go
 * button. The ride it starts is a trial ride that must be saved through sign-up or sign-in.
 */
public class GoRideAsGuestActivity extends BaseActivity implements GoRideScreenHelper.WeatherListener {

    @BindView(R.id.menu_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.menu_toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.layout_circle_image_IV)
    ImageView mProfilePictureIV;
    @BindView(R.id.fm_go_welcome_welcomeMessageTV)
    TextView mProfileNameTV;
    @BindView(R.id.fm_go_welcome_weatherDisplay)
    WeatherDisplay mWeatherDisplay;
    @BindView(R.id.fragment_go_welcome_weatherRetryLayout)
    View mWeatherInfoLayout;
    @BindView(R.id.fragment_go_welcome_weatherInfoTV)
    TextView mWeatherInfoTV;
    @BindView(R.id.fragment_go_welcome_weatherRetryIB)
    ImageButton mWeatherRetryIB;
    @BindView(R.id.fm_go_welcome_forecastTV)
    TextView mForecastTV;
    @BindView(R.id.fm_go_welcome_goBT)
    Button mGoRide;
    @BindView(R.id.layout_circle_image_completionRing)
    ThemedCompletionRing mCompletionRing;

    @Inject
    MyRideService mMyRideService;

    /**
     * The first forecast of the report on screen, or null when none is shown; startRiding passes
     * it as it is, so a ride started before the weather arrives gets null.
     */
    private ForeCast mForeCast;
    /**
     * The current weather request; it is replaced on each retry and ended in onDestroy.
     */
    private Subscription mWeatherSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_ride_as_guest);
        // Views are bound and the service injected before fetchWeatherReport at the end of
        // onCreate, which needs both.
        ButterKnife.bind(this);
        getMyRideApp().getApplicationComponent().inject(this);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        findViewById(R.id.connection_status_button).setVisibility(View.GONE);
        mProfilePictureIV.setImageResource(R.drawable.ic_profile_pic_placeholder);
        mCompletionRing.setProgress(0, false);
        GoRideScreenHelper.setViewHolderHeight(this, findViewById(android.R.id.content));
        fetchWeatherReport();
    }

    @Override
    protected void presetStrings() {
        mToolbarTitle.setText(showString(StringKey.APP_GO_RIDE));
        mProfileNameTV.setText(showString(StringKey.APP_GREETING_MESSAGE));
        mForecastTV.setText(showString(StringKey.APP_TODAYS_WEATHER_MESSAGE));
        mGoRide.setText(showString(StringKey.APP_GO_RIDE));
    }

    @Override
    public String getScreenName() {
        return "GoRideAsGuest";
    }

    @Override
    protected void onDestroy() {
        unSubscribe(mWeatherSubscription);
        super.onDestroy();
    }

    @OnClick(R.id.fragment_go_welcome_weatherRetryIB)
    void fetchWeatherReport() {
        mWeatherDisplay.setVisibility(View.GONE);
        mWeatherInfoLayout.setVisibility(View.VISIBLE);
        mWeatherInfoTV.setText(showString(StringKey.APP_FETCHING_WEATHER));
        // The earlier request is ended first, so its late reply cannot overwrite what the new one
        // shows.
        unSubscribe(mWeatherSubscription);
        mWeatherSubscription = GoRideScreenHelper.fetchWeatherReport(this, this, mMyRideService, this);
    }

    @Override
    public void displayWeather(OpenWeatherData openWeatherData) {
        List<ForeCast> foreCasts = openWeatherData.getForeCasts();
        // A report without forecasts counts as a failure, so the info row is shown rather than an
        // empty display.
        if (foreCasts == null || foreCasts.isEmpty()) {
            displayFailedToRetrieveWeather(showString(StringKey.APP_FAILED_RETRIEVING_WEATHER));
            return;
        }
        // Only the first forecast is kept for the ride; the display gets the whole report.
        mForeCast = foreCasts.get(0);
        mWeatherInfoLayout.setVisibility(View.GONE);
        mWeatherDisplay.setVisibility(View.VISIBLE);
        mWeatherDisplay.setWeather(openWeatherData, this);
    }

    /**
     * An empty message means no permission or no known position: the retry row then offers the
     * weather for the rider's location.
     */
    @Override
    public void displayFailedToRetrieveWeather(String errorMsg) {
        // Cleared so that startRiding never uses a forecast that is no longer shown.
        mForeCast = null;
        mWeatherDisplay.setVisibility(View.GONE);
        mWeatherInfoLayout.setVisibility(View.VISIBLE);
        mWeatherInfoTV.setText(errorMsg.isEmpty() ? showString(StringKey.APP_SHOW_WEATHER_FOR_LOCATION) : errorMsg);
    }

    @OnClick(R.id.fm_go_welcome_goBT)
    void checkLocationPermissionToStartRiding() {
        // The dispatcher checks the location permission and calls startRiding, or one of the
        // rationale and never-ask handlers below.
        GoRideAsGuestActivityPermissionsDispatcher.startRidingWithPermissionCheck(this);
    }

    void startRiding() {
        GoRideScreenHelper.startRiding(this, mForeCast);
    }

    void showRationaleForFineLocation(PermissionRequest request) {
        GoRideScreenHelper.showRationaleForFineLocationForGoRide(this, this, request);
    }

    void showNeverAskForFineLocation() {
        GoRideScreenHelper.showNeverAskForFineLocationForGoRide(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The weather permission request has its own request code, so its result is handled here
        // and never reaches the dispatcher.
        if (requestCode == GoRideScreenHelper.PERMISSIONS_REQUEST_LOCATION_FOR_WEATHER) {
            // Only fine location counts; with it granted, the weather is requested again and the
            // new subscription is stored.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mWeatherSubscription = GoRideScreenHelper.requestWeatherReport(this, mMyRideService, this);
            } else {
                // Without fine location, the empty message takes the path described on
                // displayFailedToRetrieveWeather.
                displayFailedToRetrieveWeather("");
            }
        } else {
            // Any other request code belongs to the Go button's permission check.
            GoRideAsGuestActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        }
    }
}
