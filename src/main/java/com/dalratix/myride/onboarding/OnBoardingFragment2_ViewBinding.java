/*
 * Binds the extra views of OnBoardingFragment2 on top of the views that the parent binding already
 * handles, and releases them again. The constructor first lets the superclass look up the shared
 * views, then looks up four corner layouts and eight icon views by id in the same source view.
 * unbind clears these twelve fields first and then hands over to the superclass, so the shared
 * fields are cleared as well. unbind succeeds only once per instance.
 */
package com.dalratix.myride.onboarding;

import android.view.View;

import butterknife.internal.Utils;

import com.dalratix.myride.R;

public class OnBoardingFragment2_ViewBinding extends OnBoardingFragment_ViewBinding {
  /**
   * Kept only so unbind can reach the fragment; setting it to null marks this binding as cleared.
   */
  private OnBoardingFragment2 target;

  public OnBoardingFragment2_ViewBinding(OnBoardingFragment2 target, View source) {
    // Runs first so the shared fields are bound before the page-specific ones; a missing shared
    // view fails here before any field below is touched.
    super(target, source);

    this.target = target;

    // findRequiredView throws if the id is not in the source hierarchy, and its message names the
    // field that could not be bound.
    target.mTopLeftIconAndTextLayout = Utils.findRequiredView(source, R.id.fragment_onboarding_topLeftIconAndTextLayout, "field 'mTopLeftIconAndTextLayout'");
    target.mTopRightIconAndTextLayout = Utils.findRequiredView(source, R.id.fragment_onboarding_topRightIconAndTextLayout, "field 'mTopRightIconAndTextLayout'");
    target.mBottomLeftIconAndTextLayout = Utils.findRequiredView(source, R.id.fragment_onboarding_bottomLeftIconAndTextLayout, "field 'mBottomLeftIconAndTextLayout'");
    target.mBottomRightIconAndTextLayout = Utils.findRequiredView(source, R.id.fragment_onboarding_bottomRightIconAndTextLayout, "field 'mBottomRightIconAndTextLayout'");

    target.mFacebookIV = Utils.findRequiredView(source, R.id.fragment_onboarding_facebookIV, "field 'mFacebookIV'");
    target.mWhatsAppIV = Utils.findRequiredView(source, R.id.fragment_onboarding_whatsAppIV, "field 'mWhatsAppIV'");
    target.mHangoutIV = Utils.findRequiredView(source, R.id.fragment_onboarding_hangoutIV, "field 'mHangoutIV'");
    target.mTwitterIV = Utils.findRequiredView(source, R.id.fragment_onboarding_twitterIV, "field 'mTwitterIV'");
    target.mGooglePlusIV = Utils.findRequiredView(source, R.id.fragment_onboarding_googlePlusIV, "field 'mGooglePlusIV'");
    target.mDropboxIV = Utils.findRequiredView(source, R.id.fragment_onboarding_dropboxIV, "field 'mDropboxIV'");
    target.mSkypeIV = Utils.findRequiredView(source, R.id.fragment_onboarding_skypeIV, "field 'mSkypeIV'");
    target.mMailIV = Utils.findRequiredView(source, R.id.fragment_onboarding_mailIV, "field 'mMailIV'");
  }

  @Override
  public void unbind() {
    OnBoardingFragment2 target = this.target;
    // A second call finds null here and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopLeftIconAndTextLayout = null;
    target.mTopRightIconAndTextLayout = null;
    target.mBottomLeftIconAndTextLayout = null;
    target.mBottomRightIconAndTextLayout = null;

    target.mFacebookIV = null;
    target.mWhatsAppIV = null;
    target.mHangoutIV = null;
    target.mTwitterIV = null;
    target.mGooglePlusIV = null;
    target.mDropboxIV = null;
    target.mSkypeIV = null;
    target.mMailIV = null;

    // Called last; the parent keeps its own target reference, so its guard and its field clearing
    // run independently of this class.
    super.unbind();
  }
}
