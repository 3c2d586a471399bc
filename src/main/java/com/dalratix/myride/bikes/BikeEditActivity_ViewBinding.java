/*
 * Binds BikeEditActivity's toolbar, rider bar, progress bar, detail text fields with their input
 * layouts, and ownership radio group on top of the shared add-bike bindings. None of these views
 * gets a click listener here, so unbind only has to null the fields before delegating to the
 * superclass. Construction must follow setContentView and run on the UI thread.
 */
package com.dalratix.myride.bikes;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.dalratix.myride.R;
import com.dalratix.myride.views.themed.ThemedProgressBar;
import com.dalratix.myride.views.themed.ThemedRadioButton;
import com.dalratix.myride.views.themed.ThemedRiderBar;
import com.dalratix.myride.views.themed.ThemedTextInputLayout;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

public class BikeEditActivity_ViewBinding extends AbstractAddBikeActivity_ViewBinding {
  /**
   * Typed reference to the same activity the superclass holds, so the edit-only fields can be
   * assigned; nulled on unbind.
   */
  private BikeEditActivity target;

  @UiThread
  public BikeEditActivity_ViewBinding(BikeEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The superclass binds photo, brand and model first. Any required id missing from the edit
   * layout makes construction throw, so that layout must contain the shared views too.
   */
  @UiThread
  public BikeEditActivity_ViewBinding(BikeEditActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.menu_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.menu_toolbar_title, "field 'mToolbarTitle'", ThemedToolbarTitleTextView.class);
    target.mThemedRiderBar = Utils.findRequiredViewAsType(source, R.id.activity_bike_edit_riderBar, "field 'mThemedRiderBar'", ThemedRiderBar.class);
    target.mDetailsPB = Utils.findRequiredViewAsType(source, R.id.activity_bike_edit_progressBar, "field 'mDetailsPB'", ThemedProgressBar.class);
    // Each EditText is bound next to its ThemedTextInputLayout. Both are required, so removing
    // either from the layout makes binding fail.
    target.mYearEditText = Utils.findRequiredViewAsType(source, R.id.activity_bike_edit_yearET, "field 'mYearEditText'", EditText.class);
    target.mYearInputLayout = Utils.findRequiredViewAsType(source, R.id.activity_bike_edit_yearInputLayout, "field 'mYearInputLayout'", ThemedTextInputLayout.class);
    target.mNickNameEditText = Utils.findRequiredViewAsType(source, R.id.activity_bike_edit_nickNameET, "field 'mNickNameEditText'", EditText.class);
    target.mNickNameInputLayout = Utils.findRequiredViewAsType(source, R.id.activity_bike_edit_nickNameInputLayout, "field 'mNickNameInputLayout'", ThemedTextInputLayout.class);
    target.mVINumberEditText = Utils.findRequiredViewAsType(source, R.id.activity_bike_edit_VINET, "field 'mVINumberEditText'", EditText.class);
    target.mVINumberInputLayout = Utils.findRequiredViewAsType(source, R.id.activity_bike_edit_VINInputLayout, "field 'mVINumberInputLayout'", ThemedTextInputLayout.class);
    target.mLicensePlateEditText = Utils.findRequiredViewAsType(source, R.id.activity_bike_edit_LicenePlateET, "field 'mLicensePlateEditText'", EditText.class);
    target.mLicensePlateInputLayout = Utils.findRequiredViewAsType(source, R.id.activity_bike_edit_LicenePlateInputLayout, "field 'mLicensePlateInputLayout'", ThemedTextInputLayout.class);
    target.mNotesEditText = Utils.findRequiredViewAsType(source, R.id.activity_bike_edit_notesET, "field 'mNotesEditText'", EditText.class);
    target.mNotesInputLayout = Utils.findRequiredViewAsType(source, R.id.activity_bike_edit_notesInputLayout, "field 'mNotesInputLayout'", ThemedTextInputLayout.class);
    // Bound as a plain View with no cast, so any view type may carry this id.
    target.mOwnershipLayout = Utils.findRequiredView(source, R.id.activity_bike_edit_ownershipLayout, "field 'mOwnershipLayout'");
    // The radio group and its three buttons are bound separately. No listener is attached here, so
    // any selection handling has to come from the activity itself.
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.activity_bike_edit_radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mOwnedRadioButton = Utils.findRequiredViewAsType(source, R.id.activity_bike_edit_ownedRB, "field 'mOwnedRadioButton'", ThemedRadioButton.class);
    target.mPreOwnedRadioButton = Utils.findRequiredViewAsType(source, R.id.activity_bike_edit_preOwnedRB, "field 'mPreOwnedRadioButton'", ThemedRadioButton.class);
    target.mTestedRadioButton = Utils.findRequiredViewAsType(source, R.id.activity_bike_edit_testedRB, "field 'mTestedRadioButton'", ThemedRadioButton.class);
  }

  /**
   * Only field references are cleared, because this class attaches no listeners of its own.
   */
  @Override
  public void unbind() {
    BikeEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mThemedRiderBar = null;
    target.mDetailsPB = null;
    target.mYearEditText = null;
    target.mYearInputLayout = null;
    target.mNickNameEditText = null;
    target.mNickNameInputLayout = null;
    target.mVINumberEditText = null;
    target.mVINumberInputLayout = null;
    target.mLicensePlateEditText = null;
    target.mLicensePlateInputLayout = null;
    target.mNotesEditText = null;
    target.mNotesInputLayout = null;
    target.mOwnershipLayout = null;
    target.mRadioGroup = null;
    target.mOwnedRadioButton = null;
    target.mPreOwnedRadioButton = null;
    target.mTestedRadioButton = null;

    // super.unbind clears the shared fields and detaches the picture, brand and model listeners.
    super.unbind();
  }
}
