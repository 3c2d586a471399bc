/*
 * Hosts the fuel-consumption screen: createIntent packs a bike id and a CCU id as string extras,
 * and onCreate reads them back and adds a FuelConsumptionMonthFragment built from both into the
 * container. The activity itself sets up the toolbar with a custom title view and fills no other
 * views.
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
import com.dalratix.myride.databinding.ActivityFuelConsumptionBinding;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

public class FuelConsumptionActivity extends BaseActivity {

    private static final String TAG = FuelConsumptionActivity.class.getSimpleName();

    private static final String EXTRA_BIKE_ID = "EXTRA_BIKE_ID";
    private String mBikeId;
    private static final String EXTRA_CCU_ID = "EXTRA_CCU_ID";
    private String mCcuId;

    /**
     * Both ids are stored under fixed keys that onCreate reads back with the same constants.
     */
    public static Intent createIntent(Context context, String bikeId, String ccuId) {
        Intent intent = new Intent(context, FuelConsumptionActivity.class);
        intent.putExtra(EXTRA_BIKE_ID, bikeId);
        intent.putExtra(EXTRA_CCU_ID, ccuId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityFuelConsumptionBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_fuel_consumption);
        binding.setLifecycleOwner(this);

        setupActionBar(binding.toolbar.menuWrapper);

        final Intent intent = getIntent();
        // Missing extras come back as null and are passed on to the fragment unchanged.
        mBikeId = intent.getStringExtra(EXTRA_BIKE_ID);
        mCcuId = intent.getStringExtra(EXTRA_CCU_ID);

        // The fragment is only added on first creation; after recreation the fragment manager
        // restores the existing one, and adding again would put a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .setReorderingAllowed(true)
                    .add(R.id.container, FuelConsumptionMonthFragment.newInstance(mBikeId, mCcuId))
                    .commit();
        }
    }

    /**
     * Nothing to preset here; the only screen text, the title, is set in setupActionBar.
     */
    @Override
    protected void presetStrings() {
    }

    /**
     * The built-in title is hidden and the custom title view shows the text, set only when a
     * support action bar exists.
     */
    private void setupActionBar(View actionBar) {
        AppBarLayout appBarLayout = (AppBarLayout) actionBar;
        Toolbar toolbar = appBarLayout.findViewById(R.id.menu_toolbar);
        ThemedToolbarTitleTextView toolbarTitle = toolbar.findViewById(R.id.menu_toolbar_title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbarTitle.setText(showString(StringKey.APP_FUEL_CONSUMPTION_MENU_TITLE));
        }
    }

    @Override
    public String getScreenName() {
        return "FuelConsumption";
    }

}
