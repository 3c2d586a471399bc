/*
 * Gives the app's dialog fragments the same shared helpers and localized-string lookup as
 * BaseActivity. onCreate fetches the helpers from the application component; onViewCreated hands
 * the inflated view to presetStrings; and onStart reports the subclass's screen name through the
 * host activity. The host must be a BaseActivity, and the fragment must be attached before
 * onCreate, because both the component lookup and the analytics call cast the host.
 */
package com.dalratix.myride.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;

import com.dalratix.myride.api.ErrorUtil;
import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.credentials.DeviceUserConfig;
import com.dalratix.myride.helper.ConversionUtils;
import com.dalratix.myride.helper.LocaleUtils;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.string_resources.StringResources;

import timber.log.Timber;

public abstract class BaseDialogFragment extends DialogFragment implements StringResources.StringSupplier {


    private ConfigPreferences mPreferences;
    private DeviceUserConfig mDeviceUserConfig;
    private LocaleUtils mLocaleUtils;
    private StringResources mStringResources;
    private ConversionUtils mConversionUtils;
    private ErrorUtil mErrorUtil;
    protected abstract String getScreenName();
    /**
     * Needs an attached activity; before attachment getActivity returns null and this call throws.
     */
    protected  AppComponent getAppComponent() {
        return ((MyRideApplication) getActivity().getApplication()).getApplicationComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The getters below return null until this method has run.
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
        // Subclasses set their texts here, once the dialog's view exists.
        presetStrings(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logged on every start of the dialog, through the host activity's analytics.
        sendScreenName(getScreenName());
    }

    protected abstract void presetStrings(View view);

    /**
     * Casts the host to BaseActivity, so any other host activity fails here with a
     * ClassCastException.
     */
    protected void sendScreenName(String screenName) {
        ((BaseActivity) getActivity()).sendScreenName(screenName);
    }

    protected void showAlert(String title, String message, String positiveButtonText,
                             DialogInterface.OnClickListener onClickListener) {
        // The negative button uses the platform's cancel label and only closes the dialog.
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
     * Each showString overload forwards to the shared StringResources with the same key and
     * values.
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
        super.onStop();
    }
}
