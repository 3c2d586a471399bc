/*
 * Defines the first onboarding page: its video and loading image, its title lines, and a timetable
 * of seven slide-in and slide-out steps that use only the shared views. Because the runnables are
 * cached by position, the order of calls in startAnimations is fixed.
 */
package com.dalratix.myride.onboarding;

import android.content.res.AssetFileDescriptor;
import android.view.View;

import com.dalratix.myride.string_resources.StringKey;

import java.io.IOException;

public class OnBoardingFragment1 extends OnBoardingFragment
{
  /**
   * All times are milliseconds after startAnimations is called. On each reused view the shown
   * windows do not overlap: mFirstSlidingBottomTV carries three messages (900–4200, 9200–11400 and
   * 15300–20200) and mSecondSlidingBottomTV two (4800–8700 and 11800–14200).
   */
  private static final int TITLE_START_TIME_MS = 300;

  private static final int START_YOUR_RIDE_START_TIME_MS = 900;
  private static final int START_YOUR_RIDE_END_TIME_MS = 4200;

  private static final int POCKET_START_TIME_MS = 4800;
  private static final int POCKET_END_TIME_MS = 8700;

  private static final int LOCATION_START_TIME_MS = 9200;
  private static final int LOCATION_END_TIME_MS = 11400;

  private static final int ACCELERATION_START_TIME_MS = 11800;
  private static final int ACCELERATION_END_TIME_MS = 14200;

  private static final int LEAN_ANGLE_START_TIME_MS = 15300;
  private static final int LEAN_ANGLE_END_TIME_MS = 20200;

  private static final int AND_MORE_START_TIME_MS = 17100;
  private static final int AND_MORE_END_TIME_MS = 20200;

  private static final int TITLE_END_TIME_MS = 19600;

  @Override
  protected AssetFileDescriptor getAsset() throws IOException
  {
    return getContext().getAssets().openFd( "Yamaha01.mp4" );
  }

  @Override
  protected String getLoadingImageResource()
  {
    return "onboarding_background_1.png";
  }

  @Override
  protected void presetStrings( View view )
  {
    // The localised title is split on newlines across up to three title views; the first is always
    // set, lines after the third are dropped, and the views for missing lines keep whatever text
    // they had.
    String title = showString( StringKey.APP_TRACK_YOUR_RIDE );
    String[] allTitleStrings = title.split( "\n" );

    mLeftFirstTitleTV.setText( allTitleStrings[0] );

    if ( allTitleStrings.length > 1 )
    {
      mLeftSecondTitleTV.setText( allTitleStrings[1] );
    }

    if ( allTitleStrings.length > 2 )
    {
      mLeftThirdTitleTV.setText( allTitleStrings[2] );
    }
  }

  @Override
  protected void startAnimations()
  {
    // Reset so that each run reuses the cached runnables in the same order; the seven pairs below
    // fill fourteen entries.
    mRunnableIndex = 0;

    // The title container gets no key, so its preset lines stay, and it leaves with the rotating
    // exit animation.
    setTimingForTextAnimation( TITLE_START_TIME_MS, TITLE_END_TIME_MS, mLeftTitleContainer, null, AnimationType.TITLE_ROTATION );
    setTimingForTextAnimation( START_YOUR_RIDE_START_TIME_MS, START_YOUR_RIDE_END_TIME_MS, mFirstSlidingBottomTV, StringKey.APP_START_YOUR_RIDE, AnimationType.STANDARD );
    setTimingForTextAnimation( POCKET_START_TIME_MS, POCKET_END_TIME_MS, mSecondSlidingBottomTV, StringKey.APP_SECURE_OR_POCKET, AnimationType.STANDARD );
    setTimingForTextAnimation( LOCATION_START_TIME_MS, LOCATION_END_TIME_MS, mFirstSlidingBottomTV, StringKey.APP_TRACK_LOCATION, AnimationType.STANDARD );
    setTimingForTextAnimation( ACCELERATION_START_TIME_MS, ACCELERATION_END_TIME_MS, mSecondSlidingBottomTV, StringKey.APP_ACCELERATION, AnimationType.STANDARD );
    setTimingForTextAnimation( LEAN_ANGLE_START_TIME_MS, LEAN_ANGLE_END_TIME_MS, mFirstSlidingBottomTV, StringKey.APP_LEAN_ANGLE_ONBOARDING, AnimationType.STANDARD );
    setTimingForTextAnimation( AND_MORE_START_TIME_MS, AND_MORE_END_TIME_MS, mBottomSlidingBottomTV, StringKey.APP_AND_MORE, AnimationType.STANDARD );
  }

  /**
   * This page animates no views beyond the shared ones, so there is nothing more to hide.
   */
  @Override
  protected void hideAllViews() { }
}
