/*
 * Lets the user choose a new password in two text fields and sends it to the service in the
 * background, showing a success dialog or an error with a retry option. onCreate binds the views,
 * injects mMyRideService and sets the toolbar and field hints; the service is null until injection
 * runs. The save menu item runs validInput and, only if it passes, updatePassword, which hands the
 * result to mChangePasswordListener or mChangePasswordErrorListener on the main thread. The
 * pending request is kept in mChangePasswordSubscription so onDestroy can cancel it.
 */
package com.dalratix.myride.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dalratix.myride.R;
import com.dalratix.myride.api.CodeException;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.api.OnErrorException;
import com.dalratix.myride.api.RequestError;
import com.dalratix.myride.api.UnsuccessfulEndPointException;
import com.dalratix.myride.base.UserAwareBaseActivity;
import com.dalratix.myride.data.MyRideResponseModel;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.views.MyRideDialog;
import com.dalratix.myride.views.themed.ThemedTextInputLayout;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChangePasswordActivity extends UserAwareBaseActivity {

    @BindView(R.id.activity_change_password_coordinator)
    View mCoordinator;
    @BindView(R.id.menu_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.menu_toolbar_title)
    TextView mToolbarTitle;

    @BindView(R.id.activity_change_password_newPasswordTV)
    EditText mNewPasswordTV;
    @BindView(R.id.activity_change_password_repeatPasswordTV)
    EditText mRepeatPasswordTV;

    @Inject
    MyRideService mMyRideService;

    private Subscription mChangePasswordSubscription;

    /**
     * Runs on the main thread with the service's reply. On success, both dismissing the dialog and
     * pressing OK call onBackPressed to leave the screen. On failure, the model is mapped to a
     * RequestError whose message is shown with a retry action. It is reported to Crashlytics,
     * wrapped with the model's error code, only when collectAnalytics is set.
     */
    private Action1<? super MyRideResponseModel<Boolean>> mChangePasswordListener = (Action1<MyRideResponseModel<Boolean>>) model -> {
        hideLoading();
        if (model.isSuccess()) {
            MyRideDialog dialog2 = new MyRideDialog(this, showString(StringKey.APP_CHANGE_PASSWORD_VIEW_TITLE), showString(StringKey.APP_CHANGE_PASSWORD_SUCCESS));
            dialog2.setOnDismissListener(dialog -> onBackPressed());
            dialog2.setPositiveButton(showString(StringKey.APP_OK), (dialog, which) -> onBackPressed());
            dialog2.show();
        }
        else {
            RequestError error = getErrorUtil().getErrorMessageFromRequest(model);
            showError(error.errorMessage, mCoordinator, this.mRetryListener);
            if (error.collectAnalytics)
            {
                CodeException codeException = new CodeException(model.getErrorCode());
                UnsuccessfulEndPointException crashlyticsException = new UnsuccessfulEndPointException("v1.30/authentication/changepassword", codeException);
                FirebaseCrashlytics.getInstance().recordException(crashlyticsException);
            }
        }
    };

    /**
     * Handles a thrown error, such as a failed connection, rather than a reply that reports
     * failure. Its report wraps the Throwable itself, where the reply path wraps an error code.
     */
    private Action1<Throwable> mChangePasswordErrorListener = (Action1<Throwable>) throwable -> {
        hideLoading();
        RequestError error = getErrorUtil().getErrorText(throwable);
        showError(error.errorMessage, mCoordinator, this.mRetryListener);
        if (error.collectAnalytics)
        {
            OnErrorException onErrorException = new OnErrorException("v1.30/authentication/changepassword", throwable);
            FirebaseCrashlytics.getInstance().recordException(onErrorException);
        }
    };

    /**
     * Retry calls updatePassword directly, so it skips validInput and resends whatever the
     * new-password field holds at that moment.
     */
    private View.OnClickListener mRetryListener = (View.OnClickListener) v -> updatePassword();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        // Injection must come before any save or retry, because updatePassword dereferences
        // mMyRideService.
        getMyRideApp().getApplicationComponent().inject(this);
        setupActionBar();
        presetStrings();
    }

    @Override
    protected void presetStrings() {
        ((ThemedTextInputLayout)findViewById(R.id.activity_change_password_newPasswordParentTL)).setHint(showString(StringKey.APP_NEW_PASSWORD));
        ((ThemedTextInputLayout)findViewById(R.id.activity_change_password_repeatPasswordParentTL)).setHint(showString(StringKey.APP_REPEAT_NEW_PASSWORD));
    }

    private void setupActionBar() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        mToolbarTitle.setText(showString(StringKey.APP_CHANGE_PASSWORD_VIEW_TITLE));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_saveItem) {
            if (validInput()) {
                updatePassword();
            }
        }
        // The base class still receives every item, the save item included, and its result is what
        // is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks the fields in order and stops at the first failure, so at most one field gets an
     * error and the focus. For example, new "abc" fails the length check and the repeat field is
     * not examined. New "secret1" with repeat "secret2" passes the length check but fails the
     * match.
     */
    private boolean validInput() {
        String newPassword = mNewPasswordTV.getText().toString();
        String repeatPassword = mRepeatPasswordTV.getText().toString();
        boolean validInput = true;
        EditText erroredTextfield = null;

        final int MIN_PASSWORD_LENGTH = 6;

        // An empty string has length 0, so the length test already covers it. "abcde" (5
        // characters) fails and "abcdef" (6 characters) passes.
        if(newPassword.isEmpty()  || newPassword.length() < MIN_PASSWORD_LENGTH) {
            validInput = false;
            erroredTextfield = mNewPasswordTV;
            mNewPasswordTV.setError(showString(StringKey.APP_CHANGE_PASSWORD_VIEW_ERROR_3, MIN_PASSWORD_LENGTH));
        } else if(repeatPassword.isEmpty() || !repeatPassword.equals(newPassword)){
            validInput = false;
            erroredTextfield = mRepeatPasswordTV;
            mRepeatPasswordTV.setError(showString(StringKey.APP_CHANGE_PASSWORD_VIEW_ERROR_2));
        } else {
            mRepeatPasswordTV.setError(null);
        }

        // Focus the first invalid field and bring up the keyboard
        if (erroredTextfield != null) {
            erroredTextfield.requestFocus();
            InputMethodManager imm = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(erroredTextfield,
                    InputMethodManager.SHOW_IMPLICIT);
        }
        return validInput;
    }

    private void updatePassword() {
        hideKeyboard();
        showLoading();
        // Only the new password text is sent. The request runs on the IO scheduler, and results
        // come back on the main thread because both listeners update views.
        mChangePasswordSubscription = mMyRideService.updatePassword(mNewPasswordTV.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mChangePasswordListener, mChangePasswordErrorListener);
    }

    @Override
    protected void onDestroy() {
        // Cancels any request still in flight so its listeners do not act on this activity after
        // it is destroyed.
        unSubscribe(mChangePasswordSubscription);
        super.onDestroy();
    }

    @Override
    public String getScreenName() {
        return "ChangePassword";
    }
}
