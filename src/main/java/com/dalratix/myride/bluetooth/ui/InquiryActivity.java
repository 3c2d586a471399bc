/*
 * Shows an inquiry form with name, e-mail and message fields and posts it to the service. onCreate
 * inflates the layout, sets up the toolbar, injects mMyRideService and wires the submit button.
 * submitAction checks the fields, disables the form and sends an InquiryEmail built by
 * getInquiryData, with the request on an io thread and results on the main thread. A successful
 * response shows a dialog that closes the activity. Every response or error re-enables the form.
 * The pending request is kept in mPostInquiryEmail and dropped in onPause.
 */
package com.dalratix.myride.bluetooth.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.appbar.AppBarLayout;
import com.dalratix.myride.R;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.base.BaseActivity;
import com.dalratix.myride.bluetooth.model.InquiryEmail;
import com.dalratix.myride.databinding.ActivityInquiryBinding;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

import java.util.Locale;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class InquiryActivity extends BaseActivity {

    private ActivityInquiryBinding mBinding;

    @Inject
    MyRideService mMyRideService;

    /**
     * Null until the first valid submit; onPause uses it to tell whether a request is still
     * pending.
     */
    private Subscription mPostInquiryEmail;

    public static Intent createIntent(Context context) {
        return new Intent(context, InquiryActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_inquiry);
        setupActionBar(mBinding.toolbar.menuWrapper);

        // Injection runs after the layout is set, and must run before any submit because
        // submitAction uses mMyRideService.
        getMyRideApp().getApplicationComponent().inject(this);
        clickEvent();

    }

    private void clickEvent() {
        mBinding.submitButton.setOnClickListener(v -> submitAction());
    }

    private void submitAction() {
        // All three fields must be non-empty. Text is not trimmed, so a field holding only spaces
        // passes this check.
        if (!mBinding.nameET.getText().toString().isEmpty() && !mBinding.eMailET.getText().toString().isEmpty()
                && !mBinding.inquiryET.getText().toString().isEmpty()) {

            if (!mBinding.eMailET.getText().toString().matches("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}")) {
                showAlert(showString(StringKey.APP_PAIR_MY_BIKE_VIN_NUMBER_ERROR_TITLE),
                        showString(StringKey.APP_IN_STORE_EMAIL_CONFIGURATION_VIEW_ERROR_2),
                        showString(StringKey.APP_OK), "",
                        (dialog, which) -> dialog.dismiss());
            } else {
                // The button is disabled before the request starts, so a second tap cannot send a
                // duplicate inquiry while this one is pending.
                onButtonClickDisableUI();
                mPostInquiryEmail = mMyRideService.submitInquiry(getInquiryData())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                                    Timber.d("getInquiryActivity: %s", response.isSuccess());
                                    // Only a success response shows the dialog, and the activity
                                    // finishes when that dialog's button is pressed. Other
                                    // responses just re-enable the form.
                                    if (response.isSuccess()) {
                                        showAlert("", showString(StringKey.APP_INQUIRY_SEND_SUCCESSFULLY),
                                                showString(StringKey.APP_OK), "",
                                                (dialog, which) -> {
                                                    dialog.dismiss();
                                                    finish();
                                                });
                                    }
                                    onButtonClickEnableUI();
                                },
                                error -> {
                                    onButtonClickEnableUI();
                                    Timber.e(error);
                                });
            }
        } else {
            showAlert(showString(StringKey.APP_PAIR_MY_BIKE_VIN_NUMBER_ERROR_TITLE),
                    showString(StringKey.APP_FIELDS_EMPTY_ERROR),
                    showString(StringKey.APP_OK), "",
                    (dialog, which) -> dialog.dismiss());
        }
    }

    private void onButtonClickDisableUI() {
        mBinding.progressBar.setVisibility(View.VISIBLE);
        mBinding.submitButton.setEnabled(false);
    }

    private void onButtonClickEnableUI() {
        mBinding.progressBar.setVisibility(View.GONE);
        mBinding.submitButton.setEnabled(true);
    }

    private InquiryEmail getInquiryData() {
        InquiryEmail inquiryEmail = new InquiryEmail();
        // Country code comes from the network the phone is registered on, not from the SIM or the
        // device locale.
        String countryCode = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
                .getNetworkCountryIso();
        inquiryEmail.name = mBinding.nameET.getText().toString();
        // Lowercasing with Locale.ROOT keeps the result independent of the device language, e.g.
        // the Turkish dotless i rules.
        inquiryEmail.emailAddress = mBinding.eMailET.getText().toString().toLowerCase(Locale.ROOT);
        inquiryEmail.text = mBinding.inquiryET.getText().toString();
        // Two-letter language of the default locale, e.g. "en".
        inquiryEmail.language = Locale.getDefault().getLanguage();
        inquiryEmail.countryCode = countryCode;
        inquiryEmail.osVersion = "Android " + Build.VERSION.RELEASE;

        return inquiryEmail;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground drops the pending request, so none of its callbacks run;
        // the form is re-enabled here instead.
        if (mPostInquiryEmail != null && !mPostInquiryEmail.isUnsubscribed()) {
            mPostInquiryEmail.unsubscribe();
            onButtonClickEnableUI();
        }
    }

    private void setupActionBar(View actionBar) {
        // The passed view must be the AppBarLayout of the included toolbar, or this cast fails.
        Toolbar toolbar = (Toolbar) ((AppBarLayout) actionBar).findViewById(R.id.menu_toolbar);
        ThemedToolbarTitleTextView toolbarTitle = (ThemedToolbarTitleTextView) toolbar.findViewById(R.id.menu_toolbar_title);
        setSupportActionBar(toolbar);
        // The default title is hidden and the text is shown in the themed title view; this only
        // happens when the action bar was set.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbarTitle.setText(showString(StringKey.APP_USER_INQUIRY));
        }
    }

    @Override
    public String getScreenName() {
        return "InquiryForm";
    }

    @Override
    protected void presetStrings() {
        mBinding.descriptionTV.setText(showString(StringKey.APP_INQUIRY_DESCRIPTION));
        mBinding.nameTV.setText(showString(StringKey.APP_USER_NAME));
        mBinding.eMailTV.setText(showString(StringKey.APP_USER_E_MAIL));
        mBinding.inquiryTV.setText(showString(StringKey.APP_USER_INQUIRY));
        mBinding.nameET.setHint(showString(StringKey.APP_USER_NAME_HINT));
        mBinding.eMailET.setHint(showString(StringKey.APP_USER_EMAIL_HINT));
        mBinding.inquiryET.setHint(showString(StringKey.APP_USER_INQUIRY_HINT));
        mBinding.submitButton.setText(showString(StringKey.APP_SUBMIT));
    }

    /**
     * Overridden with an empty body, so pointer capture changes have no effect here.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
