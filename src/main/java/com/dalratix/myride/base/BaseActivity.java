/*
 * Supplies the shared base for the app's activities. onCreate pulls shared helpers from the
 * application's dependency component, and onPostCreate then asks the subclass to fill in its
 * texts. Each onStart logs a screen-name analytics event and registers a local receiver that shows
 * the malfunction dialog, and onStop undoes that registration and dismisses any error snackbar.
 * Subclasses also get helpers for the keyboard, snackbars, alerts, a loading dialog, localized
 * strings, runtime permissions and a hard logout that restarts at the login flow.
 */
package com.dalratix.myride.base;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalratix.myride.R;
import com.dalratix.myride.api.ErrorUtil;
import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.credentials.DeviceUserConfig;
import com.dalratix.myride.helper.ConversionUtils;
import com.dalratix.myride.helper.LocaleUtils;
import com.dalratix.myride.login.AuthStateManager;
import com.dalratix.myride.login.LoginActivity;
import com.dalratix.myride.login.StartActivity;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.string_resources.StringResources;
import com.dalratix.myride.views.MalfunctionDialogFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import timber.log.Timber;

/**
 * All Activities in this application should extend this class to bring any global
 * extended functionality to other classes
 */
public abstract class BaseActivity extends AppCompatActivity implements StringResources.StringSupplier {

    /**
     * Any local broadcast with this action, sent through LocalBroadcastManager, opens the
     * malfunction dialog in whichever BaseActivity is started at that moment.
     */
    public static final String ACTION_MALFUNCTION = "com.dalratix.myride.alert.MALFUNCTION_ACTION";
    private LocalBroadcastManager localBroadcastManager;

    ErrorUtil mErrorUtil;

    StringResources mStringResources;

    ConversionUtils mConversionUtils;

    private AuthStateManager mAuthStateManger;

    ConfigPreferences preferences;

    DeviceUserConfig deviceUserConfig;

    LocaleUtils localeUtils;


    private ProgressDialog mDialog;

    private Snackbar mErrorSnackBar;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Runs on each malfunction broadcast while the activity is between onStart and onStop.
     */
    private final BroadcastReceiver mMalfunctionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            MalfunctionDialogFragment malfunctionFragment = new MalfunctionDialogFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Any dialog already shown under the same tag is removed in the same transaction, so
            // repeated broadcasts leave one dialog rather than a stack of them.
            Fragment previous = getSupportFragmentManager().findFragmentByTag(MalfunctionDialogFragment.class.getSimpleName());
            if (previous != null) {
                transaction.remove(previous);
            }
            // Adding the transaction to the back stack lets Back pop the dialog and undo the
            // removal.
            transaction.addToBackStack(null);
            malfunctionFragment.show(transaction, MalfunctionDialogFragment.class.getSimpleName());
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Subclasses must call super.onCreate before using any getter below, because the fields
        // are null until these assignments run.
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // All helpers come from the one application-wide component, so every activity shares the
        // same instances that the component hands out.
        preferences = getMyRideApp().getApplicationComponent().config();
        deviceUserConfig = getMyRideApp().getApplicationComponent().deviceUserConfig();

        localeUtils = getMyRideApp().getApplicationComponent().localeUtils();
        mErrorUtil = getMyRideApp().getApplicationComponent().errorUtil();
        mStringResources = getMyRideApp().getApplicationComponent().stringResources();
        mConversionUtils = getMyRideApp().getApplicationComponent().conversionUtils();
        mAuthStateManger = getMyRideApp().getApplicationComponent().authStateManager();

        // This must be set before onStart, where the receiver is registered, and it is used again
        // in onStop.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        setupAnalytics();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the subclass's onCreate has finished, so views set through setContentView
        // already exist when the texts are applied.
        presetStrings();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fires on every start, including a return from the background, so one activity can log
        // its screen more than once.
        sendScreenName(getScreenName());

        // Registered here and unregistered in onStop, so only started activities react to
        // malfunction broadcasts.
        registerMalfunctionBroadCast();
    }

    private void registerMalfunctionBroadCast() {

        IntentFilter intentFilter = new IntentFilter(ACTION_MALFUNCTION);

        localBroadcastManager.registerReceiver(mMalfunctionReceiver, intentFilter);
    }

    private void setupAnalytics() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Collection is switched on for every activity that reaches onCreate.
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
    }

    public void sendScreenName(String screenName) {
        // A null screen name skips the event; DynamicLinkActivity returns null, so it is never
        // logged.
        if (mFirebaseAnalytics != null && screenName != null) {
            Timber.d("Sending screen name: " + screenName);

            Bundle bundle = new Bundle();

            // The event carries the stored user id as ITEM_ID and the screen name as CONTENT_TYPE,
            // and it is logged as SELECT_CONTENT.
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, preferences.getUserId());
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, screenName);

            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }
    }


    public abstract String getScreenName();

    protected abstract void presetStrings();

    protected MyRideApplication getMyRideApp() {
        return (MyRideApplication) getApplication();
    }

    protected FirebaseAnalytics getAnalytics() {
        return mFirebaseAnalytics;
    }

    public ConfigPreferences getConfigPreferences() {
        return preferences;
    }

    public DeviceUserConfig getDeviceUserConfig() {
        return deviceUserConfig;
    }

    protected LocaleUtils getLocaleUtils() {
        return localeUtils;
    }

    public ErrorUtil getErrorUtil() {
        return mErrorUtil;
    }

    public ConversionUtils getConversionUtils() {
        return mConversionUtils;
    }

    public AuthStateManager getAuthStateManger() {
        return mAuthStateManger;
    }

    protected boolean transitionsAllowed() {
        return true;
    }

    protected void finishWithTransitionIfPossible() {
        // finishAfterTransition exists only from Lollipop, so older devices simply finish without
        // a shared-element exit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    /**
     * The window token comes from the focused view, so nothing happens when no view has focus.
     */
    protected void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected void showKeyboard(View view) {
        // The keyboard is only requested when the view actually takes focus.
        if (view.requestFocus()) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    protected void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Unlike the view overload, this toggles the input method, so it needs no focused view.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    protected boolean isAndroidQOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * With a listener, the bar stays until dismissed and gets a Retry action tinted with the bike
     * type's colour. Without one, it uses the long duration and has no action. The text may wrap
     * to 12 lines instead of being cut short.
     */
    protected Snackbar createSnackBar(String message, View view, View.OnClickListener clickListener) {
        // Kept in a field so showError can show it and onStop can dismiss it.
        mErrorSnackBar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        if (clickListener != null) {
            mErrorSnackBar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE);
        }
        View snackBarView = mErrorSnackBar.getView();
        TextView textView = snackBarView.findViewById(R.id.snackbar_text);
        int lines = 12;
        textView.setMaxLines(lines);

        if (clickListener != null) {
            int colorInt = ContextCompat.getColor(this, deviceUserConfig.getBikeType().getColor());
            TextView textActionView = snackBarView
                    .findViewById(R.id.snackbar_action);
            textActionView.setTextColor(colorInt);
            String actionMessage = showString(StringKey.APP_RETRY);
            mErrorSnackBar.setAction(actionMessage, clickListener);
        }
        return mErrorSnackBar;
    }

    public void showError(String message, View view, View.OnClickListener clickListener) {
        // Depends on createSnackBar storing the new bar in mErrorSnackBar before show is called.
        createSnackBar(message, view, clickListener);
        mErrorSnackBar.show();
    }

    /**
     * The negative button has no listener, so it only closes the dialog.
     */
    protected void showAlert(String title, String message, String positiveButtonText,
                             String negativeButtonText, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButtonText, onClickListener)
                .setNegativeButton(negativeButtonText, null)
                .show();
    }

    protected void showLoading() {
        // Created lazily once and reused on every call; it cannot be cancelled, so the user cannot
        // dismiss it with Back and only hideLoading closes it.
        if (mDialog == null) {
            mDialog = new ProgressDialog(this, R.style.TransparentProgressDialog);
            mDialog.setCancelable(false);
        }
        mDialog.show();
    }

    protected void hideLoading() {
        // Skips the dismiss while the activity is finishing, and it is a no-op if showLoading was
        // never called.
        if (!this.isFinishing() && mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * All showString overloads delegate to the shared StringResources, passing the key and any
     * values to fill in.
     */
    @Override
    public String showString(StringKey key) {
        return mStringResources.getStringResource(key);
    }

    @Override
    public String showString(StringKey key, String value) {
        return mStringResources.getStringResource(key, value);
    }

    @Override
    public String showString(StringKey key, String value1, String value2) {
        return mStringResources.getStringResource(key, value1, value2);
    }

    @Override
    public String showString(StringKey key, Number number) {
        return mStringResources.getStringResource(key, number);
    }

    @Override
    public String showString(StringKey key, String value, Number number) {
        return mStringResources.getStringResource(key, value, number);
    }

    @Override
    public String[] getPrefixArray() {
        return mStringResources.getPrefixArray();
    }

    /**
     * Clears the stored device user through DeviceUserConfig, then builds a fresh task.
     * StartActivity's declared parents come first, then StartActivity, then LoginActivity on top,
     * so Back from login lands on the start screen. The current activity then finishes.
     */
    public void hardLogOut() {
        Timber.d("hardLogOut");
        deviceUserConfig.hardLogOut();
        TaskStackBuilder.create(this)
                .addParentStack(StartActivity.class)
                .addNextIntent(new Intent(this, StartActivity.class))
                .addNextIntent(new Intent(this, LoginActivity.class))
                .startActivities();

        finish();
    }

    /**
     * Safe to call with null or with a subscription that has already been released.
     */
    protected void unSubscribe(@Nullable Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void onStop() {
        // Dismisses a visible error bar, including an indefinite one, so it does not stay attached
        // while the activity is stopped.
        if (mErrorSnackBar != null && mErrorSnackBar.isShown()) {
            mErrorSnackBar.dismiss();
        }
        // Pairs with the registration in onStart.
        localBroadcastManager.unregisterReceiver(mMalfunctionReceiver);
        super.onStop();
    }

    /**
     * Stops checking at the first permission not granted. An empty array returns true. When
     * something is missing and requestPermission is true, it also starts a request for the missing
     * ones; the result reaches onRequestPermissionsResult with requestCode.
     */
    protected Boolean isPermissionsAllowed(String[] allPermissions,
                                           Boolean requestPermission, int requestCode) {
        boolean isAllPermissionsAllowed = true;
        for (String permission : allPermissions) {
            int permissionResult = ContextCompat.checkSelfPermission(this, permission);
            isAllPermissionsAllowed = permissionResult == PackageManager.PERMISSION_GRANTED;
            if (!isAllPermissionsAllowed) {
                break;
            }
        }
        if (!isAllPermissionsAllowed && requestPermission) {
            requestRequiredPermissions(allPermissions, requestCode);
        }
        return isAllPermissionsAllowed;
    }


    protected void requestRequiredPermissions(String[] allPermissions, int requestCode) {
        // Only permissions still denied are requested. For example, with CAMERA granted and
        // storage denied, only storage is asked for.
        List<String> permissionsToRequest = new ArrayList<>();
        for (String permission : allPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
                permissionsToRequest.add(permission);
            }
        }

        // Runtime requests exist only from Marshmallow; below that, nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissionsToRequest.toArray(new String[0]), requestCode);
        }
    }

    /**
     * Returns false as soon as one result is not granted, and true for an empty array.
     */
    protected Boolean isAllPermissionsGranted(int[] grantResults) {
        boolean isAllPermissionsGranted = true;
        for (int result : grantResults) {
            isAllPermissionsGranted = result == PackageManager.PERMISSION_GRANTED;
            if (!isAllPermissionsGranted) {
                break;
            }
        }
        return isAllPermissionsGranted;
    }

    protected boolean hasCameraAndStoragePermissions(Boolean requestPermission) {
        // From Android Q, only CAMERA is checked; older versions also need WRITE_EXTERNAL_STORAGE.
        // Each set uses its own request code, so the result callback can tell them apart.
        if (isAndroidQOrHigher()) {
            return isPermissionsAllowed(new String[]{Manifest.permission.CAMERA},
                    requestPermission, 45);
        } else {
            return isPermissionsAllowed(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, requestPermission,
                    46);
        }
    }

}
