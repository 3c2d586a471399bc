/*
 * Defines the second onboarding page, which adds four icon-and-label layouts and eight icon views
 * to the shared ones and animates them in two waves after the title. The first wave shows a
 * caption with the four layouts, and the second shows another caption with the eight icons.
 * presetStrings fills the labels once, so every animation step for these views passes a null key.
 * hideAllViews lists the same twelve extra views so that deselection and onStop hide them.
 */
package com.dalratix.myride.onboarding;

import android.content.res.AssetFileDescriptor;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dalratix.myride.R;
import com.dalratix.myride.string_resources.StringKey;

import java.io.IOException;

public class OnBoardingFragment2 extends OnBoardingFragment
{
  /**
   * All times are milliseconds after startAnimations is called; the title leaves at 13800 ms,
   * while the second wave is still on screen.
   */
  private static final int TITLE_START_TIME_MS = 500;

  private static final int DATA_IMAGES_START_TIME_MS = 2200;
  private static final int DATA_IMAGES_END_TIME_MS = 9800;

  private static final int TOP_LEFT_ICON_START_TIME_MS = 2000;
  private static final int TOP_LEFT_ICON_END_TIME_MS = 9500;

  private static final int TOP_RIGHT_ICON_START_TIME_MS = 2400;
  private static final int TOP_RIGHT_ICON_END_TIME_MS = 9700;

  private static final int BOTTOM_LEFT_ICON_START_TIME_MS = 2100;
  private static final int BOTTOM_LEFT_ICON_END_TIME_MS = 9600;

  private static final int BOTTOM_RIGHT_ICON_START_TIME_MS = 2500;
  private static final int BOTTOM_RIGHT_ICON_END_TIME_MS = 9800;

  private static final int SOCIAL_NETWORKS_START_TIME_MS = 10800;
  private static final int SOCIAL_NETWORKS_END_TIME_MS = 14800;

  private static final int FACEBOOK_START_TIME_MS = 10500;
  private static final int FACEBOOK_END_TIME_MS = 14600;

  private static final int WHATS_APP_START_TIME_MS = 10600;
  private static final int WHATS_APP_END_TIME_MS = 14700;

  private static final int HANGOUT_START_TIME_MS = 10800;
  private static final int HANGOUT_END_TIME_MS = 14800;

  private static final int TWITTER_START_TIME_MS = 10900;
  private static final int TWITTER_END_TIME_MS = 14900;

  private static final int GOOGLE_PLUS_START_TIME_MS = 10550;
  private static final int GOOGLE_PLUS_END_TIME_MS = 14650;

  private static final int DROPBOX_START_TIME_MS = 10650;
  private static final int DROPBOX_END_TIME_MS = 14750;

  private static final int SKYPE_START_TIME_MS = 10850;
  private static final int SKYPE_END_TIME_MS = 14850;

  private static final int MAIL_START_TIME_MS = 10950;
  private static final int MAIL_END_TIME_MS = 14950;

  private static final int TITLE_END_TIME_MS = 13800;

  /**
   * Views used only by this page; each one scheduled below must also be hidden in hideAllViews, or
   * it stays visible after deselection.
   */
  @BindView( R.id.fragment_onboarding_topLeftIconAndTextLayout )
  View mTopLeftIconAndTextLayout;

  @BindView( R.id.fragment_onboarding_topRightIconAndTextLayout )
  View mTopRightIconAndTextLayout;

  @BindView( R.id.fragment_onboarding_bottomLeftIconAndTextLayout )
  View mBottomLeftIconAndTextLayout;

  @BindView( R.id.fragment_onboarding_bottomRightIconAndTextLayout )
  View mBottomRightIconAndTextLayout;

  @BindView( R.id.fragment_onboarding_twitterIV )
  View mTwitterIV;

  @BindView( R.id.fragment_onboarding_whatsAppIV )
  View mWhatsAppIV;

  @BindView( R.id.fragment_onboarding_facebookIV )
  View mFacebookIV;

  @BindView( R.id.fragment_onboarding_hangoutIV )
  View mHangoutIV;

  @BindView( R.id.fragment_onboarding_googlePlusIV )
  View mGooglePlusIV;

  @BindView( R.id.fragment_onboarding_dropboxIV )
  View mDropboxIV;

  @BindView( R.id.fragment_onboarding_skypeIV )
  View mSkypeIV;

  @BindView( R.id.fragment_onboarding_mailIV )
  View mMailIV;

  @Override
  protected AssetFileDescriptor getAsset() throws IOException
  {
    return getContext().getAssets().openFd( "Yamaha02.mp4" );
  }

  @Override
  protected String getLoadingImageResource()
  {
    return "onboarding_background_2.png";
  }

  @Override
  protected void presetStrings( View view )
  {
    // The four labels are TextViews nested inside their layouts and are set once here; their
    // animation steps pass a null key, so these labels stay.
    final TextView topLeftTV = (TextView) mTopLeftIconAndTextLayout.findViewById( R.id.fragment_onboarding_topLeftIconAndTextTV );
    topLeftTV.setText( showString( StringKey.APP_DISTANCE ) );

    final TextView topRightTV = (TextView) mTopRightIconAndTextLayout.findViewById( R.id.fragment_onboarding_topRightIconAndTextTV );
    topRightTV.setText( showString( StringKey.APP_TIME ) );

    final TextView bottomLeftTV = (TextView) mBottomLeftIconAndTextLayout.findViewById( R.id.fragment_onboarding_bottomLeftIconAndTextTV );
    bottomLeftTV.setText( showString( StringKey.APP_TOP_SPEED ) );

    final TextView bottomRightTV = (TextView) mBottomRightIconAndTextLayout.findViewById( R.id.fragment_onboarding_bottomRightIconAndTextTV );
    bottomRightTV.setText( showString( StringKey.APP_LEAN_ANGLE ) );

    // The title is spread over up to three views as on the first page; the first line is always
    // set and any extra lines are dropped.
    String title = showString( StringKey.APP_SHARE_WITH_FRIENDS );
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
    // Reset before the calls; the order of title, data images and sharing must stay fixed because
    // the runnables are reused by position, fifteen pairs or thirty entries in all.
    mRunnableIndex = 0;

    // Unlike the first page, the title leaves with the standard exit rather than the rotating one.
    setTimingForTextAnimation( TITLE_START_TIME_MS, TITLE_END_TIME_MS, mLeftTitleContainer, null, AnimationType.STANDARD );

    setAnimationTimingForDataImages();

    setAnimationTimingForSharing();
  }

  private void setAnimationTimingForDataImages()
  {
    // First wave: the caption shows from 2200 to 9800 ms; the four layouts enter staggered between
    // 2000 and 2500 ms and leave between 9500 and 9800 ms, left ones with MIDDLE_LEFT and right
    // ones with MIDDLE_RIGHT.
    setTimingForTextAnimation( DATA_IMAGES_START_TIME_MS, DATA_IMAGES_END_TIME_MS, mFirstSlidingBottomTV, StringKey.APP_SHARE_RIDE_DATA_AND_IMAGES, AnimationType.STANDARD );

    setTimingForTextAnimation( TOP_LEFT_ICON_START_TIME_MS, TOP_LEFT_ICON_END_TIME_MS, mTopLeftIconAndTextLayout, null, AnimationType.MIDDLE_LEFT );

    setTimingForTextAnimation( TOP_RIGHT_ICON_START_TIME_MS, TOP_RIGHT_ICON_END_TIME_MS, mTopRightIconAndTextLayout, null, AnimationType.MIDDLE_RIGHT );

    setTimingForTextAnimation( BOTTOM_LEFT_ICON_START_TIME_MS, BOTTOM_LEFT_ICON_END_TIME_MS, mBottomLeftIconAndTextLayout, null, AnimationType.MIDDLE_LEFT );

    setTimingForTextAnimation( BOTTOM_RIGHT_ICON_START_TIME_MS, BOTTOM_RIGHT_ICON_END_TIME_MS, mBottomRightIconAndTextLayout, null, AnimationType.MIDDLE_RIGHT );
  }

  private void setAnimationTimingForSharing()
  {
    // Second wave: the caption shows from 10800 to 14800 ms; the eight icons enter between 10500
    // and 10950 ms and leave between 14600 and 14950 ms, each staying 4000 or 4100 ms. The
    // animation types run left, offset left, offset right, right, twice.
    setTimingForTextAnimation( SOCIAL_NETWORKS_START_TIME_MS, SOCIAL_NETWORKS_END_TIME_MS, mSecondSlidingBottomTV, StringKey.APP_ON_YOUR_FAVOURITE_SOCIAL_NETWORKS, AnimationType.STANDARD );

    setTimingForTextAnimation( FACEBOOK_START_TIME_MS, FACEBOOK_END_TIME_MS, mFacebookIV, null, AnimationType.MIDDLE_LEFT );

    setTimingForTextAnimation( WHATS_APP_START_TIME_MS, WHATS_APP_END_TIME_MS, mWhatsAppIV, null, AnimationType.MIDDLE_OFFSET_LEFT );

    setTimingForTextAnimation( HANGOUT_START_TIME_MS, HANGOUT_END_TIME_MS, mHangoutIV, null, AnimationType.MIDDLE_OFFSET_RIGHT );

    setTimingForTextAnimation( TWITTER_START_TIME_MS, TWITTER_END_TIME_MS, mTwitterIV, null, AnimationType.MIDDLE_RIGHT );

    setTimingForTextAnimation( GOOGLE_PLUS_START_TIME_MS, GOOGLE_PLUS_END_TIME_MS, mGooglePlusIV, null, AnimationType.MIDDLE_LEFT );

    setTimingForTextAnimation( DROPBOX_START_TIME_MS, DROPBOX_END_TIME_MS, mDropboxIV, null, AnimationType.MIDDLE_OFFSET_LEFT );

    setTimingForTextAnimation( SKYPE_START_TIME_MS, SKYPE_END_TIME_MS, mSkypeIV, null, AnimationType.MIDDLE_OFFSET_RIGHT );

    setTimingForTextAnimation( MAIL_START_TIME_MS, MAIL_END_TIME_MS, mMailIV, null, AnimationType.MIDDLE_RIGHT );
  }

  @Override
  protected void hideAllViews()
  {
    // Mirrors the views scheduled above, so after deselection or onStop none of them stays
    // visible.
    hideAnimatedView( mTopLeftIconAndTextLayout );
    hideAnimatedView( mTopRightIconAndTextLayout );
    hideAnimatedView( mBottomLeftIconAndTextLayout);
    hideAnimatedView( mBottomRightIconAndTextLayout );
    hideAnimatedView( mFacebookIV );
    hideAnimatedView( mWhatsAppIV );
    hideAnimatedView( mHangoutIV );
    hideAnimatedView( mTwitterIV );
    hideAnimatedView( mGooglePlusIV );
    hideAnimatedView( mDropboxIV );
    hideAnimatedView( mSkypeIV );
    hideAnimatedView( mMailIV );
  }

}
