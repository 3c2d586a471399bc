package com.dalratix.myride.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.dalratix.myride.R;
import com.dalratix.myride.bluetooth.data.entities.MaintenanceStatusEntity;
import com.dalratix.myride.bluetooth.ui.FuelConsumptionActivity;
import com.dalratix.myride.bluetooth.ui.StatusNotificationMainActivity;
import com.dalratix.myride.databinding.LayoutBikeConnectivityViewBinding;
import com.dalratix.myride.helper.IotHelper;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.string_resources.StringResources;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

/**
 * This Class has the following functionality:
 * - Show meters for Oil, Battery and consumption
 * - Tapping on a meter opens the corresponding detailed page
 * - Bubble and its number right next to the meter
 * - Bubble color for the specified meter
 * - Bubble will be hidden if its number is 0
 * - Dates in the meter views are updated via the string resources
 * - Tapping on "Pair my bike" notifies the callback
 */
public class BikeConnectivityView extends ConstraintLayout {

    /**
     * A last-update date whose getTime() is below this value counts as never updated, and its
     * status text is hidden.
     */
    private static long YEAR_2000_TIME_STAMP = 946731661L * 1000L;
    /**
     * Set by setup. Opening the consumption page and reading last-update times both use these
     * values, so setup must run first.
     */
    private String mBikeId;
    private String mCcuid;

    /**
     * Used check what state the bubble is supposed to be in. Currently we just use colors.
     */
    public enum BubbleLevel {
        /**
         * Everything is good - no action required.
         */
        GOOD,

        /**
         * Bike data indicates something needs your attention.
         */
        WARNING,

        /**
         * If the user should check on something manually.
         */
        CHECK,

        /**
         * There is no data for your bike, but you're paired to it.
         */
        PAIRED_NOT_CONNECTED
    }

    /**
     * Set the view in to the proper state.
     */
    public enum Config {
        /**
         * SHOW_METERS_ONLY shows only the meters, SHOW_BUTTON_ONLY shows only the pairing text and
         * button, and HIDE_EVERYTHING shows neither.
         */
        SHOW_METERS_ONLY,
        SHOW_BUTTON_ONLY,
        HIDE_EVERYTHING
    }

    /**
     * The meters available.
     */
    public enum StatusType {
        BATTERY,
        OIL,
        CONSUMPTION
    }

    private LayoutBikeConnectivityViewBinding binding;
    private Context mContext;
    private SimpleDateFormat mDateFormat;
    private BikeConnectivityViewCallBack callBack;


    public BikeConnectivityView(final Context context) {
        super(context);
        init(context);
    }

    public BikeConnectivityView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BikeConnectivityView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Setup the view for bindings
     *
     * @param context for inflating layout
     */
    private void init(final Context context) {
        mContext = context;
        // Day-month-year with a four-digit year.
        mDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        // attachToParent is true, so the layout's views become children of this ConstraintLayout.
        binding = LayoutBikeConnectivityViewBinding.inflate(LayoutInflater.from(context), this, true);
        binding.batteryButton.setOnClickListener((View v) -> onClick(StatusType.BATTERY));
        binding.oilButton.setOnClickListener((View v) -> onClick(StatusType.OIL));
        binding.consumptionButton.setOnClickListener((View v) -> onClick(StatusType.CONSUMPTION));
        binding.pairMyBikeButton.setOnClickListener((View v) -> {

            // Taps before setup has provided a callback are ignored.
            if (callBack == null) {
                return;
            }

            callBack.onPairMyBikeButtonClicked();
        });

    }

    /**
     * On button click show the screen related to the status that was tapped.
     */
    private void onClick(final StatusType statusType) {
        Timber.d("onclick");
        // BATTERY and OIL share one branch. The type defaults to BATTERY and only OIL overrides
        // it.
        MaintenanceStatusEntity.MaintenanceType maintenanceType = MaintenanceStatusEntity.MaintenanceType.BATTERY;
        switch (statusType) {
            case BATTERY:
            case OIL: {
                if (statusType == StatusType.OIL) {
                    maintenanceType = MaintenanceStatusEntity.MaintenanceType.OIL;
                }
                Intent intent = StatusNotificationMainActivity.createIntent(mContext);
                // The enum class name is the extra key, so the receiving screen must read the
                // value under the same name.
                intent.putExtra(MaintenanceStatusEntity.MaintenanceType.class.getName(), maintenanceType);
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                break;
            }
            case CONSUMPTION: {
                // mBikeId and mCcuid are whatever the last setup call passed.
                Intent fuelConsumptionIntent = FuelConsumptionActivity.createIntent(mContext, mBikeId, mCcuid);
                fuelConsumptionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(fuelConsumptionIntent);
                break;
            }
        }
    }

    /**
     * Setup the view within the context of the parent activity
     *
     * @param bikeConnectivityViewCallBack callback view can send to let the parent know that it happen
     * @param config what state the screen should be displayed in - see the Config class
     * @param deviceNamePairedTo text shown above the pair button
     * @param bikeId bike id
     * @param ccuid ccuid of the bike
     */
    public void setup(final BikeConnectivityViewCallBack bikeConnectivityViewCallBack, final Config config, final String deviceNamePairedTo, final String bikeId, final String ccuid) {
        mBikeId = bikeId;
        mCcuid = ccuid;

        // Only the first non-null callback is kept. Later setup calls cannot replace it.
        if (callBack == null) {
            callBack = bikeConnectivityViewCallBack;
        }

        // set the pair name to be descriptive
        binding.bikeCanBePairedText.setText(deviceNamePairedTo);

        // set visibility of the main body depending on config
        switch (config) {
            case SHOW_METERS_ONLY:
                binding.bikeCanBePairedText.setVisibility(View.GONE);
                binding.pairMyBikeButton.setVisibility(View.GONE);
                binding.dashboardMeters.setVisibility(View.VISIBLE);
                break;

            case SHOW_BUTTON_ONLY:
                binding.bikeCanBePairedText.setVisibility(View.VISIBLE);
                binding.pairMyBikeButton.setVisibility(View.VISIBLE);
                binding.dashboardMeters.setVisibility(View.GONE);
                break;

            case HIDE_EVERYTHING:
                binding.bikeCanBePairedText.setVisibility(View.GONE);
                binding.pairMyBikeButton.setVisibility(View.GONE);
                binding.dashboardMeters.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Update the bubble for the given Status and Status Level, hide if == Good
     *
     * @param statusType  what type of message to show
     * @param status      what level of message to show
     * @param isConnected are we connected currently or just paired?
     */
    public void updateBubble(final StatusType statusType, final MaintenanceStatusEntity.MaintenanceTypeStatus status, final boolean isConnected) {

        // While only paired, any non-GOOD status shows a bubble of 1 in the paired-not-connected
        // colour, and GOOD hides it.
        if (!isConnected) {
            updateBubble(statusType, BubbleLevel.PAIRED_NOT_CONNECTED, status != MaintenanceStatusEntity.MaintenanceTypeStatus.GOOD ? 1 : 0);
            return;
        }

        // Fallback for any status not matched below.
        BubbleLevel bubbleLevel = BubbleLevel.PAIRED_NOT_CONNECTED;
        switch (status) {
            case GOOD:
                bubbleLevel = BubbleLevel.GOOD;
                break;

            case WARNING:
                bubbleLevel = BubbleLevel.WARNING;
                break;

            case CHECK:
                bubbleLevel = BubbleLevel.CHECK;
                break;
        }

        // The count is only ever 0 or 1, so the bubble never shows a higher number.
        updateBubble(statusType, bubbleLevel, bubbleLevel != BubbleLevel.GOOD ? 1 : 0);
    }

    /**
     * Update the text under the meters which says when the last update was.
     *
     * @param stringSupplier to get the title string
     */
    public void updateLastTimeUpdated(final StringResources.StringSupplier stringSupplier) {
        // getTime() is called on each result without a null check, so IotHelper must return a Date
        // for every type.
        updateLastTimeUpdated(stringSupplier, StatusType.OIL, IotHelper.getLastTimeUpdated(mContext, mBikeId, StatusType.OIL));
        updateLastTimeUpdated(stringSupplier, StatusType.BATTERY, IotHelper.getLastTimeUpdated(mContext, mBikeId, StatusType.BATTERY));
        updateLastTimeUpdated(stringSupplier, StatusType.CONSUMPTION, IotHelper.getLastTimeUpdated(mContext, mBikeId, StatusType.CONSUMPTION));
    }

    /**
     * Update just one of the update times.
     *
     * @param stringSupplier to reference the strings resources
     * @param statusType     what one to update
     * @param lastTimeUpdate what it should be updated to
     */
    private void updateLastTimeUpdated(final StringResources.StringSupplier stringSupplier, StatusType statusType, Date lastTimeUpdate) {
        switch (statusType) {
            case BATTERY:
                // INVISIBLE rather than GONE keeps the text's space, so the meters do not shift
                // when a date is missing. The text is still set while hidden.
                binding.batteryStatus.setVisibility(lastTimeUpdate.getTime() >= YEAR_2000_TIME_STAMP ? VISIBLE : INVISIBLE);
                // Title and date are joined with no separator, so any spacing must be part of the
                // title string.
                binding.batteryStatus.setText(String.format("%s%s", stringSupplier.showString(StringKey.APP_DASHBOARD_LAST_UPDATE_STATUS_TITLE), mDateFormat.format(lastTimeUpdate)));
                break;

            case OIL:
                binding.oilStatus.setVisibility(lastTimeUpdate.getTime() >= YEAR_2000_TIME_STAMP ? VISIBLE : INVISIBLE);
                binding.oilStatus.setText(String.format("%s%s", stringSupplier.showString(StringKey.APP_DASHBOARD_LAST_UPDATE_STATUS_TITLE), mDateFormat.format(lastTimeUpdate)));
                break;

            case CONSUMPTION:
                binding.consumptionStatus.setVisibility(lastTimeUpdate.getTime() >= YEAR_2000_TIME_STAMP ? VISIBLE : INVISIBLE);
                binding.consumptionStatus.setText(String.format("%s%s", stringSupplier.showString(StringKey.APP_DASHBOARD_LAST_UPDATE_STATUS_TITLE), mDateFormat.format(lastTimeUpdate)));
                break;
        }
    }

    /**
     * Update the bubble for the given status.
     *
     * @param statusType  is this battery, oil, or consumption?
     * @param bubbleLevel what the state of this status is (good, warning, etc)
     * @param count number shown in the bubble
     */
    private void updateBubble(final StatusType statusType, final BubbleLevel bubbleLevel, final int count) {
        Timber.d("Updating bubble " + statusType.name() + " " + bubbleLevel);
        switch (statusType) {
            case BATTERY:
                // A count of 0 removes the bubble from layout, but its colour is still updated.
                binding.batteryBubble.setVisibility(count == 0 ? GONE : VISIBLE);
                binding.batteryBubbleCount.setText(Integer.toString(count));
                setColor(binding.batteryBubble, bubbleLevel);
                break;

            case OIL:
                binding.oilBubble.setVisibility(count == 0 ? GONE : VISIBLE);
                binding.oilBubbleCount.setText(Integer.toString(count));
                setColor(binding.oilBubble, bubbleLevel);
                break;

            case CONSUMPTION:
                binding.consumptionBubble.setVisibility(count == 0 ? GONE : VISIBLE);
                binding.consumptionBubbleCount.setText(Integer.toString(count));
                setColor(binding.consumptionBubble, bubbleLevel);
                break;
        }
    }

    /**
     * Sets the CardView's (circle) color for this bubble level.
     *
     * @param cardView    where the circle lives
     * @param bubbleLevel what the level of the status is (good, warning, etc)
     */
    private void setColor(final CardView cardView, final BubbleLevel bubbleLevel) {
        switch (bubbleLevel) {
            case GOOD:
                cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.bubble_good));
                break;

            case WARNING:
                cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.bubble_warning));
                break;

            case CHECK:
                cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.bubble_check));
                break;

            case PAIRED_NOT_CONNECTED:
                cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.bubble_paired_not_connected));
                break;
        }
    }

    public interface BikeConnectivityViewCallBack {
        void onPairMyBikeButtonClicked();
    }
}
