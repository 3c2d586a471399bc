/*
 * Links the onboarding fragment's view fields to views in its layout, and unlinks them again. The
 * constructor looks up ten views by id in the source view: the root frame, the texture view, the
 * loading image, the title container with its three title texts, and three bottom sliding texts.
 * unbind sets those fields to null. Subclass bindings call it after clearing their own fields.
 */
package com.dalratix.myride.onboarding;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalratix.myride.R;

public class OnBoardingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings were already cleared.
   */
  private OnBoardingFragment target;

  public OnBoardingFragment_ViewBinding(OnBoardingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class, so
    // a layout change surfaces here and not as a later cast error.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.fragment_onboarding_frameLayout, "field 'mRootView'", FrameLayout.class);
    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.fragment_onboarding_textureView, "field 'mTextureView'", TextureView.class);
    target.mLoadingImageView = Utils.findRequiredViewAsType(source, R.id.fragment_onboarding_loadingImageView, "field 'mLoadingImageView'", ImageView.class);

    // Kept as a plain View without a type check, so any view type with this id is accepted.
    target.mLeftTitleContainer = Utils.findRequiredView(source, R.id.fragment_onboarding_leftTitleContainer, "field 'mLeftTitleContainer'");
    target.mLeftFirstTitleTV = Utils.findRequiredViewAsType(source, R.id.fragment_onboarding_leftFirstTitleTV, "field 'mLeftFirstTitleTV'", TextView.class);
    target.mLeftSecondTitleTV = Utils.findRequiredViewAsType(source, R.id.fragment_onboarding_leftSecondTitleTV, "field 'mLeftSecondTitleTV'", TextView.class);
    target.mLeftThirdTitleTV = Utils.findRequiredViewAsType(source, R.id.fragment_onboarding_leftThirdTitleTV, "field 'mLeftThirdTitleTV'", TextView.class);

    target.mFirstSlidingBottomTV = Utils.findRequiredViewAsType(source, R.id.fragment_onboarding_firstSlidingBottomTV, "field 'mFirstSlidingBottomTV'", TextView.class);
    target.mSecondSlidingBottomTV = Utils.findRequiredViewAsType(source, R.id.fragment_onboarding_secondSlidingBottomTV, "field 'mSecondSlidingBottomTV'", TextView.class);
    target.mBottomSlidingBottomTV = Utils.findRequiredViewAsType(source, R.id.fragment_onboarding_bottomSlidingBottomTV, "field 'mBottomSlidingBottomTV'", TextView.class);
  }

  @Override
  public void unbind() {
    OnBoardingFragment target = this.target;
    // Guards against unbinding twice, including through a subclass that calls this after its own
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call fails at the guard above.
    this.target = null;

    // Dropping these references stops the fragment from holding onto views of the released layout.
    target.mRootView = null;
    target.mTextureView = null;
    target.mLoadingImageView = null;
    target.mLeftTitleContainer = null;
    target.mLeftFirstTitleTV = null;
    target.mLeftSecondTitleTV = null;
    target.mLeftThirdTitleTV = null;

    target.mFirstSlidingBottomTV = null;
    target.mSecondSlidingBottomTV = null;
    target.mBottomSlidingBottomTV = null;
  }
}
