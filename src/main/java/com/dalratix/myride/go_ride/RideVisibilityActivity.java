/*
 * Lets the user choose whether the ride just tracked is public or private, and then finish saving
 * it. onCreate binds the views, injects through a tracking subcomponent, loads an optional map
 * snapshot and asks for the current ride asynchronously. When the ride arrives, an unmanaged copy
 * fills the form and the menu is rebuilt to offer save and delete. Radio changes write the choice
 * both to the ride and to the default-visibility preference. Save marks the ride completed and,
 * once it is stored, opens MainActivity for private rides or RideTrackingShareActivity for public
 * ones; onDestroy cancels the background load and the listeners, then calls cleanUp on the data
 * source.
 */
package com.dalratix.myride.go_ride;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalratix.myride.R;
import com.dalratix.myride.base.UserAwareBaseActivity;
import com.dalratix.myride.helper.BikeType;
import com.dalratix.myride.helper.ConversionUtils;
import com.dalratix.myride.helper.MediaUtils;
import com.dalratix.myride.main.MainActivity;
import com.dalratix.myride.model.go_ride.TrackingData;
import com.dalratix.myride.shared.BuildType;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.views.themed.ThemedRadioButton;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

import io.realm.RealmChangeListener;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class RideVisibilityActivity extends UserAwareBaseActivity {

    /**
     * With the class-name prefix the key becomes "RideVisibilityActivityMAP_SNAPSHOT_EXTRA".
     */
    private static final String MAP_SNAPSHOT_EXTRA = RideVisibilityActivity.class.getSimpleName() + "MAP_SNAPSHOT_EXTRA";

    /**
     * The bitmap is decoded from mMapSnapShotPath in onCreate; the path itself is passed on to the
     * share screen.
     */
    private Bitmap mMapSnapShot;
    private String mMapSnapShotPath;

    /**
     * The managed record returned by getCurrentRideAsync; it carries the change listener, while
     * mTrackingData is the unmanaged copy that this screen edits and passes to updateTrackingData.
     */
    private TrackingData mTrackingDataManager;
    private TrackingData mTrackingData;
    @Inject TrackingDataSource mTrackingDataSource;
    @BindView(R.id.activity_ride_visibility_coordinator) CoordinatorLayout mCoordinator;
    @BindView(R.id.menu_toolbar) Toolbar mToolbar;
    @BindView(R.id.menu_toolbar_title) ThemedToolbarTitleTextView mToolbarTitle;
    @BindView(R.id.activity_ride_visibility_backgroundImageView) ImageView mBackgroundIV;
    @BindView(R.id.layout_map_share_stats_distanceTV) TextView mDistanceTV;
    @BindView(R.id.layout_map_share_stats_timeTV) TextView mTimeTV;
    @BindView(R.id.layout_map_share_stats_speedIconView) protected View mTopSpeedIconView;
    @BindView(R.id.layout_map_share_stats_speedTitleTV) protected TextView mTopSpeedTitleTV;
    @BindView(R.id.layout_map_share_stats_topSpeedTV) TextView mTopSpeedTV;
    @BindView(R.id.layout_map_share_stats_leanAngleIV) protected ImageView mMaxLeanAngleIV;
    @BindView(R.id.layout_map_share_stats_leanAngleTitleTV) protected TextView mMaxLeanAngleTitleTV;
    @BindView(R.id.layout_map_share_stats_maxLeanAngleTV) TextView mMaxLeanAngleTV;
    @BindView(R.id.activity_ride_visibility_radioGroup) RadioGroup mVisibilityRG;
    @BindView(R.id.activity_ride_visibility_privateRideRB) ThemedRadioButton mPrivateRB;
    @BindView(R.id.activity_ride_visibility_publicRideRB) ThemedRadioButton mPublicRB;
    @BindView(R.id.activity_ride_visibility_defaultChoiceCB) AppCompatCheckBox mDefaultChoiceCB;

    /**
     * Held so onDestroy can cancel a background load that is still running.
     */
    private Subscription mBackgroundSubscription;

    /**
     * When no path is given, mMapSnapShot stays null and showRide falls back to the asset image.
     */
    public static Intent getIntent(Context context, String pathToSnapShot) {
        Intent intent = new Intent(context, RideVisibilityActivity.class);
        if (pathToSnapShot != null) {
            intent.putExtra(MAP_SNAPSHOT_EXTRA, pathToSnapShot);
        }
        return intent;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // The menu stays empty until the ride has loaded. getRideFromDB calls
        // invalidateOptionsMenu after setting mTrackingData, so the save and delete handlers only
        // run with a loaded ride.
        if (mTrackingData != null) {
            menuInflater.inflate(R.menu.menu_save_abort, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_saveItem) {
            // The flag is set on the unmanaged copy and only persisted by updateTrackingData.
            // Navigation waits for the success callback, so after an error the user stays on this
            // screen.
            mTrackingData.setCompleted();
            mTrackingDataSource.updateTrackingData(mTrackingData, new TrackingDataSource.TrackingDataSaveListener() {
                @Override
                public void onTrackingDataSaved() {
                    Intent intent;
                    // Private rides go straight to MainActivity. Public rides open the share
                    // screen with the ride's stats, passing its effective duration rather than the
                    // total duration shown here.
                    if (!mTrackingData.isPublic()) {
                        intent = new Intent(RideVisibilityActivity.this, MainActivity.class);
                    } else {
                        intent = RideTrackingShareActivity.createIntent(RideVisibilityActivity.this, mMapSnapShotPath, mTrackingData.getId(), mTrackingData.getMaxLeanAngleInt(), mTrackingData.getMaxSpeedMPS(), mTrackingData.getDistanceInMeters(), mTrackingData.getEffectiveDurationInSec());
                    }

                    // Same stack clearing as in RideTrackingShareActivity: the new screen replaces
                    // the whole tracking flow.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    ActivityCompat.finishAffinity(RideVisibilityActivity.this);
                }

                @Override
                public void onErrorSavingTrackingData() {
                    // do nothing
                }
            });
        } else if (id == R.id.menu_save_abort_deleteItem) {

            // After the user confirms through EndRideHelper, the change listeners on the managed
            // record are dropped before the trip is removed.
            EndRideHelper.showDeleteRide(this, new EndRideHelper.EndRideListener() {
                @Override
                public void onRideDeleted() {
                    mTrackingDataManager.removeAllChangeListeners();
                    mTrackingDataSource.removeTrip(mTrackingData.getId());
                }
            });
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ride_visibility);

        ButterKnife.bind(this);

        // The tracking subcomponent supplies mTrackingDataSource. It must be injected before
        // getRideFromDB and the listeners use it.
        getMyRideApp().getApplicationComponent().newTrackingSubComponent(new TrackingModule()).inject(this);

        setupActionBar();

        if (getIntent().hasExtra(MAP_SNAPSHOT_EXTRA)) {
            mMapSnapShotPath = getIntent().getStringExtra(MAP_SNAPSHOT_EXTRA);
            mMapSnapShot = MediaUtils.loadBitmapFromStorage(mMapSnapShotPath);
        }

        getRideFromDB();

        addVisibilityCheckListener();
        addDefaultChoiceListener();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The tint colour comes from the bike type stored in the preferences, in a colour list
        // with a single entry keyed on state_enabled.
        int color = ContextCompat.getColor(this, BikeType.fromBikeName(getConfigPreferences().getBikeType()).getColor());
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_enabled}},
                new int[] {color}
        );

        CompoundButtonCompat.setButtonTintList(mDefaultChoiceCB, colorStateList);
        CompoundButtonCompat.setButtonTintList(mPrivateRB, colorStateList);
        CompoundButtonCompat.setButtonTintList(mPublicRB, colorStateList);
    }

    @Override
    protected void presetStrings() {

        ((TextView)findViewById(R.id.layout_map_share_stats_distanceTitleTV)).setText(showString(StringKey.APP_DISTANCE));
        ((TextView)findViewById(R.id.layout_map_share_stats_timeTitleTV)).setText(showString(StringKey.APP_TIME));
        ((TextView)findViewById(R.id.layout_map_share_stats_speedTitleTV)).setText(showString(StringKey.APP_TOP_SPEED));
        ((TextView)findViewById(R.id.layout_map_share_stats_leanAngleTitleTV)).setText(showString(StringKey.APP_MAX_LEAN_ANGLE));

        mPublicRB.setText(showString(StringKey.APP_PUBLIC));
        ((TextView)findViewById(R.id.activity_ride_visibility_publicRideTV)).setText(showString(StringKey.APP_PUBLIC_RIDE_EXPLANATION));
        mPrivateRB.setText(showString(StringKey.APP_PRIVATE));
        ((TextView)findViewById(R.id.activity_ride_visibility_privateRideTV)).setText(showString(StringKey.APP_PRIVATE_RIDE_EXPLANATION));
        mDefaultChoiceCB.setText(showString(StringKey.APP_DEFAULT_CHOICE));
    }

    /**
     * The record returned may not be valid yet, so onChange waits until it is valid and the
     * activity is not finishing, then takes an unmanaged copy. The listener removes itself only
     * when that copy is non-null and valid, so showRide and the menu rebuild run once; otherwise
     * it keeps waiting for the next change.
     */
    private void getRideFromDB() {
        mTrackingDataManager = mTrackingDataSource.getCurrentRideAsync();
        mTrackingDataManager.addChangeListener(new RealmChangeListener<TrackingData>() {
            @Override
            public void onChange(TrackingData trackingData) {
                if (mTrackingDataManager.isValid() && !isFinishing()) {
                    mTrackingData = mTrackingDataSource.getUnManagedTrackingData(mTrackingDataManager);
                    if (mTrackingData != null && mTrackingData.isValid()) {
                        mTrackingDataManager.removeChangeListener(this);
                        showRide();
                        invalidateOptionsMenu();
                    }
                }
            }
        });
    }

    /**
     * The preference gets the opposite of the box: ticking it stores showVisibility as false,
     * clearing it stores true.
     */
    private void addDefaultChoiceListener() {
        mDefaultChoiceCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getConfigPreferences().showVisibility().set(!isChecked);
            }
        });
    }

    /**
     * Changes are ignored until the ride has loaded. Each change saves the ride with no save
     * listener, even when the id matches neither button and nothing was changed.
     */
    private void addVisibilityCheckListener() {
        mVisibilityRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (mTrackingData != null && mTrackingData.isValid()) {
                    switch (checkedId) {
                        case R.id.activity_ride_visibility_privateRideRB:
                            mTrackingData.setIsPublic(false);
                            getConfigPreferences().isPublicDefaultVisibility().set(false);
                            break;
                        case R.id.activity_ride_visibility_publicRideRB:
                            mTrackingData.setIsPublic(true);
                            getConfigPreferences().isPublicDefaultVisibility().set(true);
                            break;
                    }

                    mTrackingDataSource.updateTrackingData(mTrackingData, null);
                }
            }
        });
    }

    private void setupActionBar() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            // The toolbar's own title is hidden because mToolbarTitle shows the text instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mToolbarTitle.setText(showString(StringKey.APP_RIDE_VISIBILITY));
    }

    /**
     * The radio listener is attached in onCreate before this runs. So if checking here changes the
     * selection, it also fires that listener, which sets the same visibility again and saves the
     * ride.
     */
    private void showRide() {
        if (mTrackingData.isPublic()) {
            mVisibilityRG.check(R.id.activity_ride_visibility_publicRideRB);
            getConfigPreferences().isPublicDefaultVisibility().set(true);
        } else {
            mVisibilityRG.check(R.id.activity_ride_visibility_privateRideRB);
            getConfigPreferences().isPublicDefaultVisibility().set(false);
        }

        // A missing snapshot, for example when no path was passed, falls back to the bundled
        // background image.
        if (mMapSnapShot != null) {
            mBackgroundIV.setImageBitmap(mMapSnapShot);
        } else {
            setupImageLayout();
        }

        if (getConfigPreferences().showLeanAngleInPublicRides().get() && !BuildType.isMyBoat()) {
            showMaxLeanAngle(mTrackingData.getMaxLeanAngleInt());
        } else {
            hideMaxLeanAngle();
        }
        if (getConfigPreferences().showSpeedInPublicRides().get()) {
            showTopSpeed(mTrackingData.getMaxSpeedMPS());
        } else {
            hideTopSpeed();
        }
        mDistanceTV.setText(getConversionUtils().getDistanceNoDecimal(mTrackingData.getDistanceInMeters(), true));
        // Unlike the share screen, this shows the total duration rather than the effective one.
        mTimeTV.setText(ConversionUtils.getHourMinuteFormat(mTrackingData.getTotalDurationSec()));
    }

    protected void showMaxLeanAngle(int maxAngle) {
        mMaxLeanAngleIV.setVisibility(View.VISIBLE);
        mMaxLeanAngleTitleTV.setVisibility(View.VISIBLE);
        mMaxLeanAngleTV.setVisibility(View.VISIBLE);
        // The whole-degree value is formatted through the angleValue string resource.
        mMaxLeanAngleTV.setText(getString(R.string.angleValue, maxAngle));
    }

    protected void hideMaxLeanAngle() {
        mMaxLeanAngleIV.setVisibility(View.GONE);
        mMaxLeanAngleTitleTV.setVisibility(View.GONE);
        mMaxLeanAngleTV.setVisibility(View.GONE);
    }

    protected void showTopSpeed(double maxSpeed) {
        mTopSpeedIconView.setVisibility(View.VISIBLE);
        mTopSpeedTitleTV.setVisibility(View.VISIBLE);
        mTopSpeedTV.setVisibility(View.VISIBLE);
        // The ride's maximum speed is passed as it is to getSpeed, which formats it.
        mTopSpeedTV.setText(getConversionUtils().getSpeed(maxSpeed, true));
    }

    protected void hideTopSpeed() {
        mTopSpeedIconView.setVisibility(View.GONE);
        mTopSpeedTitleTV.setVisibility(View.GONE);
        mTopSpeedTV.setVisibility(View.GONE);
    }

    /**
     * Loads and decodes the asset image on the computation scheduler and sets it on the main
     * thread. try-with-resources closes the stream, and an IOException is wrapped by
     * Exceptions.propagate so it reaches the error action, which only logs it and leaves the image
     * view unchanged.
     */
    private void setupImageLayout() {
        mBackgroundSubscription = Observable.just("pic_2.jpg")
                .map(new Func1<String, Drawable>() {
                    @Override
                    public Drawable call(String fileName) {
                        try (InputStream inputStream = getAssets().open(fileName)) {
                            return Drawable.createFromStream(inputStream, null);
                        }  catch (IOException e) {
                            throw Exceptions.propagate(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Drawable>() {
                               @Override
                               public void call(Drawable drawable) {
                                   mBackgroundIV.setImageDrawable(drawable);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Timber.e(throwable.getMessage());
                            }
                        });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops a late result from being set on the views of a destroyed activity.
        if (mBackgroundSubscription != null && !mBackgroundSubscription.isUnsubscribed()) {
            mBackgroundSubscription.unsubscribe();
        }
        // Listeners left on the managed record could otherwise still fire onChange after the
        // activity has gone.
        if (mTrackingDataManager != null) {
            mTrackingDataManager.removeAllChangeListeners();
        }
        mTrackingDataSource.cleanUp();
        super.onDestroy();
    }

    @Override
    public String getScreenName() {
        return "GoRideVisibility";
    }
}
