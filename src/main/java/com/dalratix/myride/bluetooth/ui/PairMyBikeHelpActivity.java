/*
 * Shows a static help screen that lists five pairing steps. It takes no input and returns no
 * result. The QR and barcode screens open it with plain startActivity, so leaving it just goes
 * back to them. onCreate binds the layout and toolbar, and presetStrings fills the title and each
 * step from string keys.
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
import com.dalratix.myride.databinding.ActivityPairMyBikeHelpBinding;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

public class PairMyBikeHelpActivity extends BaseActivity {

    /**
     * Assigned in onCreate; presetStrings writes the title and step texts into its views.
     */
    private ActivityPairMyBikeHelpBinding mBinding;

    public static Intent createIntent(Context context) {
        return new Intent(context, PairMyBikeHelpActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(
                this, R.layout.activity_pair_my_bike_help);
        // Lets layout bindings observe LiveData with this screen's lifecycle.
        mBinding.setLifecycleOwner(this);
        setupActionBar(mBinding.toolbar.menuWrapper);
    }

    @Override
    protected void presetStrings() {
        // Each step has its own view and key, so adding a step means adding both a layout view and
        // a StringKey.
        mBinding.title.setText(showString(StringKey.APP_PAIR_MY_BIKE_HELP_TITLE));
        mBinding.one.setText(showString(StringKey.APP_PAIR_MY_BIKE_HELP_STEP_ONE));
        mBinding.two.setText(showString(StringKey.APP_PAIR_MY_BIKE_HELP_STEP_TWO));
        mBinding.three.setText(showString(StringKey.APP_PAIR_MY_BIKE_HELP_STEP_THREE));
        mBinding.four.setText(showString(StringKey.APP_PAIR_MY_BIKE_HELP_STEP_FOUR));
        mBinding.five.setText(showString(StringKey.APP_PAIR_MY_BIKE_HELP_STEP_FIVE));
    }

    /**
     * The toolbar include's root must be an AppBarLayout for the cast. The built-in title is
     * hidden and the help title goes into the themed title view.
     */
    private void setupActionBar(View menuWrapper) {
        Toolbar toolbar = ((AppBarLayout) menuWrapper).findViewById(R.id.menu_toolbar);
        ThemedToolbarTitleTextView title = toolbar.findViewById(R.id.menu_toolbar_title);
        setSupportActionBar(toolbar);
        // Title text is only set when the support action bar exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            title.setText(showString(StringKey.APP_PAIR_MY_BIKE_HELP_MENU_TITLE));
        }
    }

    @NonNull
    @Override
    public String getScreenName() {
        return "PairMyBikeHelp";
    }
}
