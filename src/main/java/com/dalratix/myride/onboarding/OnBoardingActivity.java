/*
 * Runs a three-page onboarding flow in a ViewPager with a page indicator and a Next button. The
 * inner adapter builds page fragments lazily into mFragments, and onPageSelected tells each built
 * fragment whether it is selected and switches the button between Next and Start. A single
 * MediaPlayer is shared by all pages: a fragment hands over its surface and video asset through
 * prepareMediaPlayer, and playback loops on completion. onStart attaches a fresh adapter and
 * listener, and onStop releases the player and clears the fragments, so each start rebuilds
 * everything. On the last page the button records that onboarding was seen and opens
 * StartActivity.
 */
package com.dalratix.myride.onboarding;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalratix.myride.R;
import com.dalratix.myride.base.BaseActivity;
import com.dalratix.myride.login.StartActivity;
import com.dalratix.myride.string_resources.StringKey;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import timber.log.Timber;

public class OnBoardingActivity extends BaseActivity
        implements ViewPager.OnPageChangeListener, OnBoardingFragment.OnBoardingListener {

    public static final int NUM_ONBOARDING_SCREENS = 3;
    /**
     * Index of the final page: with 3 screens this is 2.
     */
    private static final int LAST_ONBOARDING_SCREEN = NUM_ONBOARDING_SCREENS - 1;
    @BindView(R.id.activity_onboarding_viewPager)
    ViewPager mPager;
    @BindView(R.id.activity_onboarding_pageIndicator)
    CircleIndicator mPageIndicator;
    @BindView(R.id.activity_onboarding_nextButton)
    Button mNextButton;

    /**
     * Fragments indexed by page, filled in order by the adapter and cleared in onStop.
     */
    private List<OnBoardingFragment> mFragments = new ArrayList<>();
    /**
     * Last selected page; it is kept across onStop so onStart can return the pager to it.
     */
    private int mCurrentPosition;

    /**
     * Null until the first prepare and again after onStop releases it.
     */
    private MediaPlayer mMediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_onboarding);
        ButterKnife.bind(this);

        mCurrentPosition = 0;

        // Looks up the same view id that ButterKnife.bind already assigned to this field.
        mPager = findViewById(R.id.activity_onboarding_viewPager);
    }

    @Override
    protected void presetStrings() {
        mNextButton.setText(showString(StringKey.APP_NEXT));
    }

    @Override
    public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
        mCurrentPosition = position;

        Timber.d("Want to start on selected: " + mCurrentPosition);

        // Select the current page's fragment and deselect all others
        for (int i = 0; i < NUM_ONBOARDING_SCREENS; i++) {
            // Skips indexes the adapter has not built yet, so the list is never read out of range.
            if (mFragments.size() > i) {
                if (i != mCurrentPosition) {
                    mFragments.get(i).onDeselected();
                } else {
                    mFragments.get(i).onSelected();
                }
            }
        }

        // Hiding the button first lets showNextButton's visibility check pass, so the fade replays
        // on the last page; on other pages the button stays hidden until a fragment calls
        // onShowNextButton.
        mNextButton.setVisibility(View.INVISIBLE);
        if (mCurrentPosition == LAST_ONBOARDING_SCREEN) {
            mNextButton.setText(showString(StringKey.APP_START));
            showNextButton();
        } else {
            mNextButton.setText(showString(StringKey.APP_NEXT));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @OnClick(R.id.activity_onboarding_nextButton)
    public void nextPage() {
        if (mPager.getCurrentItem() != LAST_ONBOARDING_SCREEN) {
            mPager.setCurrentItem(mPager.getCurrentItem() + 1);
        } else {
            // Marks onboarding as seen before leaving; finish removes this activity, so Back from
            // StartActivity does not return here.
            getConfigPreferences().seenOnboarding().set(true);
            startActivity(new Intent(this, StartActivity.class));
            finish();
        }
    }

    @Override
    public void onShowNextButton() {
        showNextButton();
    }

    private void showNextButton() {
        // Animates only when the button is not already visible, so repeated calls, such as one per
        // video loop, don't restart the fade.
        if (mNextButton.getVisibility() != View.VISIBLE) {
            // Fades alpha from 0 to 1 over 1000 ms.
            ObjectAnimator buttonAppearAnimation = ObjectAnimator.ofFloat(mNextButton, "alpha", 0, 1);
            buttonAppearAnimation.setDuration(1000);
            buttonAppearAnimation.start();
            mNextButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isSelectedView(int position) {
        return (position == mCurrentPosition);
    }

    /**
     * Creates the player on the first call; on later calls it stops and resets it so a new data
     * source can be set. Preparation runs asynchronously and onPrepared starts playback. On error
     * it logs and prepares again with the same surface, asset and fragment.
     */
    @Override
    public void prepareMediaPlayer(final Surface surface,
                                   final AssetFileDescriptor afd,
                                   final OnBoardingFragment fragment) {
        try {
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
            } else {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.reset();
            }
            // Plays only the asset's byte range, since the descriptor may point into a larger
            // file.
            mMediaPlayer.setDataSource(afd.getFileDescriptor(),
                                       afd.getStartOffset(),
                                       afd.getLength());
            mMediaPlayer.setSurface(surface);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    startVideoAndAnimations(fragment, true);
                }
            });
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Timber.e("MediaPlayer error: " + what);
                    prepareMediaPlayer(surface, afd, fragment);
                    return false;
                }
            });
            mMediaPlayer.prepareAsync();
        } catch (Exception ex) {
            Timber.e(ex.getMessage());
        }
    }

    /**
     * With delayAnimations true (first prepare), the fragment's texture view and animations wait
     * until the first video frame renders; with false (each replay), animations start at once.
     */
    private void startVideoAndAnimations(final OnBoardingFragment fragment, boolean delayAnimations) {
        Timber.d("MediaPlayer prepared for: " + fragment.getPosition());

        if (delayAnimations) {
            mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        fragment.showTextureViewAndStartAnimations();
                        return true;
                    }
                    return false;
                }
            });
        } else {
            fragment.startAnimations();
        }

        mMediaPlayer.start();
        // Each completion shows the Next button and calls this method again with delayAnimations
        // false, which restarts the completed player from the beginning, so the video loops.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Timber.d("Video " + fragment.getPosition() + " onCompletion. starting over");
                onShowNextButton();
                startVideoAndAnimations(fragment, false);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves to the previous page; only on page 0 does the default Back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && mPager.getCurrentItem() != 0) {
            mPager.setCurrentItem(mPager.getCurrentItem() - 1, true);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Builds a new adapter on every start, because onStop detached the old one and cleared the
        // fragment list.
        OnBoardingAdapter adapter = new OnBoardingAdapter(getSupportFragmentManager());
        mPager.setAdapter(adapter);
        mPager.addOnPageChangeListener(this);
        mPageIndicator.setViewPager(mPager);

        mPager.setCurrentItem(mCurrentPosition);
        // Selects the restored page's fragment directly, but only if the adapter has already built
        // it.
        if (mFragments.size() > mCurrentPosition) {
            mFragments.get(mCurrentPosition).onSelected();
        }
    }

    @Override
    protected void onStop() {
        Timber.d("onStop");
        // Releases the player before detaching the pager and adapter.
        stopAndReleaseMediaPlayer();
        mPager.removeOnPageChangeListener(this);
        mPager.setAdapter(null);
        mPageIndicator.setViewPager(null);
        mFragments.clear();
        super.onStop();
    }

    private void stopAndReleaseMediaPlayer() {
        // Stops only a playing player; nulling the field makes the next prepare create a new one.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public String getScreenName() {
        return "OnBoarding";
    }

    private class OnBoardingAdapter extends FragmentStatePagerAdapter {

        public OnBoardingAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public OnBoardingFragment getItem(final int position) {
            // Builds every missing fragment up to the requested position in order, so list index
            // equals page index; for example, a first request for page 2 on an empty list creates
            // pages 0, 1 and 2.
            for (int i = 0; i <= position; i++) {
                if (mFragments.size() <= i) {
                    mFragments.add(i, OnBoardingFragment.newInstance(i));
                }
            }
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return NUM_ONBOARDING_SCREENS;
        }
    }
}
