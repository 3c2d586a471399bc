/*
 * Shows the archived maintenance statuses of the bike whose id is in the config preferences, as
 * returned by MyRideService. Only statuses whose type matches the type extra are kept, or every
 * status when there is no extra. A single subscription field holds whichever request is in flight:
 * loading and clearing each cancel it before they start, and onDestroy cancels it too. Clearing
 * always ends in a reload, whether or not the delete worked. The shared mStatuses list backs the
 * inner adapter, and showStatuses updates the list, the no-data text and the clear button
 * together.
 */
package com.dalratix.myride.bluetooth.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalratix.myride.R;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.base.BaseActivity;
import com.dalratix.myride.bluetooth.data.AppDatabase;
import com.dalratix.myride.bluetooth.data.entities.MaintenanceStatusEntity;
import com.dalratix.myride.databinding.ActivityStatusNotificationArchiveBinding;
import com.dalratix.myride.databinding.ItemArchivedStatusBinding;
import com.dalratix.myride.model.maintenance.MaintenanceStatusArchivedResponse;
import com.dalratix.myride.string_resources.StringKey;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Lists the statuses archived by each maintenance reset of the current bike, for the maintenance
 * type the status screen passes, and clears the archive.
 */
public class StatusNotificationArchiveActivity extends BaseActivity {

    @Inject AppDatabase mDatabase;
    /**
     * Remote API used for both reading and deleting the archive; it is assigned by the inject call
     * in onCreate, so it is null before that.
     */
    @Inject MyRideService mMyRideService;

    private ActivityStatusNotificationArchiveBinding mBinding;
    /**
     * Read from the intent extra whose key is the MaintenanceType class name; it is null when the
     * extra is absent, and then no status is filtered out.
     */
    private MaintenanceStatusEntity.MaintenanceType mStatusType;
    /**
     * The adapter reads this one instance; it is only cleared and refilled in place on the main
     * thread, never reassigned.
     */
    private final List<MaintenanceStatusArchivedResponse> mStatuses = new ArrayList<>();
    /**
     * The request in flight, if any; it is replaced by each load or clear and cancelled before the
     * next one starts.
     */
    private Subscription mSubscription;

    /**
     * Puts no type extra, so a screen opened only through this intent lists statuses of every
     * type; callers that want a filter add a MaintenanceType under
     * MaintenanceType.class.getName().
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, StatusNotificationArchiveActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before setupActionBar and the list setup below touch its views.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_status_notification_archive);
        mStatusType = (MaintenanceStatusEntity.MaintenanceType) getIntent().getSerializableExtra(MaintenanceStatusEntity.MaintenanceType.class.getName());
        // Injection has to come before loadArchive, which calls mMyRideService.
        getMyRideApp().getApplicationComponent().inject(this);
        setupActionBar();

        mBinding.archivedStatusList.setLayoutManager(new LinearLayoutManager(this));
        mBinding.archivedStatusList.setAdapter(new ArchivedStatusAdapter());
        // Clearing goes through a confirmation dialog; only its positive button calls
        // clearArchive, and cancel leaves the archive untouched.
        mBinding.archivedStatusClearButton.setOnClickListener(view -> showAlert(
                showString(StringKey.APP_ARCHIVED_STATUS_NOTIFICATIONS_CLEAR_WARNING),
                showString(StringKey.APP_ARCHIVED_STATUS_NOTI_CLEAR_WARNING_DETAIL),
                showString(StringKey.APP_ARCHIVED_STATUS_NOTI_CLEAR_WARNING_BUTTON),
                showString(StringKey.APP_CANCEL),
                (dialog, which) -> clearArchive()));
        loadArchive();
    }

    private void setupActionBar() {
        // The toolbar sits inside the included menu wrapper layout, so it is looked up there
        // rather than on the activity root.
        Toolbar menuToolbar = mBinding.toolbar.menuWrapper.findViewById(R.id.menu_toolbar);
        TextView title = menuToolbar.findViewById(R.id.menu_toolbar_title);
        setSupportActionBar(menuToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The built-in title is hidden because the custom TextView below shows the localized
            // title instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        title.setText(showString(StringKey.APP_ARCHIVED_STATUS_NOTIFICATIONS_TITLE));
    }

    private void loadArchive() {
        // Cancels any earlier load or clear, so that a late result from it cannot overwrite this
        // one.
        unSubscribe(mSubscription);
        mSubscription = mMyRideService.getMaintenanceArchivedStatus(getConfigPreferences().getBikeId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // The list is cleared before the check, so an unsuccessful response or one
                    // with null data leaves it empty and shows the no-data text.
                    mStatuses.clear();
                    if (model.isSuccess() && model.getData() != null) {
                        for (MaintenanceStatusArchivedResponse status : model.getData()) {
                            // Compares the server's integer type with the enum ordinal, so the
                            // declaration order of MaintenanceType must match the server codes:
                            // the first constant matches type 0, the second matches type 1.
                            if (mStatusType == null || status.getType() == mStatusType.ordinal()) {
                                mStatuses.add(status);
                            }
                        }
                    }
                    showStatuses();
                }, throwable -> {
                    // On error the list keeps what it last held, and showStatuses only redraws it.
                    Timber.e(throwable);
                    showStatuses();
                });
    }

    private void clearArchive() {
        unSubscribe(mSubscription);
        // The delete response is not inspected; success and error both call loadArchive, so the
        // screen shows whatever the server holds afterwards.
        mSubscription = mMyRideService.deleteArchivedStatus(getConfigPreferences().getBikeId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> loadArchive(), throwable -> {
                    Timber.e(throwable);
                    loadArchive();
                });
    }

    private void showStatuses() {
        // The whole list is refreshed because mStatuses is rebuilt wholesale on every load.
        mBinding.archivedStatusList.getAdapter().notifyDataSetChanged();
        mBinding.archivedStatusNoData.setVisibility(mStatuses.isEmpty() ? View.VISIBLE : View.GONE);
        // With nothing archived, the clear button is disabled so the confirmation dialog cannot be
        // opened.
        mBinding.archivedStatusClearButton.setEnabled(!mStatuses.isEmpty());
    }

    /**
     * Builds "TYPE - STATUS" from localized strings. Any type other than OIL or BATTERY gets the
     * error-code label, and any status other than CHECK or WARNING gets the good label; for
     * example, a BATTERY status of WARNING gives the battery text, " - ", then the warning text,
     * all upper-cased.
     */
    private String getStatusText(MaintenanceStatusArchivedResponse status) {
        MaintenanceStatusEntity.MaintenanceType type = MaintenanceStatusEntity.MaintenanceType.valueOf(status.getType());
        String typeText = showString(type == MaintenanceStatusEntity.MaintenanceType.OIL ? StringKey.APP_STATUS_NOTIFICATIONS_OIL
                : type == MaintenanceStatusEntity.MaintenanceType.BATTERY ? StringKey.APP_STATUS_NOTIFICATIONS_BATTERY
                : StringKey.APP_STATUS_NOTIFICATIONS_ERROR_CODE);
        MaintenanceStatusEntity.MaintenanceTypeStatus statusType = MaintenanceStatusEntity.MaintenanceTypeStatus.valueOf(status.getStatusType());
        String statusText = showString(statusType == MaintenanceStatusEntity.MaintenanceTypeStatus.CHECK ? StringKey.APP_STATUS_NOTIFICATIONS_CHECKUP
                : statusType == MaintenanceStatusEntity.MaintenanceTypeStatus.WARNING ? StringKey.APP_STATUS_NOTIFICATIONS_WARNING
                : StringKey.APP_STATUS_NOTIFICATIONS_GOOD);
        // toUpperCase with no argument uses the device's default locale.
        return String.format("%s - %s", typeText, statusText).toUpperCase();
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending request so its callback cannot reach the binding after the activity
        // is destroyed.
        unSubscribe(mSubscription);
        super.onDestroy();
    }

    @Override
    protected void presetStrings() {
        mBinding.archivedStatusClearButton.setText(showString(StringKey.APP_ARCHIVED_STATUS_NOTIFICATIONS_CLEAR_BUTTON));
        mBinding.archivedStatusNoData.setText(showString(StringKey.APP_NO_ARCHIVED_STATUS_REPORTS));
    }

    @Override
    public String getScreenName() {
        // Fixed name reported for this screen.
        return "ArchivedStatusNotifications";
    }

    private class ArchivedStatusAdapter extends RecyclerView.Adapter<ArchivedStatusAdapter.ViewHolder> {

        /**
         * Formats dates as the full month name, a two-digit day and a four-digit year in the
         * default locale; it is only used while binding rows on the main thread.
         */
        private final SimpleDateFormat mDateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault());

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(ItemArchivedStatusBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The position indexes mStatuses directly, so the list must not change between
            // notifyDataSetChanged and binding.
            MaintenanceStatusArchivedResponse status = mStatuses.get(position);
            MaintenanceStatusEntity.MaintenanceTypeStatus statusType = MaintenanceStatusEntity.MaintenanceTypeStatus.valueOf(status.getStatusType());
            holder.binding.itemArchivedStatusIcon.setImageResource(MaintenanceStatusEntity.getImageResource(MaintenanceStatusEntity.MaintenanceType.valueOf(status.getType())));
            holder.binding.itemArchivedStatusText.setText(getStatusText(status));
            // The text colour follows the status type and falls back to the GOOD colour when
            // statusType is null.
            holder.binding.itemArchivedStatusText.setTextColor(ContextCompat.getColor(StatusNotificationArchiveActivity.this,
                    MaintenanceStatusEntity.getColorResource(statusType != null ? statusType : MaintenanceStatusEntity.MaintenanceTypeStatus.GOOD)));
            // A missing archive date shows as blank text instead of failing in the formatter.
            holder.binding.itemArchivedStatusDate.setText(status.getArchivedDate() != null ? mDateFormat.format(status.getArchivedDate()) : "");
        }

        @Override
        public int getItemCount() {
            // Counts the shared list, which is empty until the first load returns.
            return mStatuses.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final ItemArchivedStatusBinding binding;

            ViewHolder(ItemArchivedStatusBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
