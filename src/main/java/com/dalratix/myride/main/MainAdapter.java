/*
 * Supplies the main screen's pages to the pager: seven fragments at fixed positions, five reached
 * from the bottom bar and two, the dealer locator and settings, only from the More page. MenuItem
 * links each page position to the view id that selects it and to the string key for its title.
 * MainActivity uses it to turn bar taps, intent extras and titles into pager positions. Only the
 * current page is resumed.
 */
package com.dalratix.myride.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dalratix.myride.DealerLocatorFragment;
import com.dalratix.myride.R;
import com.dalratix.myride.bikes.BikesHostFragment;
import com.dalratix.myride.go_ride.GoRideFragment;
import com.dalratix.myride.profile.UserProfileFragment;
import com.dalratix.myride.rides.RidesHostFragment;
import com.dalratix.myride.string_resources.StringKey;

public class MainAdapter extends FragmentPagerAdapter {

    /**
     * Page positions; they must follow the MenuItem order, because MainActivity uses ordinals and
     * menuIndex in place of each other.
     */
    private static final int GO_RIDE_INDEX = 0;
    private static final int RIDES_INDEX = 1;
    private static final int BIKES_INDEX = 2;
    private static final int PROFILE_INDEX = 3;
    private static final int MORE_INDEX = 4;
    private static final int DEALER_INDEX = 5;
    private static final int SETTINGS_INDEX = 6;

    public MainAdapter(FragmentManager fm) {
        // Only the visible fragment reaches RESUMED; the others stay at STARTED.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {

        // Called when the pager first needs a page; positions outside 0 to 6 return null.
        switch (position) {
        case GO_RIDE_INDEX:
            return new GoRideFragment();
        case RIDES_INDEX:
            return new RidesHostFragment();
        case BIKES_INDEX:
            return new BikesHostFragment();
        case PROFILE_INDEX:
            return new UserProfileFragment();
        case MORE_INDEX:
            return new MainMenuMoreFragment();
        case DEALER_INDEX:
            return new DealerLocatorFragment();
        case SETTINGS_INDEX:
            return new SettingsFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // The page count equals the number of menu items, 7, so every enum entry has a page.
        return MenuItem.values().length;
    }

    public enum MenuItem {
        // Reminder: Order matters!! Must be identical to the order shown in the viewpager.
        GO_RIDE(GO_RIDE_INDEX, R.id.main_activity_menu_go_ride, StringKey.APP_GO_RIDE),
        MY_RIDES(RIDES_INDEX, R.id.main_activity_menu_my_rides, StringKey.APP_RIDES),
        MY_BIKES(BIKES_INDEX, R.id.main_activity_menu_my_bikes, StringKey.APP_BIKES),
        MY_PROFILE(PROFILE_INDEX, R.id.main_activity_menu_profile, StringKey.APP_PROFILE),
        MORE(MORE_INDEX, R.id.main_activity_menu_more, StringKey.APP_MORE),
        FIND_A_DEALER(DEALER_INDEX, R.id.fragment_main_menu_more_findDealerLayout,
                StringKey.APP_FIND_A_DEALER),
        SETTINGS(SETTINGS_INDEX, R.id.fragment_main_menu_more_settingsLayout, StringKey.APP_SETTINGS);

        public final int menuIndex;
        /**
         * Id of the view that selects this page: a bottom bar item for the first five entries, a
         * layout on the More page for the last two.
         */
        public final int layoutID;
        public final StringKey titleKey;

        MenuItem(int menuIndex, int layoutID, StringKey titleKey) {
            this.menuIndex = menuIndex;
            this.layoutID = layoutID;
            this.titleKey = titleKey;
        }

        /**
         * Linear search by view id; it returns null for an id no entry lists.
         */
        public static MenuItem fromLayoutID(int layoutID) {
            for (MenuItem item : MenuItem.values()) {
                if (item.layoutID == layoutID) {
                    return item;
                }
            }
            return null;
        }
    }
}
