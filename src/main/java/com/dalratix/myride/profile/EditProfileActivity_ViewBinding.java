/*
 * Binds the edit-profile screen's views to the activity's fields and wires four click targets to
 * activity methods, in the ButterKnife manner. The constructor looks up each view under a root
 * view and assigns it to a field of the activity. For each clickable view it also keeps the view
 * in a field of its own, so unbind can later detach its listener. unbind must run once, after
 * binding, and reverses this work by nulling every activity field and clearing each stored
 * listener.
 */
package com.dalratix.myride.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalratix.myride.R;
import com.dalratix.myride.views.themed.ThemedCompletionRing;

public class EditProfileActivity_ViewBinding implements Unbinder {

    private EditProfileActivity target;
    /**
     * Views that got click listeners are kept here only so unbind can remove those listeners; the
     * activity fields alone would not cover this, since the public-status layout has no activity
     * field.
     */
    private View birthDateView;
    private View profilePictureView;
    private View prefixView;
    private View publicStatusLayoutView;

    /**
     * Uses the window's decor view as the root, so every id is searched across the whole activity
     * layout.
     */
    public EditProfileActivity_ViewBinding(EditProfileActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or of another type, and the quoted text
        // names the field in that error, so a layout change fails at bind time.
        target.mView = Utils.findRequiredViewAsType(source, R.id.activity_edit_profile_coordinator, "field 'mView'", CoordinatorLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.menu_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.menu_toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mPublicTitleTV = Utils.findRequiredViewAsType(source, R.id.activity_edit_profile_publicSwitchTitleTV, "field 'mPublicTitleTV'", TextView.class);
        target.mPublicInfoTV = Utils.findRequiredViewAsType(source, R.id.activity_edit_profile_publicSwitchInfoTV, "field 'mPublicInfoTV'", TextView.class);
        target.mPublicSwitch = Utils.findRequiredViewAsType(source, R.id.activity_edit_profile_publicSwitch, "field 'mPublicSwitch'", SwitchCompat.class);
        target.mFirstNameET = Utils.findRequiredViewAsType(source, R.id.activity_edit_profile_firstName, "field 'mFirstNameET'", EditText.class);
        target.mLastNameET = Utils.findRequiredViewAsType(source, R.id.activity_edit_profile_lastName, "field 'mLastNameET'", EditText.class);
        target.mPhoneNumberET = Utils.findRequiredViewAsType(source, R.id.activity_edit_profile_phoneNumber, "field 'mPhoneNumberET'", EditText.class);
        // Found as a plain View first because the same view serves both as the field and as the
        // click target; castView then checks its type separately.
        view = Utils.findRequiredView(source, R.id.activity_edit_profile_birthDate, "field 'mBirthDateET' and method 'openDatePicker'");
        target.mBirthDateET = Utils.castView(view, R.id.activity_edit_profile_birthDate, "field 'mBirthDateET'", EditText.class);
        birthDateView = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // reset, so a fast double tap opens the date picker once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openDatePicker();
            }
        });
        target.mCompletionRing = Utils.findRequiredViewAsType(source, R.id.layout_circle_image_completionRing, "field 'mCompletionRing'", ThemedCompletionRing.class);
        target.mAddPictureLabelTV = Utils.findRequiredViewAsType(source, R.id.layout_circle_image_addPhotoTV, "field 'mAddPictureLabelTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_circle_image_IV, "field 'mProfilePictureIV' and method 'addPicture'");
        target.mProfilePictureIV = Utils.castView(view, R.id.layout_circle_image_IV, "field 'mProfilePictureIV'", ImageView.class);
        profilePictureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addPicture();
            }
        });
        target.mImageProgressBar = Utils.findRequiredViewAsType(source, R.id.layout_circle_image_progressBar, "field 'mImageProgressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.activity_edit_profile_prefix, "field 'mPrefixET' and method 'openChoosePrefixDialog'");
        target.mPrefixET = Utils.castView(view, R.id.activity_edit_profile_prefix, "field 'mPrefixET'", EditText.class);
        prefixView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openChoosePrefixDialog();
            }
        });
        // This layout is bound only for its click; no activity field receives it, so it is
        // reachable afterward only through publicStatusLayoutView.
        view = Utils.findRequiredView(source, R.id.activity_edit_profile_publicSwitchLayout, "method 'onPublicStatusClicked'");
        publicStatusLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPublicStatusClicked();
            }
        });
    }

    @Override
    public void unbind() {
        EditProfileActivity target = this.target;
        // A second unbind fails here; target is cleared before the fields so the binding no longer
        // refers to the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mView = null;
        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mPublicTitleTV = null;
        target.mPublicInfoTV = null;
        target.mPublicSwitch = null;
        target.mFirstNameET = null;
        target.mLastNameET = null;
        target.mPhoneNumberET = null;
        target.mBirthDateET = null;
        target.mCompletionRing = null;
        target.mAddPictureLabelTV = null;
        target.mProfilePictureIV = null;
        target.mImageProgressBar = null;
        target.mPrefixET = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // call back into the unbound activity.
        birthDateView.setOnClickListener(null);
        birthDateView = null;
        profilePictureView.setOnClickListener(null);
        profilePictureView = null;
        prefixView.setOnClickListener(null);
        prefixView = null;
        publicStatusLayoutView.setOnClickListener(null);
        publicStatusLayoutView = null;
    }
}
