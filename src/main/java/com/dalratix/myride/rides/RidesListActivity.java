/*
 * Shows one rider's rides: the launching Intent must carry both a rider id and a rider name, which
 * set the toolbar title and create a RidesListFragment for that rider. An existing fragment in the
 * content container is reused, so a recreated activity does not add a second copy. The options
 * menu hands a SearchView to that fragment, which handles the queries, and toggles the custom
 * title while search is expanded. The sort item is delegated to the fragment so the sorting result
 * returns to it.
 */
package com.dalratix.myride.rides;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalratix.myride.R;
import com.dalratix.myride.base.UserAwareBaseActivity;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

public class RidesListActivity extends UserAwareBaseActivity {

    /**
     * Public because RidesListFragment stores the rider id in its arguments under this same key;
     * the class-name prefix keeps the key distinct.
     */
    public static final String RIDER_ID_EXTRA = RidesListActivity.class.getSimpleName() + "RIDER_ID_EXTRA";
    private static final String RIDER_NAME_EXTRA = RidesListActivity.class.getSimpleName() + "RIDER_NAME_EXTRA";

    private RidesListFragment mFragment;

    @BindView(R.id.menu_toolbar)
    protected Toolbar mToolbar;

    @BindView(R.id.menu_toolbar_title)
    protected ThemedToolbarTitleTextView mToolbarTitle;

    /**
     * Both extras are needed; onCreate sets up nothing else if either is absent.
     */
    public static Intent createIntent(Context context, String riderId, String riderName) {
        Intent intent = new Intent(context, RidesListActivity.class);
        intent.putExtra(RIDER_ID_EXTRA, riderId);
        intent.putExtra(RIDER_NAME_EXTRA, riderName);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_riders_rides);
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        // Without both extras, neither the title nor the fragment is set up.
        if (extras != null && extras.containsKey(RIDER_ID_EXTRA) && extras.containsKey(RIDER_NAME_EXTRA)) {
            String riderId = extras.getString(RIDER_ID_EXTRA);
            setupToolbar(extras.getString(RIDER_NAME_EXTRA));

            // The existing fragment is looked up first so that only one instance is ever added to
            // the container.
            mFragment = (RidesListFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.activity_riders_rides_content);

            if (mFragment == null) {
                mFragment = RidesListFragment.newInstance(riderId);

                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.activity_riders_rides_content, mFragment)
                        .commit();
            }
        }
    }

    @Override
    protected void presetStrings() {

    }

    private void setupToolbar(String riderName) {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The action bar's own title is hidden because the name is shown in mToolbarTitle
            // instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        mToolbarTitle.setText(riderName);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_sort, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search_sort_search).getActionView();
        // The view is expanded while it is configured and collapsed again at the end; after that,
        // the close and search-click listeners show and hide the title.
        searchView.setIconified(false);
        mToolbarTitle.setVisibility(View.GONE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Query handling is owned by the fragment, which keeps the query and reloads its list.
        mFragment.addSearchView(searchView);

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                mToolbarTitle.setVisibility(View.VISIBLE);
                // Returning false lets the SearchView perform its default close behaviour after
                // the title is shown again.
                return false;
            }
        });

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mToolbarTitle.setVisibility(View.GONE);
            }
        });

        // Focus is cleared before collapsing so the view does not keep input focus.
        searchView.clearFocus();

        searchView.setIconified(true);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_search_sort_sort:
                // Sorting runs from the fragment so the result comes back to its onActivityResult
                // along with its current sort values.
                mFragment.goToSorting();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        // Only the sort item is consumed here; all other items return the result of super.
        return true;
    }

    @Override
    public String getScreenName() {
        return "RidersRide";
    }
}
