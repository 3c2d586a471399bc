/*
 * Shows a status-info screen whose three image and text rows are filled for either battery or oil,
 * chosen by a MaintenanceType extra on the launching intent. onCreate inflates the binding, sets
 * up the toolbar, then reads the extra and fills the rows. presetStrings writes the description
 * through mBinding, so it depends on running after onCreate has assigned the binding.
 */
package com.dalratix.myride.bluetooth.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.appbar.AppBarLayout;
import com.dalratix.myride.R;
import com.dalratix.myride.base.BaseActivity;
import com.dalratix.myride.bluetooth.data.entities.MaintenanceStatusEntity;
import com.dalratix.myride.databinding.ActivityBikeStatusInfoBinding;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

public class BikeStatusInfoActivity extends BaseActivity{

    /**
     * Adds no extra; callers must put a MaintenanceType under the enum's class name, or statusType
     * is null, neither branch runs and the rows keep their layout defaults.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, BikeStatusInfoActivity.class);
    }

    private ActivityBikeStatusInfoBinding mBinding;

    private MaintenanceStatusEntity.MaintenanceType statusType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_bike_status_info);

        setupActionBar(mBinding.toolbar.menuWrapper);

        // The key is the enum class's full name; a different Serializable stored under that key
        // would make this cast throw.
        statusType = (MaintenanceStatusEntity.MaintenanceType) getIntent()
                .getSerializableExtra(MaintenanceStatusEntity.MaintenanceType.class.getName());

        // Only BATTERY and OIL are handled; any other type leaves images and texts as the layout
        // defines them.
        if (statusType == MaintenanceStatusEntity.MaintenanceType.BATTERY) {

            setButtonImages(R.drawable.dashboard_battery);
            mBinding.textGood.setText(showString(StringKey.APP_STATUS_NOTIFICATIONS_BATTERY));
            mBinding.textWarning.setText(showString(StringKey.APP_STATUS_NOTIFICATIONS_BATTERY));
            mBinding.checkText.setText(showString(StringKey.APP_STATUS_NOTIFICATIONS_BATTERY));

        } else if (statusType == MaintenanceStatusEntity.MaintenanceType.OIL) {

            mBinding.textGood.setText(showString(StringKey.APP_STATUS_NOTIFICATIONS_OIL));
            mBinding.textWarning.setText(showString(StringKey.APP_STATUS_NOTIFICATIONS_OIL));
            mBinding.checkText.setText(showString(StringKey.APP_STATUS_NOTIFICATIONS_OIL));

            setButtonImages(R.drawable.dashboard_oil);
        }
    }

    /**
     * The built-in title is hidden and the custom title view shows the text instead; nothing is
     * set if no support action bar exists.
     */
    private void setupActionBar(View actionBar) {
        AppBarLayout appBarLayout = (AppBarLayout) actionBar;
        Toolbar toolbar = appBarLayout.findViewById(R.id.menu_toolbar);
        ThemedToolbarTitleTextView toolbarTitle = toolbar.findViewById(R.id.menu_toolbar_title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbarTitle.setText(showString(StringKey.APP_STATUS_INFO_TITLE));
        }
    }

    /**
     * All three rows get the same drawable; only the texts differ in meaning.
     */
    private void setButtonImages(int imageResId) {
        mBinding.imageGood.setImageResource(imageResId);
        mBinding.imageWarning.setImageResource(imageResId);
        mBinding.imageCheck.setImageResource(imageResId);
    }

    @Override
    protected void presetStrings() {
        mBinding.descriptionTV.setText(showString(StringKey.APP_STATUS_INFO_DETAIL));
    }

    @Override
    public String getScreenName() {
        return "BikeStatusInfo";
    }
}
