/*
 * Lets the user scan a bike QR code, postpone pairing, or open the help screen. Every time it is
 * created it stops any running YSCCUService. The scan button opens QrDetectorActivity for a
 * result. A non-null "code" extra makes this screen return the detector's Intent unchanged with
 * RESULT_OK, and PairMyBikeActivity then forwards it under the same key. Choosing later returns
 * RESULT_CANCELED.
 */
package com.dalratix.myride.bluetooth.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.appbar.AppBarLayout;
import com.dalratix.myride.R;
import com.dalratix.myride.base.BaseActivity;
import com.dalratix.myride.bluetooth.service.YSCCUService;
import com.dalratix.myride.databinding.ActivityPairMyBikeQrBinding;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

/**
 * The screen in the flow that asks user if they would like to pair now or later
 */

public class PairMyBikeQrActivity extends BaseActivity {

    /**
     * Only needs to be unique among this activity's own requests.
     */
    private static final int SCAN_QR_CODE = 123;

    /**
     * Assigned in onCreate; presetStrings sets the titles and button texts through it.
     */
    ActivityPairMyBikeQrBinding mBinding;

    public static Intent createIntent(Context context) {
        return new Intent(context, PairMyBikeQrActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(
                this, R.layout.activity_pair_my_bike_qr);
        mBinding.setLifecycleOwner(this);
        setupActionBar(mBinding.toolbar.menuWrapper);
        // Runs on every creation of this screen, including after a configuration change, once the
        // layout and toolbar are set.
        stopService();

        mBinding.btnScan.setOnClickListener(view -> {
            Intent intent = new Intent(PairMyBikeQrActivity.this, QrDetectorActivity.class);
            // The detector reports the scanned text under "code", which onActivityResult checks.
            startActivityForResult(intent, SCAN_QR_CODE);
        });
        mBinding.btnNo.setOnClickListener(view -> {
            // The parent's QR branch requires RESULT_OK, so this leaves the parent open for
            // another choice.
            setResult(RESULT_CANCELED);
            finish();
        });
        mBinding.btnWhere.setOnClickListener(view -> {
            Intent intent = PairMyBikeHelpActivity.createIntent(this);
            // Opened without a request code; returning from help keeps this screen unchanged.
            startActivity(intent);
        });
    }

    @Override
    protected void presetStrings() {
        mBinding.titleQr.setText(showString(StringKey.APP_PAIR_WITH_QR_TITLE));
        mBinding.subtitle.setText(showString(StringKey.APP_PAIR_WITH_QR_SUBTITLE));
        mBinding.btnScan.setText(showString(StringKey.APP_PAIR_WITH_QR_ACTION_SCAN));
        mBinding.btnNo.setText(showString(StringKey.APP_PAIR_WITH_QR_ACTION_LATER));
        mBinding.whereIsTheQrCodeTV.setText(showString(StringKey.APP_PAIR_WITH_QR_ACTION_HELP));
    }

    /**
     * The cast requires an AppBarLayout as the toolbar include's root; the built-in title is off
     * in favour of the themed title view.
     */
    private void setupActionBar(View menuWrapper) {
        Toolbar toolbar = ((AppBarLayout) menuWrapper).findViewById(R.id.menu_toolbar);
        ThemedToolbarTitleTextView title = toolbar.findViewById(R.id.menu_toolbar_title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            title.setText(showString(StringKey.APP_PAIR_MY_BIKE_MENU_TITLE));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCAN_QR_CODE
                && resultCode == RESULT_OK) {
            // Forwards the detector's Intent as it is, so its "code" extra reaches the caller
            // unchanged; a null code keeps the screen open for a retry.
            String code = data.getStringExtra("code");
            if (code != null) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    /**
     * Sends the same stop Intent as PairMyBikeConnectActivity, delivered through startService.
     */
    private void stopService() {
        Intent stopIntent = YSCCUService.createStopIntent(this);
        startService(stopIntent);
    }

    @NonNull
    @Override
    public String getScreenName() {
        return "PairMyBikeQr";
    }
}
