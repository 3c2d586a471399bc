/*
 * Renders a rider profile into the views bound to this fragment and routes taps on it to other
 * screens. showProfile reads the protected mUserDetails and passes its parts to showRiderDetails,
 * showFollowCount, showTotalStats and showAchievements in turn, and each of these only writes to
 * the bound views. presetStrings fills the fixed section titles from string keys, apart from the
 * data. Taps on the follower and following containers open a rider list for the same user. Taps on
 * a record row open the ride that set that record, through RiderClickListener.
 */
package com.dalratix.myride.profile;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dalratix.myride.R;
import com.dalratix.myride.base.BaseFragment;
import com.dalratix.myride.helper.BikeViewHelper;
import com.dalratix.myride.helper.ConversionUtils;
import com.dalratix.myride.model.profile.RiderStats;
import com.dalratix.myride.model.profile.UserDetails;
import com.dalratix.myride.model.ride.RideAchievement;
import com.dalratix.myride.rides.RideDetailsActivity;
import com.dalratix.myride.shared.BuildType;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.views.themed.ThemedCompletionRing;

import java.util.List;

/**
 * Abstract class for profile screens. This class deals with the view logic.
 */
public abstract class AbstractProfileFragment extends BaseFragment {
    @BindView(R.id.layout_profile_profileNameTV)
    TextView mProfileNameTV;
    @BindView(R.id.layout_circle_image_IV)
    ImageView mProfilePictureIV;
    @BindView(R.id.layout_circle_image_completionRing)
    ThemedCompletionRing mCompletionRing;
    @BindView(R.id.layout_circle_image_view_followersContainer)
    View mFollowersContainer;
    @BindView(R.id.layout_circle_image_view_followersCountTV)
    TextView mFollowersCountTV;
    @BindView(R.id.layout_circle_image_view_followersRequestCountTV)
    TextView mFollowersRequestCountTV;
    @BindView(R.id.layout_circle_image_view_followingsContainer)
    View mFollowingsContainer;
    @BindView(R.id.layout_circle_image_view_followingCountTV)
    TextView mFollowingCountTV;

    // Bike stats below
    @BindView(R.id.layout_bike_stats_container)
    View mStatsContainer;
    @BindView(R.id.layout_bike_stats_totalRidesTV)
    TextView mTotalRides;
    @BindView(R.id.layout_bike_stats_totalDistanceTV)
    TextView mTotalDistanceTV;
    @BindView(R.id.layout_bike_stats_totalTimeTV)
    TextView mTotalDurationTV;

    // Records
    @BindView(R.id.layout_profile_recordsContainer)
    View mRecordsContainer;
    /**
     * Each record has a divider, a row layout and a value view; showAchievements shows or hides
     * the divider and layout together and writes only the value view.
     */
    @BindView(R.id.layout_profile_records_longestRideDivider)
    View mLongestRideDivider;
    @BindView(R.id.layout_profile_records_longestRideLayout)
    View mLongestRideLayout;
    @BindView(R.id.layout_profile_records_longestRideTV)
    TextView mLongestRideTV;
    @BindView(R.id.layout_profile_records_topSpeedDivider)
    View mTopSpeedDivider;
    @BindView(R.id.layout_profile_records_topSpeedLayout)
    View mTopSpeedLayout;
    @BindView(R.id.layout_profile_records_topSpeedTV)
    TextView mTopSpeedTV;
    @BindView(R.id.layout_profile_records_maxLeanAngleDivider)
    View mMaxLeanAngleDivider;
    @BindView(R.id.layout_profile_records_maxLeanAngleLayout)
    View mMaxLeanAngleLayout;
    @BindView(R.id.layout_profile_records_maxLeanAngleTV)
    TextView mMaxLeanAngleTV;
    @BindView(R.id.layout_profile_records_bestAccelerationDivider)
    View mBestAccelerationDivider;
    @BindView(R.id.layout_profile_records_bestAcceleration_layout)
    View mBestAccelerationLayout;
    @BindView(R.id.layout_profile_records_bestAccelerationTV)
    TextView mBestAccelerationTV;

    @BindView(R.id.layout_profile_ridesLayout)
    View mRidesLayout;

    /**
     * Read by showProfile and both follow handlers but never assigned in this class, so a subclass
     * must set it before calling showProfile.
     */
    protected UserDetails mUserDetails;

    @Override
    protected void presetStrings(View rootView) {
        // The title views are looked up directly from rootView and are not kept in fields; only
        // their fixed text is set here, while the bound fields hold the values that change with
        // the data.
        BikeViewHelper.showBikeStatTitles(rootView, this);
        TextView followers = rootView.findViewById(R.id.layout_circle_image_view_followersTitleTV);
        followers.setText(showString(StringKey.APP_FOLLOWERS));

        TextView following = rootView.findViewById(R.id.layout_circle_image_view_followingTitleTV);
        following.setText(showString(StringKey.APP_FOLLOWING));

        TextView longest = rootView.findViewById(R.id.layout_profile_records_longestRideTitleTV);
        longest.setText(showString(StringKey.APP_LONGEST_RIDE));

        TextView topSpeed = rootView.findViewById(R.id.layout_profile_records_topSpeedTitleTV);
        topSpeed.setText(showString(StringKey.APP_TOP_SPEED));

        TextView maxLean = rootView.findViewById(R.id.layout_profile_records_maxLeanAngleTitleTV);
        maxLean.setText(showString(StringKey.APP_MAX_LEAN_ANGLE));

        TextView bestAcceleration = rootView.findViewById(R.id.layout_profile_records_bestAccelerationTitleTV);
        bestAcceleration.setText(showString(StringKey.APP_TOP_ACCELERATION));
    }

    protected void showProfile() {
        // With no details loaded nothing is touched, so the views keep whatever they showed
        // before.
        if (mUserDetails != null) {
            showRiderDetails(mUserDetails.getDisplayName(), mUserDetails.getHighResProfileImageUrl());
            showFollowCount(mUserDetails.getFollowersCount(), mUserDetails.getFollowingCount());

            showTotalStats(mUserDetails.getTotalStats());
            // getAchievementList must not return null here, because showAchievements calls isEmpty
            // on it.
            showAchievements(mUserDetails.getAchievementList());
        }
    }

    protected void showRiderDetails(String displayName, String url) {
        // Glide.with needs a context, so when the fragment has none (for example after it is
        // detached) the name and the picture are both left unchanged.
        if (getContext() != null) {
            mProfileNameTV.setText(displayName);
            // A null or empty URL skips the network load and shows the profile placeholder at
            // once.
            if (TextUtils.isEmpty(url)) {
                mProfilePictureIV.setImageResource(R.drawable.ic_profile_pic_placeholder);
            } else {
                // While the image loads, the bike placeholder is shown and the result is
                // circle-cropped; on failure the listener swaps in the profile placeholder, so
                // loading, success and failure each show a different image.
                Glide.with(getContext())
                        .load(url)
                        .apply(RequestOptions.circleCropTransform())
                        .apply(RequestOptions.placeholderOf(R.drawable.bike_image_placeholder))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // On failure the profile placeholder is set. Returning true keeps
                                // Glide's own target handling from replacing it.
                                mProfilePictureIV.setImageResource(R.drawable.ic_profile_pic_placeholder);
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Returning false lets Glide put the loaded drawable into
                                // mProfilePictureIV as usual.
                                return false;
                            }
                        })
                        .into(mProfilePictureIV);
            }

        }
    }

    protected void showTotalStats(RiderStats riderStats) {
        // Null stats hide the whole stats block instead of showing zeros.
        if (riderStats != null) {
            mStatsContainer.setVisibility(View.VISIBLE);
            mTotalDistanceTV.setText(getConversionUtils().getDistance(riderStats.getTotalDistance(), true, false));
            // The cast to int drops any fractional part of the total time before formatting, e.g.
            // 3725.9 becomes 3725.
            mTotalDurationTV.setText(ConversionUtils.getDayHourMinuteFormat((int) riderStats.getTotalTime()));
            mTotalRides.setText(String.valueOf(riderStats.getTotalRides()));
        } else {
            mStatsContainer.setVisibility(View.GONE);
        }
    }

    protected void showAchievements(List<RideAchievement> mList) {
        // Expects a non-null list; an empty one hides the whole records section.
        if (mList.isEmpty()) {
            mRecordsContainer.setVisibility(View.GONE);
        } else {
            mRecordsContainer.setVisibility(View.VISIBLE);
            // All four rows and their dividers are hidden first, so rows shown by an earlier call
            // do not stay visible when the new list lacks that record type.
            mBestAccelerationLayout.setVisibility(View.GONE);
            mBestAccelerationDivider.setVisibility(View.GONE);
            mTopSpeedLayout.setVisibility(View.GONE);
            mTopSpeedDivider.setVisibility(View.GONE);
            mMaxLeanAngleLayout.setVisibility(View.GONE);
            mMaxLeanAngleDivider.setVisibility(View.GONE);
            mLongestRideLayout.setVisibility(View.GONE);
            mLongestRideDivider.setVisibility(View.GONE);
            // If the list holds two achievements of the same type, the later one overwrites that
            // row's value text and click listener.
            for (RideAchievement achievement : mList) {
                View layout = null;
                View divider = null;
                // Types not named in the switch, and the two guarded cases under the excluded app
                // type, leave layout null, so no row is shown; if every entry is skipped this way,
                // the records container stays visible with no rows in it.
                switch (achievement.getAchievementType()) {
                    case LONGEST_RIDE:
                        layout = mLongestRideLayout;
                        divider = mLongestRideDivider;
                        mLongestRideTV.setText(getConversionUtils().getDistance(achievement.getValue(), true, false));
                        break;
                    case TOP_SPEED:
                        layout = mTopSpeedLayout;
                        divider = mTopSpeedDivider;
                        mTopSpeedTV.setText(getConversionUtils().getSpeed(achievement.getValue(), true));
                        break;
                    case LOWEST_ANGLE:
                        // The lean angle row, like the acceleration row below, is shown for every
                        // app type except the one AppType value compared here.
                        if (BuildType.INSTANCE.getAppType() != BuildType.AppType.MyBoat) {
                            layout = mMaxLeanAngleLayout;
                            divider = mMaxLeanAngleDivider;
                            // The angle is cast to int before formatting, so 42.8 is shown as 42.
                            mMaxLeanAngleTV.setText(getString(R.string.angleValue, (int) achievement.getValue()));
                        }
                        break;
                    case FASTEST_ACCELERATION:
                        if (BuildType.INSTANCE.getAppType() != BuildType.AppType.MyBoat){
                            layout = mBestAccelerationLayout;
                            divider = mBestAccelerationDivider;
                            mBestAccelerationTV.setText(getConversionUtils().getAcceleration(achievement.getValue(), true));
                        }
                        break;
                }
                // layout and divider are always set together, so a non-null layout means divider
                // is non-null too.
                if (layout != null) {
                    // A new listener replaces any set on this row by an earlier call, so the row
                    // opens the ride of the latest achievement of its type.
                    layout.setOnClickListener(new RiderClickListener(achievement.getRideId()));
                    layout.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    protected void showFollowCount(int followersCount, int followingCount) {
        // The containers are made visible on every call, so counts of zero are still shown.
        mFollowersContainer.setVisibility(View.VISIBLE);
        mFollowersCountTV.setText(String.valueOf(followersCount));
        mFollowingsContainer.setVisibility(View.VISIBLE);
        mFollowingCountTV.setText(String.valueOf(followingCount));
    }

    @OnClick(R.id.layout_circle_image_view_followersContainer)
    public void onFollowersClicked() {
        // Taps do nothing until details are loaded and isValid returns true, so the rider list is
        // only opened with the current user's id and name.
        if (mUserDetails != null && mUserDetails.isValid()) {
            startActivity(RidersListActivity.getIntent(getContext(), RidersListActivity.RiderType.FOLLOWERS, mUserDetails.getUserId(), mUserDetails.getDisplayName()));
        }
    }

    @OnClick(R.id.layout_circle_image_view_followingsContainer)
    public void onFollowingsClicked() {
        if (mUserDetails != null && mUserDetails.isValid()) {
            startActivity(RidersListActivity.getIntent(getContext(), RidersListActivity.RiderType.FOLLOWING, mUserDetails.getUserId(), mUserDetails.getDisplayName()));
        }
    }

    /**
     * Holds the ride id of one achievement so that each record row opens its own ride; as an inner
     * class it uses the fragment's getContext and startActivity at the time of the tap.
     */
    private class RiderClickListener implements View.OnClickListener {
        private final String mRideId;

        RiderClickListener(String mRideId) {
            this.mRideId = mRideId;
        }

        @Override
        public void onClick(View v) {
            // The third argument is passed as null; the ride is picked only by mRideId.
            Intent intent = RideDetailsActivity.getIntent(getContext(), mRideId, null);
            startActivity(intent);
        }
    }
}
