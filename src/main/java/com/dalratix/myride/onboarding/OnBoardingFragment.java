/*
 * Shows one onboarding page: a video drawn into a TextureView, with text and icon views sliding in
 * and out on a fixed timetable. newInstance picks the concrete page for a position and stores that
 * position in the arguments. onAttach and onCreate then fetch the host's OnBoardingListener and
 * ask it whether this page is selected. Playback is handed to the host through prepareMediaPlayer
 * once a Surface exists and the page is selected, in whichever order those happen. Subclasses
 * supply the video, the loading image and a startAnimations that queues delayed runnables through
 * setTimingForTextAnimation. Deselection and onStop cancel those runnables and hide the animated
 * views.
 */
package com.dalratix.myride.onboarding;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalratix.myride.R;
import com.dalratix.myride.base.BaseFragment;
import com.dalratix.myride.helper.MediaUtils;
import com.dalratix.myride.string_resources.StringKey;

import java.io.IOException;
import java.util.ArrayList;

import timber.log.Timber;

public abstract class OnBoardingFragment extends BaseFragment implements TextureView.SurfaceTextureListener
{
  private static final String ON_BOARDING_POSITION_EXTRA = "ON_BOARDING_POSITION_EXTRA";

  /**
   * Floats, so the ratios in updateTextureViewSize use floating division; the view's measured size
   * is compared against this 1080 by 1920 frame.
   */
  private static final float VIDEO_WIDTH = 1080;
  private static final float VIDEO_HEIGHT = 1920;


  @BindView( R.id.fragment_onboarding_frameLayout )
  FrameLayout mRootView;

  @BindView( R.id.fragment_onboarding_leftTitleContainer )
  View mLeftTitleContainer;

  @BindView( R.id.fragment_onboarding_leftFirstTitleTV )
  TextView mLeftFirstTitleTV;

  @BindView( R.id.fragment_onboarding_leftSecondTitleTV )
  TextView mLeftSecondTitleTV;

  @BindView( R.id.fragment_onboarding_leftThirdTitleTV )
  TextView mLeftThirdTitleTV;

  @BindView( R.id.fragment_onboarding_firstSlidingBottomTV )
  TextView mFirstSlidingBottomTV;

  @BindView( R.id.fragment_onboarding_secondSlidingBottomTV )
  TextView mSecondSlidingBottomTV;

  @BindView( R.id.fragment_onboarding_bottomSlidingBottomTV )
  TextView mBottomSlidingBottomTV;

  @BindView( R.id.fragment_onboarding_textureView )
  TextureView mTextureView;

  @BindView ( R.id.fragment_onboarding_loadingImageView )
  ImageView mLoadingImageView;

  /**
   * Set in onAttach and used from onCreate onward, so it is non-null for the rest of the
   * lifecycle.
   */
  protected OnBoardingListener mOnBoardingListener;
  /**
   * Opened in onCreateView and closed there before being replaced when the view is created again;
   * it is passed to the host together with the surface.
   */
  protected AssetFileDescriptor mAssetFileDescriptor;
  /**
   * Starts from the host's answer in onCreate and is then changed only by onSelected and
   * onDeselected; playback is requested only while it is true.
   */
  protected boolean mIsSelected;
  /**
   * Bound to the main looper, so the delayed animation steps run on the UI thread that owns the
   * views.
   */
  protected Handler mHandler;

  /**
   * Null until the SurfaceTexture becomes available and again after it is destroyed; onSelected
   * checks it to decide whether playback can be requested yet.
   */
  private Surface mSurface;

  /**
   * Index in mRunnables of the next step to schedule; subclasses reset it to 0 at the start of
   * startAnimations so a replay reuses the cached runnables in order.
   */
  protected int mRunnableIndex;
  protected ArrayList<Runnable> mRunnables;
  protected int mOnBoardingPosition;

  /**
   * Position 0 gives OnBoardingFragment1, 1 gives OnBoardingFragment2, and any other value,
   * negative ones included, gives OnBoardingFragment3; the position is kept in the fragment's
   * arguments.
   */
  public static OnBoardingFragment newInstance(int onBoardingPosition )
  {
    OnBoardingFragment onBoardingFragment;
    switch (onBoardingPosition)
    {
      case 0:
        onBoardingFragment = new OnBoardingFragment1();
        break;

      case 1:
        onBoardingFragment = new OnBoardingFragment2();
        break;

      default:
        onBoardingFragment = new OnBoardingFragment3();
    }

    Bundle positionBundle = new Bundle();
    positionBundle.putInt( ON_BOARDING_POSITION_EXTRA, onBoardingPosition );

    onBoardingFragment.setArguments( positionBundle );

    return onBoardingFragment;
  }

  @Override
  public void onCreate( Bundle savedInstanceState )
  {
    super.onCreate( savedInstanceState );
    mHandler = new Handler( Looper.getMainLooper() );
    mRunnables = new ArrayList<>();

    // Relies on onAttach having already set mOnBoardingListener, and on the arguments set by
    // newInstance; a fragment created without them fails here.
    Bundle bundle = getArguments();
    mOnBoardingPosition = bundle.getInt( ON_BOARDING_POSITION_EXTRA );
    mIsSelected = mOnBoardingListener.isSelectedView( mOnBoardingPosition );
  }

  @Override
  protected String getScreenName()
  {
    return null;
  }

  @Override
  protected void presetStrings( View view ){}

  protected abstract void startAnimations();

  @Override
  public void onAttach( Context context )
  {
    super.onAttach( context );
    try
    {
      // The host context must implement OnBoardingListener; if it does not, the cast failure is
      // rethrown with a message that names the context.
      mOnBoardingListener = (OnBoardingListener) context;
    }
    catch(ClassCastException e )
    {
      throw new ClassCastException( context.toString() + " must implement OnBoardingListener" );
    }
  }

  protected abstract AssetFileDescriptor getAsset() throws IOException;

  protected abstract String getLoadingImageResource();

  @Override
  public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle bundle )
  {
    View root = inflater.inflate( R.layout.fragment_onboarding, container, false );
    ButterKnife.bind( this, root );

    try
    {
      // The view can be created more than once for the same fragment, so a descriptor left from
      // the previous view is closed before the new one is opened.
      if ( mAssetFileDescriptor != null )
      {
        mAssetFileDescriptor.close();
      }
      mAssetFileDescriptor = getAsset();

      // Only reached when the asset opened; on IOException the new TextureView gets no surface
      // listener, so no playback is requested and an error is shown instead.
      mTextureView.setSurfaceTextureListener( this );
    }
    catch ( IOException e )
    {
      Timber.e( e.getMessage() );
      showError( showString(StringKey.APP_UNABLE_TO_PLAY_VIDEO), mRootView, null );
    }

    // The loading image is set whether or not the video opened.
    Bitmap loadingImage = MediaUtils.getBitmapFromAsset( getContext(), getLoadingImageResource() );
    mLoadingImageView.setImageBitmap( loadingImage );

    Timber.d( "Creating onboarding view: " + mOnBoardingPosition );

    return root;
  }

  @Override
  public void onViewCreated( final View view, Bundle savedInstanceState )
  {
    super.onViewCreated( view, savedInstanceState );

    ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
    if( viewTreeObserver.isAlive())
    {
      // Waits for the first layout pass, when the root's real size is known, then removes itself
      // so the scaling runs once; it is skipped if the fragment is already being removed.
      viewTreeObserver.addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener()
      {
        @Override
        public void onGlobalLayout()
        {
          ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
          viewTreeObserver.removeOnGlobalLayoutListener( this );

          if( !isRemoving())
          {
            updateTextureViewSize( view.getWidth(), view.getHeight());
          }
        }
      });
    }
  }

  /**
   * Computes per-axis scale factors from the ratio of view size to the 1080x1920 frame and applies
   * them as a TextureView transform about the view's centre. A view that exceeds the frame in
   * neither dimension keeps its default transform. Example for a view of 1200x1800, where only the
   * width exceeds: scaleY = (1200/1080)/(1800/1920) ≈ 1.111/0.9375 ≈ 1.185 and scaleX stays 1.
   */
  private void updateTextureViewSize(int viewWidth, int viewHeight)
  {
    float scaleX = 1f;
    float scaleY = 1f;

    // Both dimensions exceed; for a view of 1440x2560 this gives scaleX = 2560/1920 ≈ 1.333 and
    // scaleY = 1440/1080 ≈ 1.333.
    if(VIDEO_WIDTH < viewWidth && VIDEO_HEIGHT < viewHeight )
    {
      scaleX = viewHeight / VIDEO_HEIGHT;
      scaleY = viewWidth/ VIDEO_WIDTH;
    }
    else if(viewWidth > VIDEO_WIDTH)
    {
      scaleY = viewWidth / VIDEO_WIDTH / ( viewHeight / VIDEO_HEIGHT );
    }
    else if(viewHeight > VIDEO_HEIGHT)
    {
      // Only the height exceeds; for a view of 1000x2000, scaleX = (2000/1920)/(1000/1080) ≈
      // 1.042/0.926 ≈ 1.125.
      scaleX = viewHeight / VIDEO_HEIGHT / ( viewWidth / VIDEO_WIDTH );
    }
    else
    {
      return;
    }

    // Integer halves of the view size, used as the pivot so the scale is applied about the centre.
    int pivotPointX = viewWidth / 2;
    int pivotPointY = viewHeight / 2;

    Matrix matrix = new Matrix();
    matrix.setScale( scaleX, scaleY, pivotPointX, pivotPointY );

    mTextureView.setTransform( matrix );
    mTextureView.setLayoutParams(new FrameLayout.LayoutParams( viewWidth, viewHeight ) );
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1 )
  {
    Timber.d( "SurfaceTextureAvailable: " + getPosition() );
    mSurface = new Surface( surfaceTexture );
    // The surface is kept either way; if the page is not selected yet, onSelected passes it to the
    // host later.
    if( mIsSelected )
    {
      mOnBoardingListener.prepareMediaPlayer( mSurface, mAssetFileDescriptor, this );
    }
  }

  @Override
  public void onSurfaceTextureSizeChanged( SurfaceTexture surfaceTexture, int i, int i1 ){}

  @Override
  public boolean onSurfaceTextureDestroyed( SurfaceTexture surfaceTexture )
  {
    Timber.d( "onSurfaceTextureDestroyed: " + getPosition() );
    // The wrapping Surface is released and cleared so that onSelected never passes a released
    // surface; returning true tells the TextureView that it may release the SurfaceTexture itself.
    if ( mSurface != null )
    {
      mSurface.release();
    }
    mSurface = null;
    return true;
  }

  @Override
  public void onSurfaceTextureUpdated( SurfaceTexture surfaceTexture ){}

  /**
   * Second path to playback: if the surface already exists, the host is asked to prepare now;
   * otherwise onSurfaceTextureAvailable does it when the surface arrives, because mIsSelected is
   * already true.
   */
  protected void onSelected()
  {
    Timber.d( "onSelected " + mOnBoardingPosition );
    mIsSelected = true;
    if ( mSurface != null )
    {
      Timber.d( "Starting video: " + getPosition() );
      mOnBoardingListener.prepareMediaPlayer( mSurface, mAssetFileDescriptor, this );
    }
  }

  protected void onDeselected()
  {
    // The guard makes a repeated deselection do nothing; otherwise it cancels pending steps and
    // hides the views that are already shown.
    if (mIsSelected)
    {
      Timber.d("onDeselected " + mOnBoardingPosition);
      mIsSelected = false;
      stopAnimations();
      hideAllCommonViews();
    }
  }

  /**
   * Only delegates to the subclass's startAnimations, which makes the schedule startable from
   * outside the hierarchy.
   */
  public void showTextureViewAndStartAnimations()
  {
    startAnimations();
  }

  /**
   * Schedules two steps on the same view: the entrance animation at startTimingMillis and the exit
   * animation at endTimingMillis, both measured from this call. Each step sets the text when a key
   * is given, so the text is the same at the exit.
   */
  protected void setTimingForTextAnimation( int startTimingMillis, int endTimingMillis, View textContainer, StringKey textStringKey, AnimationType animationType )
  {
    setTimingForAnimation( startTimingMillis, textContainer, textStringKey, animationType.mStartAnimationRes );
    setTimingForAnimation( endTimingMillis, textContainer, textStringKey, animationType.mEndAnimationRes );
  }

  /**
   * Runnables are cached by call order. When mRunnables already holds one at mRunnableIndex, that
   * runnable is posted again as it is, with the view, key and animation it captured first, and
   * this call's arguments are ignored. So startAnimations must make the same calls in the same
   * order every time. Keeping the same instances lets stopAnimations cancel them, because
   * removeCallbacks matches by identity.
   */
  protected void setTimingForAnimation( int timingMillis, final View textContainer, final StringKey stringKey, final int animationId )
  {
    Runnable runnable;

    if ( mRunnables.size() > mRunnableIndex )
    {
      runnable = mRunnables.get( mRunnableIndex );
    }
    else
    {
      runnable = new Runnable()
      {
        @Override
        public void run()
        {
          // A view given a key must be a TextView; containers animated with a null key keep their
          // current text.
          if ( stringKey != null )
          {
            ( (TextView) textContainer ).setText( showString(stringKey ));
          }
          startAnimation( textContainer, animationId );
        }
      };
      mRunnables.add( runnable );
    }

    mHandler.postDelayed( runnable, timingMillis );
    mRunnableIndex++;
  }

  private void startAnimation( View textView, int animationId )
  {
    // Does nothing unless the fragment is visible, so a step that fires while the page is hidden
    // leaves its view invisible.
    if( isVisible())
    {
      Animation animation = AnimationUtils.loadAnimation( getContext(), animationId );
      textView.startAnimation( animation );
      textView.setVisibility( View.VISIBLE );
    }
  }

  /**
   * Removes only steps that have not run yet; animations that are already running are cleared by
   * hideAllCommonViews. The null checks cover calls made before onCreate has created the list and
   * the handler.
   */
  private void stopAnimations()
  {
    if ( mRunnables != null && mHandler != null )
    {
      for ( Runnable runnable : mRunnables )
      {
        mHandler.removeCallbacks( runnable );
      }
    }
  }

  protected abstract void hideAllViews();

  protected void hideAllCommonViews()
  {
    // mRootView is null before the views are bound, and then nothing is hidden; otherwise the
    // shared views are hidden first and the subclass's own views after them.
    if( mRootView != null )
    {
      Timber.d( "Hiding all views" );

      hideAnimatedView( mLeftTitleContainer );
      hideAnimatedView( mFirstSlidingBottomTV );
      hideAnimatedView( mSecondSlidingBottomTV );
      hideAnimatedView( mBottomSlidingBottomTV );

      hideAllViews();
    }
  }

  protected void hideAnimatedView(View animatedView )
  {
    animatedView.clearAnimation();
    // INVISIBLE keeps the view's space in the layout, so the next entrance animation starts from
    // the same place.
    animatedView.setVisibility( View.INVISIBLE );
  }

  @Override
  public void onStart()
  {
    Timber.d( "onStart " + mOnBoardingPosition );
    // Requests playback again when the page comes back while it is still selected.
    if ( mIsSelected )
    {
      onSelected();
    }
    super.onStart();
  }

  @Override
  public void onStop()
  {
    Timber.d( "onStop " + mOnBoardingPosition );
    // Cancelling before hiding stops a pending step from making a view visible again.
    stopAnimations();
    hideAllCommonViews();
    super.onStop();
  }

  public int getPosition()
  {
    return mOnBoardingPosition;
  }

  /**
   * Implemented by the host context: isSelectedView sets the initial selection, and
   * prepareMediaPlayer receives the surface, the open descriptor and this fragment.
   */
  public interface OnBoardingListener
  {
    boolean isSelectedView( int position );
    void prepareMediaPlayer( Surface surface, AssetFileDescriptor assetFileDescriptor, OnBoardingFragment onBoardingFragment );
    void onShowNextButton();
  }

  /**
   * Pairs an entrance animation resource with an exit one; setTimingForTextAnimation plays the
   * first at the start time and the second at the end time.
   */
  protected enum AnimationType
  {
    STANDARD( R.anim.slide_in_from_right, R.anim.slide_out_to_left ),
    MIDDLE_LEFT( R.anim.slide_in_from_right_to_middle_left, R.anim.slide_out_to_left_from_middle_left ),
    MIDDLE_OFFSET_RIGHT( R.anim.slide_in_from_right_to_offset_middle_right, R.anim.slide_out_to_left_from_offset_middle_right ),
    MIDDLE_OFFSET_LEFT( R.anim.slide_in_from_right_to_offset_middle_left, R.anim.slide_out_to_left_from_offset_middle_left ),
    MIDDLE_RIGHT( R.anim.slide_in_from_right_to_middle_right, R.anim.slide_out_to_left_from_middle_right ),
    TITLE_ROTATION( R.anim.slide_in_from_right, R.anim.slide_out_top_rotate_scale );

    public final int mStartAnimationRes;
    public final int mEndAnimationRes;

    AnimationType( int startAnimationRes, int endAnimationRes )
    {
      mStartAnimationRes = startAnimationRes;
      mEndAnimationRes = endAnimationRes;
    }
  }
}
