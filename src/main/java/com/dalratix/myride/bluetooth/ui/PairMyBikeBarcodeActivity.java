/*
 * Lets the user scan a bike barcode, decline, or open the help screen. The scan button opens
 * QrDetectorActivity for a result. Its "code" extra is copied into a fresh Intent under the key
 * "barcode", which is the key PairMyBikeActivity reads for its barcode request. Declining finishes
 * with RESULT_CANCELED. The help screen opens without waiting for a result.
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
import com.dalratix.myride.databinding.ActivityPairMyBikeBarcodeBinding;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

/**
 * The screen in the flow that asks user if they would like to pair now or later
 */

public class PairMyBikeBarcodeActivity extends BaseActivity {

    /**
     * Only compared inside this activity's onActivityResult, so the same value used by other
     * screens does not clash.
     */
    private static final int SCAN_BARCODE_CODE = 123;

    public static Intent createIntent(Context context) {
        return new Intent(context, PairMyBikeBarcodeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityPairMyBikeBarcodeBinding binding = DataBindingUtil.setContentView(
                this, R.layout.activity_pair_my_bike_barcode);
        binding.setLifecycleOwner(this);
        setupActionBar(binding.toolbar.menuWrapper);
        binding.btnScan.setOnClickListener(v -> {
            // The same detector the QR screen uses; it reports the scanned text under "code".
            Intent intent = new Intent(PairMyBikeBarcodeActivity.this, QrDetectorActivity.class);
            startActivityForResult(intent, SCAN_BARCODE_CODE);
        });
        binding.btnNo.setOnClickListener(v -> {
            // The parent's barcode branch requires RESULT_OK, so cancelling here leaves the parent
            // open for another choice.
            setResult(RESULT_CANCELED);
            finish();
        });
        binding.btnWhere.setOnClickListener(v -> {
            Intent intent = PairMyBikeHelpActivity.createIntent(this);
            // Plain startActivity: coming back from help leaves this screen as it was.
            startActivity(intent);
        });
    }

    @Override
    protected void presetStrings() {

    }

    /**
     * The toolbar include's root must be an AppBarLayout for this cast; the built-in title is
     * hidden in favour of the themed title view.
     */
    private void setupActionBar(View menuWrapper) {
        Toolbar toolbar = ((AppBarLayout) menuWrapper).findViewById(R.id.menu_toolbar);
        ThemedToolbarTitleTextView title = toolbar.findViewById(R.id.menu_toolbar_title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            title.setText(showString(StringKey.APP_SIGN_IN));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-keying is required because the parent reads "barcode", not "code". A null code leaves
        // this screen open so the user can scan again.
        if (requestCode == SCAN_BARCODE_CODE
                && resultCode == RESULT_OK) {
            String barcode = data.getStringExtra("code");
            if (barcode != null) {
                Intent intent = new Intent();
                intent.putExtra("barcode", barcode);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @NonNull
    @Override
    public String getScreenName() {
        return "PairMyBikeBarcode";
    }
}
