/*
 * Gives the app's fragments the same shared helpers, localized strings and analytics as
 * BaseActivity. onCreate fetches the helpers from the application component; onViewCreated hands
 * the view to presetStrings; and onStart logs the screen name through the host BaseActivity. It
 * can also show an error snackbar with an optional Retry action, which onStop dismisses, and it
 * offers a null-safe helper for releasing Rx subscriptions.
 */
package com.dalratix.myride.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.dalratix.myride.R;
import com.dalratix.myride.api.ErrorUtil;
import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.credentials.DeviceUserConfig;
import com.dalratix.myride.helper.ConversionUtils;
import com.dalratix.myride.helper.LocaleUtils;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.string_resources.StringResources;

import rx.Subscription;

import timber.log.Timber;

public abstract class BaseFragment extends Fragment implements StringResources.StringSupplier {

    private Snackbar mErrorSnackBar;

    private ConfigPreferences mPreferences;
    private DeviceUserConfig mDeviceUserConfig;
    private LocaleUtils mLocaleUtils;
    private StringResources mStringResources;
    private ConversionUtils mConversionUtils;
    private ErrorUtil mErrorUtil;

    protected abstract String getScreenName();

    protected abstract void presetStrings(View view);

    protected AppComponent getAppComponent() {
        // Needs an attached host activity, which is always the case by the time onCreate runs.
        return (((MyRideApplication) getActivity().getApplication()).getApplicationComponent());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Helper fields stay null until this method completes, so subclasses must call super
        // first.
        super.onCreate(savedInstanceState);

        Timber.d("Setting vector from resource enabled");
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        mPreferences = getAppComponent().config();
        mDeviceUserConfig = getAppComponent().deviceUserConfig();
        mLocaleUtils = getAppComponent().localeUtils();
        mStringResources = getAppComponent().stringResources();
        mConversionUtils = getAppComponent().conversionUtils();
        mErrorUtil = getAppComponent().errorUtil();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once per created view, so presetStrings runs again whenever the fragment's view is
        // recreated.
        presetStrings(view);
    }

    @Override
    public void onStart() {
        super.onStart();

        sendScreenName(getScreenName());
    }

    /**
     * The host must be a BaseActivity, or the cast throws. A null screen name is ignored there.
     */
    protected void sendScreenName(String screenName) {
        ((BaseActivity) getActivity()).sendScreenName(screenName);
    }

    /**
     * Same rules as BaseActivity.createSnackBar: a listener makes the bar indefinite with a Retry
     * action tinted with the bike type's colour, and no listener gives a long bar with no action.
     * Here the text is capped at 6 lines instead of 12.
     */
    protected Snackbar createErrorSnackBar(String message, View view, View.OnClickListener onClickListener) {
        mErrorSnackBar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        if (onClickListener != null) {
            mErrorSnackBar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE);
        }
        View snackBarView = mErrorSnackBar.getView();
        TextView textView = snackBarView.findViewById(R.id.snackbar_text);
        int lines = 6;
        textView.setMaxLines(lines);

        if (onClickListener != null) {
            int colorInt = ContextCompat.getColor(getContext(), this.mDeviceUserConfig.getBikeType().getColor());
            TextView textActionView = snackBarView
                    .findViewById(R.id.snackbar_action);
            textActionView.setTextColor(colorInt);
            String actionMessage = showString(StringKey.APP_RETRY);

            mErrorSnackBar.setAction(actionMessage, onClickListener);
        }
        return mErrorSnackBar;
    }

    protected void showError(String message, View view, View.OnClickListener onClickListener) {
        createErrorSnackBar(message, view, onClickListener);
        // Shows the bar that createErrorSnackBar just stored in the field.
        mErrorSnackBar.show();
    }

    protected void showAlert(String title, String message, String positiveButtonText,
                             DialogInterface.OnClickListener onClickListener) {
        // The cancel button uses the platform label and has no listener, so it only dismisses.
        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButtonText, onClickListener)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public ConfigPreferences getPreferences() {
        return mPreferences;
    }

    public DeviceUserConfig getDeviceUserConfig() {
        return mDeviceUserConfig;
    }

    public LocaleUtils getLocaleUtils() {
        return mLocaleUtils;
    }

    public ConversionUtils getConversionUtils() {
        return mConversionUtils;
    }

    public ErrorUtil getErrorUtil() {
        return mErrorUtil;
    }

    /**
     * The string overloads forward unchanged to the shared StringResources.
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

    @Override
    public void onStop() {
        // Dismissed on stop so an indefinite Retry bar does not remain after the fragment leaves
        // the screen.
        if (mErrorSnackBar != null && mErrorSnackBar.isShown()) {
            mErrorSnackBar.dismiss();
        }
        super.onStop();

    }

    protected void unSubscribe(@Nullable Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

}
