/*
 * Fills in the third onboarding page. It splits one localized title over up to three text views
 * and names the video asset and the loading image the parent fragment plays and shows. It also
 * schedules two timed text animations. startAnimations sets mRunnableIndex back to 0 before it
 * schedules them.
 */
package com.dalratix.myride.onboarding;

import android.content.res.AssetFileDescriptor;
import android.view.View;

import com.dalratix.myride.string_resources.StringKey;

import java.io.IOException;

public class OnBoardingFragment3 extends OnBoardingFragment {

    /**
     * The bottom text window lasts 12200 − 8900 = 3300 ms and lies inside the title window below.
     */
    private static final int RIDERS_WORLD_START_TIME_MS = 8900;
    private static final int RIDERS_WORLD_END_TIME_MS   = 12200;

    /**
     * The title container stays up from 0.5 s to 12.8 s, longer than the bottom text.
     */
    private static final int TITLE_START_TIME_MS = 500;
    private static final int TITLE_END_TIME_MS   = 12800;


    @Override
    protected void presetStrings(View view) {
        String appDiscoverRoutes = showString(StringKey.APP_DISCOVER_NEW_ROUTES);
        // Each line of the string goes to its own view: "A\nB" gives two parts, so only the first
        // two views get text. A string without a newline, even an empty one, still gives one
        // element, so index 0 is always present.
        String[] appDiscoverRoutesSeparated = appDiscoverRoutes.split("\n");
        mLeftFirstTitleTV.setText(appDiscoverRoutesSeparated[0]);
        if (appDiscoverRoutesSeparated.length > 1)
        mLeftSecondTitleTV.setText(appDiscoverRoutesSeparated[1]);
        if (appDiscoverRoutesSeparated.length > 2)
        mLeftThirdTitleTV.setText(appDiscoverRoutesSeparated[2]);
    }

    @Override
    protected AssetFileDescriptor getAsset() throws IOException {
        return getContext().getAssets().openFd("Yamaha03.mp4");
    }

    @Override
    protected String getLoadingImageResource() {
        return "onboarding_background_3.png";
    }

    @Override
    protected void startAnimations() {

        mRunnableIndex = 0;

        setTimingForTextAnimation(TITLE_START_TIME_MS, TITLE_END_TIME_MS, mLeftTitleContainer, null, AnimationType.STANDARD);

        setTimingForTextAnimation(RIDERS_WORLD_START_TIME_MS, RIDERS_WORLD_END_TIME_MS, mFirstSlidingBottomTV, StringKey.APP_FROM_RIDERS_ALL_OVER_THE_WORLD, AnimationType.STANDARD);
    }

    /**
     * Empty override: this page hides no views here.
     */
    @Override
    protected void hideAllViews() {

    }
}
