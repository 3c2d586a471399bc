/*
 * Hosts the dealer locator screen. onCreate inflates the activity layout through data binding,
 * turns the toolbar inside the included app bar into the support action bar with an up arrow and a
 * localized title, then puts a new DealerLocatorFragment into the container_dealer view. The
 * activity supplies no preset strings and a null screen name.
 */
package com.dalratix.myride.views;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.appbar.AppBarLayout;
import com.dalratix.myride.DealerLocatorFragment;
import com.dalratix.myride.R;
import com.dalratix.myride.base.BaseActivity;
import com.dalratix.myride.databinding.ActivityDealerLocatorBinding;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

public class DealerLocatorActivity extends BaseActivity {
    private ActivityDealerLocatorBinding mBinding;
    private ThemedToolbarTitleTextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_dealer_locator);
        // Must come after setContentView, because the binding is what exposes the included toolbar
        // layout.
        setupActionBar(mBinding.toolbar.menuWrapper);
        openDealerLocatorFragment();
    }

    @Override
    protected void presetStrings() {

    }

    @Override
    public String getScreenName() {
        return null;
    }

    private void openDealerLocatorFragment() {
        DealerLocatorFragment dealerLocatorFragment = new DealerLocatorFragment();
        // replace swaps out any fragment already in container_dealer, so the fragment is not
        // stacked on top of another one.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_dealer, dealerLocatorFragment).commit();
    }

    private void setupActionBar(View view) {
        // The cast throws ClassCastException unless the bound view is an AppBarLayout.
        AppBarLayout layout = (AppBarLayout) view;
        Toolbar toolbar = layout.findViewById(R.id.menu_toolbar);
        mTitle = toolbar.findViewById(R.id.menu_toolbar_title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // The title goes into the custom text view, and only when an action bar exists; the
            // default title is hidden just above.
            mTitle.setText(showString(StringKey.APP_FIND_A_DEALER));

        }
    }
}
