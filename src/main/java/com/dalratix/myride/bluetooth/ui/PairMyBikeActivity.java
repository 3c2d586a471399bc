/*
 * Presents three ways to pair a bike: scan a QR code, scan a barcode, or enter a VIN. Each way
 * opens a child screen for a result under its own request code. onActivityResult matches that code
 * to the extra the child returns ("code", "vin" or "barcode"). When that extra is present, this
 * screen hands the child's Intent unchanged to its own caller with RESULT_OK and closes, so the
 * caller reads the same keys. A cancelled or empty child result leaves the screen open for another
 * choice.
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
import com.dalratix.myride.bluetooth.ui.model.VinPairingSecrets;
import com.dalratix.myride.databinding.ActivityPairMyBikeBinding;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

public class PairMyBikeActivity extends BaseActivity {

    /**
     * Request codes only have to differ from one another inside this activity; the QR one is
     * public, while the VIN and barcode ones stay private.
     */
    public static final int SCAN_QR_CODE = 123;
    private static final int ENTER_VIN = 456;
    private static final int SCAN_BAR_CODE = 789;

    /**
     * Assigned in onCreate; presetStrings writes the screen texts through it.
     */
    ActivityPairMyBikeBinding mBinding;

    /**
     * Carries no extras; everything this screen produces comes back through setResult.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, PairMyBikeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(
                this, R.layout.activity_pair_my_bike);
        // Lets LiveData bound in the layout follow this activity's lifecycle.
        mBinding.setLifecycleOwner(this);
        setupActionBar(mBinding.toolbar.menuWrapper);
        mBinding.qrCode.setOnClickListener(v -> {
            Intent intent = PairMyBikeQrActivity.createIntent(this);
            // The answer arrives in onActivityResult under SCAN_QR_CODE and is checked for a
            // "code" extra.
            startActivityForResult(intent, SCAN_QR_CODE);
        });
        mBinding.barCode.setOnClickListener(v -> {
            Intent intent = PairMyBikeBarcodeActivity.createIntent(this);
            startActivityForResult(intent, SCAN_BAR_CODE);
        });
        mBinding.vinNumber.setOnClickListener(v -> {
            Intent intent = PairMyBikeVinActivity.createIntent(this);
            // The VIN screen answers with a VinPairingSecrets Parcelable under "vin".
            startActivityForResult(intent, ENTER_VIN);
        });
    }

    /**
     * The cast needs the toolbar include's root view to be an AppBarLayout; the built-in title is
     * turned off because the text goes into the themed title view.
     */
    private void setupActionBar(View menuWrapper) {
        Toolbar toolbar = ((AppBarLayout) menuWrapper).findViewById(R.id.menu_toolbar);
        ThemedToolbarTitleTextView title = toolbar.findViewById(R.id.menu_toolbar_title);
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, and the title text is set only when it does not.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            title.setText(showString(StringKey.APP_PAIR_MY_BIKE_MENU_TITLE));
        }
    }

    @Override
    protected void presetStrings() {
        mBinding.title.setText(showString(StringKey.APP_PAIR_MY_BIKE_TITLE));
        mBinding.subtitle.setText(showString(StringKey.APP_PAIR_MY_BIKE_SUBTITLE));
        mBinding.subtitle.setText(showString(StringKey.APP_PAIR_MY_BIKE_SUBTITLE));
        mBinding.titleQr.setText(showString(StringKey.APP_PAIR_MY_BIKE_QR_TITLE));
        mBinding.subtitleQr.setText(showString(StringKey.APP_PAIR_MY_BIKE_QR_SUBTITLE));
        mBinding.titleVin.setText(showString(StringKey.APP_PAIR_MY_BIKE_VIN_TITLE));
        mBinding.subtitleVin.setText(showString(StringKey.APP_PAIR_MY_BIKE_VIN_SUBTITLE));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs both the matching request code and RESULT_OK. The child's own Intent
        // is forwarded rather than a new one, so its extras keep their keys. Example: the QR child
        // returns "code", and this screen finishes with RESULT_OK and that same Intent.
        if (requestCode == SCAN_QR_CODE && resultCode == RESULT_OK) {
            String code = data.getStringExtra("code");
            if (code != null) {
                setResult(RESULT_OK, data);
                finish();
            }
        } else if (requestCode == ENTER_VIN && resultCode == RESULT_OK) {
            VinPairingSecrets model = data.getParcelableExtra("vin");
            // Only a non-null model ends this screen; otherwise the user stays here and can pick
            // another option.
            if (model != null) {
                setResult(RESULT_OK, data);
                finish();
            }
        } else if (requestCode == SCAN_BAR_CODE && resultCode == RESULT_OK) {
            String barcode = data.getStringExtra("barcode");
            // The barcode screen has already renamed the detector's "code" extra to "barcode",
            // which is the key this branch reads.
            if (barcode != null) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @NonNull
    @Override
    public String getScreenName() {
        return "PairMyBike";
    }
}
