/*
 * Collects first name, last name and email, checks them locally, and sends them to the
 * registration service, then shows a dialog chosen from the response that can lead on to the login
 * screen. Tapping the link inside the agreement text starts a second path: location permission is
 * checked or requested, the last known location is read if allowed, and the terms address fetched
 * for that position (or for none) is opened in a Custom Tab. Both network calls run on the io
 * scheduler, report back on the main thread, and are kept as subscriptions that onDestroy cancels.
 * The progress bar is shown at the start of each path and hidden in every result and error
 * callback.
 */
package com.dalratix.myride.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.dalratix.myride.R;
import com.dalratix.myride.helper.LinkTouchMovementMethod;
import com.dalratix.myride.helper.TouchableSpan;
import com.dalratix.myride.helper.customTab.CustomTabActivityHelper;
import com.dalratix.myride.model.profile.EmailRegistrationModel;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.views.MyRideDialog;
import com.dalratix.myride.views.themed.ThemedTextInputLayout;

import java.util.Locale;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Activity for registering a new user by email.
 */
public class SignupActivity extends AbstractLoginActivity {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to
     * resume the terms flow; any other code goes to the superclass.
     */
    private static final int PERMISSIONS_REQUEST_LOCATION_FOR_LOCATOR = 1;
    /**
     * Holds the latest terms lookup so onDestroy can cancel it; each tap on the terms link stores
     * a new request here.
     */
    private Subscription termsSubscription;
    /**
     * Kept so onDestroy can cancel a registration request that is still running.
     */
    private Subscription registerSubscription;
    /**
     * Set on each successful last-location lookup, possibly to null; a failed lookup leaves the
     * earlier value in place, and a null value makes the terms lookup send null coordinates.
     */
    private Location currentLocation;

    /**
     * These views are assigned by SignupActivity_ViewBinding, whose lookups throw if an id is
     * missing, so they are non-null from binding until unbind clears them.
     */
    @BindView(R.id.activity_signup_emailTV)
    EditText mEmailTV;
    @BindView(R.id.activity_signup_firstName)
    EditText mFirstNameTV;
    @BindView(R.id.activity_signup_lastName)
    EditText mLastNameTV;
    @BindView(R.id.activity_signup_termsCheckbox)
    CheckBox mTermsCheckbox;
    @BindView(R.id.activity_signup_termsTextView)
    TextView mTermsTV;

    // region Base Activity Overrides
    @Override
    protected void setupActionBar() {
        setSupportActionBar(mToolbar);
        // The title goes into the toolbar's own text view, since the action bar title is hidden on
        // the next lines; nothing is set when no action bar was installed.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            mToolbarTitle.setText(showString(StringKey.APP_REGISTER));
        }
    }

    @Override
    protected void presetStrings() {
        // Calls super first, then sets the three field hints and the register button label; each
        // cast expects that exact view type in the layout.
        super.presetStrings();
        ((ThemedTextInputLayout) findViewById(R.id.activity_signup_firstNameLayout)).setHint(showString(StringKey.APP_FIRST_NAME));
        ((ThemedTextInputLayout) findViewById(R.id.activity_signup_lastNameLayout)).setHint(showString(StringKey.APP_LAST_NAME));
        ((ThemedTextInputLayout) findViewById(R.id.activity_signup_emailLayout)).setHint(showString(StringKey.APP_EMAIL));
        ((AppCompatButton)findViewById(R.id.login_accountButton)).setText(showString(StringKey.APP_REGISTER));
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        // Terms wiring runs after super.onPostCreate, when onCreate has completed; it dereferences
        // mTermsTV and mTermsCheckbox, which must already be bound.
        super.onPostCreate(savedInstanceState);
        setupTerms();
    }

    private void setupTerms() {
        setTermsText(mTermsTV);

        // Any change of the box hides the keyboard; ticking it also clears the error that
        // validInput sets for an unticked box, while unticking leaves the error state as it is.
        mTermsCheckbox.setOnCheckedChangeListener((compoundButton, b) -> {
            hideKeyBoard();
            if (b) mTermsCheckbox.setError(null);
        });
    }

    private void setTermsText(TextView textView) {
        String termsText = getString(R.string.APP_USER_AGREEMENT_TEXT);
        Timber.d(termsText);
        Spannable s = new SpannableString(termsText);
        String clickableSpan = getString(R.string.APP_USER_AGREEMENT_LINK);
        int startSpan = termsText.indexOf(clickableSpan);
        int endSpan = startSpan + clickableSpan.length();
        // hyperLinkColor is passed for both color arguments, and the click callback starts the
        // permission check that leads to the terms lookup.
        s.setSpan(new TouchableSpan(ContextCompat.getColor(this, R.color.hyperLinkColor),
                ContextCompat.getColor(this, R.color.hyperLinkColor),
                widget -> checkLocationPermissionForTerms()), startSpan, endSpan,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(s);
        // Touch handling for the span is set on the text view here; a plain TextView with no
        // movement method does not pass taps to spans.
        textView.setMovementMethod(new LinkTouchMovementMethod());
    }
    // end region

    // region Terms and Location
    private void checkLocationPermissionForTerms() {
        // Permission is requested only when neither fine nor coarse location is granted, and the
        // request asks for fine location alone; if either is already held the location step runs
        // at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSIONS_REQUEST_LOCATION_FOR_LOCATOR);
        } else {
            getLocationForLocator();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Whatever the user chose, the terms flow resumes: getLocationForLocator checks the
        // permissions again and, if still denied, fetches the terms without a fresh location, so
        // the grant results are not read.
        switch (requestCode) {
            case PERMISSIONS_REQUEST_LOCATION_FOR_LOCATOR:
                getLocationForLocator();
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Shows the progress bar and ends in getTermAndConditions on each path: directly when no
     * location permission is held, otherwise from the success or the failure listener of the
     * last-location task.
     */
    private void getLocationForLocator() {
        //noinspection ConstantConditions
        mProgressBar.setVisibility(View.VISIBLE);

        //Check for locator permission
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without permission the lookup still goes ahead, using whatever currentLocation
            // holds, which is null unless an earlier lookup set it.
            getTermAndConditions();
        } else {
            // getLastLocation returns a cached fix rather than requesting a new one; a null fix is
            // stored as is and the terms lookup then sends no coordinates.
            FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
            fusedLocationProviderClient.getLastLocation()
                    .addOnSuccessListener(location -> {
                        // Got last known location. In some rare situations this can be null.
                        currentLocation = location;
                        getTermAndConditions();
                    })
                    .addOnFailureListener(e -> getTermAndConditions());
        }
    }

    /**
     * Turns currentLocation into decimal strings, both null when no location is known, and asks
     * the service for the links at that position. Example: a latitude of 48.2 is sent as "48.2"
     * through String.valueOf.
     */
    private void getTermAndConditions() {
        //Call to get Terms and Conditions URL along with location
        String latitude = currentLocation != null ? String.valueOf(currentLocation.getLatitude()) : null, longitude = currentLocation != null ? String.valueOf(currentLocation.getLongitude()) : null;
        // Network work runs on the io scheduler and both callbacks run on the main thread, which
        // they need because they change views and start an activity.
        termsSubscription = mMyRideService.getLinksByLocation(latitude, longitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(myRideResponseModel -> {
                            mProgressBar.setVisibility(View.GONE);
                            // On success the terms address from the response opens in a Custom Tab
                            // with the primary-color toolbar; the lambda given to
                            // CustomTabActivityHelper is the fallback, which starts a plain
                            // ACTION_VIEW intent for the same address.
                            if (myRideResponseModel.isSuccess()) {
                                //Open URL in Custom Tabs
                                CustomTabsIntent customTabsIntent =
                                        new CustomTabsIntent.Builder()
                                                .setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                                                .build();
                                CustomTabActivityHelper.openCustomTab(this, customTabsIntent, Uri.parse(myRideResponseModel.getData().getTermsAndConditions()), (activity, uri) -> activity.startActivity(new Intent(Intent.ACTION_VIEW, uri)));
                            } else {
                                // A failed response shows the mapped error message, and its action
                                // reruns checkLocationPermissionForTerms, so a retry repeats the
                                // permission and location steps, not only the lookup.
                                showError(getErrorUtil().getErrorMessageFromRequest(myRideResponseModel.getErrorCode(), myRideResponseModel.getErrorMessage()).errorMessage, mCoordinator, view1 -> checkLocationPermissionForTerms());
                            }
                        },
                        throwable -> {
                            mProgressBar.setVisibility(View.GONE);
                            // Errors raised by the observable are mapped through getErrorText and
                            // offer the same full retry.
                            showError(getErrorUtil().getErrorText(throwable).errorMessage, mCoordinator, view -> checkLocationPermissionForTerms());
                        });
    }
    // endregion

    // region Registration

    @OnClick(R.id.login_accountButton)
    public void registerAccount() {
        if (validInput()) {
            //noinspection ConstantConditions
            mProgressBar.setVisibility(View.VISIBLE);
            String emailAddress = mEmailTV.getText().toString().toLowerCase(Locale.ROOT);
            String firstName = mFirstNameTV.getText().toString();
            String lastName = mLastNameTV.getText().toString();
            EmailRegistrationModel emailRegistrationModel = new EmailRegistrationModel(emailAddress, firstName, lastName);

            // The earlier registration subscription is handed to unSubscribe before being
            // replaced, so a repeated tap does not leave an older request out of reach of
            // onDestroy.
            unSubscribe(registerSubscription);
            registerSubscription = mMyRideService.registerUserByEmail(emailRegistrationModel)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            createdUserResponse -> {
                                //noinspection ConstantConditions
                                mProgressBar.setVisibility(View.GONE);
                                // A success response picks one of four dialogs from isExisting and
                                // isNeedsVerification: new needing verification, new and complete,
                                // existing needing verification, existing and complete. All four
                                // get the same two buttons below.
                                if (createdUserResponse.isSuccess()) {
                                    Timber.d("Successfully registered");
                                    MyRideDialog myRideDialog;

                                    if (!createdUserResponse.isExisting()) {

                                        if (createdUserResponse.isNeedsVerification()) {
                                            myRideDialog = new MyRideDialog(this, showString(StringKey.APP_REGISTRATION_SUCCESSFUL), showString(StringKey.APP_REGISTRATION_RESULT_SUCCESS));
                                        } else {
                                            myRideDialog = new MyRideDialog(this, showString(StringKey.APP_REGISTRATION_SUCCESSFUL), showString(StringKey.APP_REGISTRATION_COMPLETE_LOGIN));
                                        }
                                    } else {
                                        if (createdUserResponse.isNeedsVerification()) {
                                            myRideDialog = new MyRideDialog(this, showString(StringKey.APP_ACCOUNT_ALREADY_EXISTS), showString(StringKey.APP_EXISTING_NEEDS_VERIFICATION));
                                        } else {
                                            myRideDialog = new MyRideDialog(this, showString(StringKey.APP_ACCOUNT_ALREADY_EXISTS), showString(StringKey.APP_SIGN_IN_TO_CONTINUE));
                                        }
                                    }

                                    // Sign in rebuilds the task through goToLogin; cancel only
                                    // dismisses the dialog, so the filled-in form stays on screen.
                                    myRideDialog.setPositiveButton(showString(StringKey.APP_SIGN_IN), (dialog, which) -> goToLogin());
                                    myRideDialog.setNegativeButton(showString(StringKey.APP_CANCEL), (dialog, which) -> dialog.dismiss());
                                    myRideDialog.show();

                                } else {
                                    // An unsuccessful response and a thrown error both show the
                                    // same localized message, and its action calls registerAccount
                                    // again, which revalidates the current field contents before
                                    // resending.
                                    Timber.e("Unsuccessful registration");
                                    showError(showString(StringKey.APP_LOGIN_UNSUCCESSFUL), mCoordinator, view -> registerAccount());
                                }
                            },
                            throwable -> {
                                mProgressBar.setVisibility(View.GONE);
                                // The throwable is logged here and not shown to the user.
                                Timber.e(throwable, "Failed to register");
                                showError(showString(StringKey.APP_LOGIN_UNSUCCESSFUL), mCoordinator, view -> registerAccount());
                            }
                    );
        }
    }

    /**
     * Builds a fresh back stack: the declared parents of StartActivity, then StartActivity, then
     * the login screen on top, so Back from login lands on the start screen. finishAffinity then
     * closes this activity and those below it in the task with the same affinity, so the sign-up
     * form cannot be returned to.
     */
    private void goToLogin() {
        Intent parentIntent = new Intent(this, StartActivity.class);
        Intent loginIntent = LoginActivity.createIntent(this, true);
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);
        taskStackBuilder.addParentStack(StartActivity.class);
        taskStackBuilder
                .addNextIntent(parentIntent)
                .addNextIntent(loginIntent)
                .startActivities();
        ActivityCompat.finishAffinity(this);
    }
    // endregion

    // region Field Validation
    private boolean validInput() {
        // Remembers the first failing view in screen order (first name, last name, email, terms)
        // so focus and the keyboard go there once all checks have run.
        View firstViewWithError = null;

        String email = mEmailTV.getText().toString().toLowerCase(Locale.ROOT);
        String firstName = mFirstNameTV.getText().toString();
        String lastName = mLastNameTV.getText().toString();

        // Every check runs even after one fails, so all invalid fields show their errors at once,
        // and a field that now passes has its old error cleared.
        boolean valid = true;

        // validate First Name
        if (firstName.isEmpty() || firstName.length() < 2) {
            // Names need at least two characters: "Al" passes, while "A" or an empty field fails.
            mFirstNameTV.setError(showString(StringKey.APP_MINIMUM_2_CHARACTERS));
            mFirstNameTV.requestFocus();
            valid = false;
            firstViewWithError = mFirstNameTV;
        } else {
            mFirstNameTV.setError(null);
        }

        // validate Last Name
        if (lastName.isEmpty() || lastName.length() < 2) {
            mLastNameTV.setError(showString(StringKey.APP_MINIMUM_2_CHARACTERS));
            valid = false;
            if (firstViewWithError == null) firstViewWithError = mLastNameTV;
        } else {
            mLastNameTV.setError(null);
        }

        // validate Email
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            mEmailTV.setError(showString(StringKey.APP_IN_STORE_EMAIL_CONFIGURATION_VIEW_ERROR_2));
            valid = false;
            if (firstViewWithError == null) firstViewWithError = mEmailTV;
        } else {
            mEmailTV.setError(null);
        }

        // The terms box must be ticked; its error is cleared again by the checkbox listener as
        // soon as it is ticked.
        if (!mTermsCheckbox.isChecked()) {
            mTermsCheckbox.setError(showString(StringKey.APP_IN_STORE_EMAIL_CONFIGURATION_VIEW_ERROR_3));
            valid = false;
            if (firstViewWithError == null) firstViewWithError = mTermsCheckbox;
        } else {
            mTermsCheckbox.setError(null);
        }

        // Example: a one-letter last name plus a bad email focuses the last name field and shows
        // the keyboard; when only the terms box fails it takes focus and the keyboard is hidden,
        // because a checkbox takes no typing.
        if (firstViewWithError != null) {
            firstViewWithError.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (firstViewWithError instanceof EditText) {
                inputMethodManager.showSoftInput(firstViewWithError, 0);
            } else {
                hideKeyBoard();
            }
        }

        return valid;
    }

    /**
     * Hides the soft keyboard using the window token of the focused view; with no focused view it
     * does nothing.
     */
    private void hideKeyBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null)
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
    }
    // endregion

    @Override
    protected void onDestroy() {
        // Cancels a pending terms lookup or registration so its callback does not touch views
        // after the activity is destroyed.
        unSubscribe(termsSubscription);
        unSubscribe(registerSubscription);
        super.onDestroy();
    }

    // region Analytics
    @Override
    public String getScreenName() {
        // Constant screen name returned for the analytics override.
        return "RegisterAccount";
    }
    // endregion
}
