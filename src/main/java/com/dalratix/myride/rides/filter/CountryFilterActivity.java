/*
 * Builds one checkbox per country from the locale utilities' country list, kept in mCountryCBs,
 * and writes their state back to the config preferences when the screen is left. presetStrings
 * must run before goBack, since goBack reads only the boxes it created. The toolbar's up button
 * and the back key both end in goBack, so every exit stores the filter.
 */
package com.dalratix.myride.rides.filter;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.dalratix.myride.R;
import com.dalratix.myride.base.UserAwareBaseActivity;
import com.dalratix.myride.helper.LocaleUtils;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick any countries of the app's country list. The checked ISO codes are stored on
 * back; none checked stores an empty list.
 */
public class CountryFilterActivity extends UserAwareBaseActivity {

    /**
     * Filled in list order by presetStrings. goBack casts each box's tag to String as its country
     * code, so every box added here must carry a String tag.
     */
    private final List<CheckBox> mCountryCBs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_filter);
        setupActionBar();
    }

    private void setupActionBar() {
        setSupportActionBar((Toolbar) findViewById(R.id.menu_toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The built-in title is hidden because the custom title view below shows the filter
            // title instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        ((ThemedToolbarTitleTextView) findViewById(R.id.menu_toolbar_title)).setText(showString(StringKey.APP_FILTER_BY_COUNTRY));
    }

    /**
     * One checkbox per country, tagged with its code and checked when the code is stored.
     */
    @Override
    protected void presetStrings() {
        LinearLayout countriesLL = findViewById(R.id.activity_country_filter_countriesLL);
        List<String> selected = getConfigPreferences().getFilterCountries();
        for (LocaleUtils.YamahaCountryCode country : getLocaleUtils().getYamahaCountryList()) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(country.getName());
            checkBox.setTag(country.getCountryCode());
            checkBox.setChecked(selected.contains(country.getCountryCode()));
            countriesLL.addView(checkBox);
            mCountryCBs.add(checkBox);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Routing up through goBack means leaving by the toolbar stores the checks just as the
            // back key does.
            goBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack() {
        List<String> countries = new ArrayList<>();
        for (CheckBox checkBox : mCountryCBs) {
            if (checkBox.isChecked()) {
                countries.add((String) checkBox.getTag());
            }
        }
        getConfigPreferences().setFilterCountries(countries);
        // RESULT_OK is set on every exit, even when no checkbox changed, so the caller cannot tell
        // a changed filter from an unchanged one by the result code.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public String getScreenName() {
        return "RideFilter_Country";
    }
}
