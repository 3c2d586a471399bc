/*
 * Shows the screen that asks whether to pair the bike by VIN, and it stops YSCCUService as soon as
 * the screen is created. "Enter" opens PairMyBikeVinInputActivity for a result. When that screen
 * returns OK, this screen passes the same result and data intent on to its own caller and closes.
 * "Later" closes with RESULT_CANCELED, and the help button opens PairMyBikeHelpActivity on top
 * without closing anything.
 */
package com.dalratix.myride.bluetooth.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.appbar.AppBarLayout;
import com.dalratix.myride.R;
import com.dalratix.myride.base.BaseActivity;
import com.dalratix.myride.bluetooth.service.YSCCUService;
import com.dalratix.myride.databinding.ActivityPairMyBikeVinBinding;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

public class PairMyBikeVinActivity extends BaseActivity {
    /**
     * Request code for launching the VIN input screen; onActivityResult acts only on results that
     * carry this same code.
     */
    private static final int ENTER_VIN = 123;
    ActivityPairMyBikeVinBinding mBinding;

    public static Intent createIntent(Context context) {
        return new Intent(context, PairMyBikeVinActivity.class);
    }

    @Override
    protected void onCreate(Bundle arg) {
        super.onCreate(arg);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_pair_my_bike_vin);
        mBinding.setLifecycleOwner(this);
        setupActionBar(mBinding.toolbar.menuWrapper);

        // Runs unconditionally on each onCreate, so the service gets a stop request every time
        // this screen is built.
        stopService();

        mBinding.btnEnter.setOnClickListener(v -> {
                    startActivityForResult(PairMyBikeVinInputActivity.createIntent(this), ENTER_VIN);
                });

        mBinding.btnNo.setOnClickListener(v -> {
            // Tells the caller the user chose to pair later; no data intent is attached.
            setResult(Activity.RESULT_CANCELED);
            finish();
        });

        mBinding.btnWhere.setOnClickListener(v -> {
            startActivity(PairMyBikeHelpActivity.createIntent(this));
        });
    }

    @Override
    protected void presetStrings() {
        // Uses mBinding, so it only works once onCreate has assigned the binding.
        mBinding.titleQr.setText(showString(StringKey.APP_PAIR_WITH_VIN_TITLE));
        mBinding.subtitle.setText(showString(StringKey.APP_PAIR_WITH_VIN_SUBTITLE));
        mBinding.btnEnter.setText(showString(StringKey.APP_PAIR_WITH_VIN_ACTION_ENTER));
        mBinding.btnNo.setText(showString(StringKey.APP_PAIR_WITH_VIN_ACTION_LATER));
        mBinding.whereIsTheVinCodeTV.setText(showString(StringKey.APP_PAIR_WITH_VIN_ACTION_HELP));
    }

    private void setupActionBar(View wrapper) {
        AppBarLayout actionBarLayout = (AppBarLayout) wrapper;
        Toolbar actionBar = actionBarLayout.findViewById(R.id.menu_toolbar);

        ThemedToolbarTitleTextView titleTextView = actionBar.findViewById(R.id.menu_toolbar_title);
        setSupportActionBar(actionBar);
        // The up arrow and the custom title text are applied only when the toolbar was accepted as
        // the support action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            titleTextView.setText(showString(StringKey.APP_PAIR_MY_BIKE_MENU_TITLE));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the input screen closes this one; a cancel or back press there
        // leaves the user here to choose again. The data intent with its "vin" extra is forwarded
        // unchanged.
        if(resultCode == Activity.RESULT_OK && requestCode == ENTER_VIN) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    private void stopService() {
        // Stopping goes through startService with a stop intent, so the service itself handles the
        // stop request.
        startService(YSCCUService.createStopIntent(this));
    }

    @Override
    public String getScreenName() {
        return "PairMyBikeVin";
    }
}
