/*
 * Collects a VIN from the user, asks MyRideService for the pairing info of that VIN, and returns
 * the CCU id and pass key to the caller. A regex filter from the view model limits what can be
 * typed. The view model's "Done" action reaches checkAction, which reads the VIN from the same
 * view model and starts the request. The response either finishes the screen with RESULT_OK or
 * shows an alert. A network failure shows an error with a retry action. One subscription field
 * holds the request in flight; a new fetch cancels it first, and so does onDestroy.
 */
package com.dalratix.myride.bluetooth.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dalratix.myride.R;
import com.dalratix.myride.api.ErrorUtil;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.api.OnErrorException;
import com.dalratix.myride.api.RequestError;
import com.dalratix.myride.base.BaseActivity;
import com.dalratix.myride.bikes.BikesModule;
import com.dalratix.myride.bluetooth.ui.livedata.event.EventObserver;
import com.dalratix.myride.bluetooth.ui.model.VinPairingSecrets;
import com.dalratix.myride.bluetooth.ui.viewmodel.PairMyBikeVinInputViewModel;
import com.dalratix.myride.databinding.ActivityPairMyBikeVinInputBinding;
import com.dalratix.myride.model.pairing.VinPairingInfo;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PairMyBikeVinInputActivity extends BaseActivity {
    private static final String TAG = PairMyBikeVinInputActivity.class.getSimpleName();

    private ActivityPairMyBikeVinInputBinding mBinding;

    @Inject
    MyRideService mMyRideService;
    @Inject
    ErrorUtil mErrorUtil;

    /**
     * Handle for the single request in flight; it is replaced on each fetch and cancelled before a
     * new one starts and in onDestroy.
     */
    private Subscription mVinPairingSubscription;

    public static Intent createIntent(Context context){
       return new Intent(context, PairMyBikeVinInputActivity.class);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_pair_my_bike_vin_input);
        // Injection has to come before any fetch, since mMyRideService and mErrorUtil stay null
        // until this call.
        getMyRideApp().getApplicationComponent().newBikesSubComponent(new BikesModule()).inject(this);
        PairMyBikeVinInputViewModel model = new ViewModelProvider(this).get(PairMyBikeVinInputViewModel.class);
        mBinding.setModel(model);

        InputFilter[] filters = mBinding.inputEditText.getFilters();
        ArrayList<InputFilter> list = new ArrayList<>(Arrays.asList(filters));
        // The regex filter is added after the filters already on the field rather than replacing
        // them.
        list.add(new CustomInputFilter(model.regex));
        mBinding.inputEditText.setFilters(list.toArray(new InputFilter[0]));

        mBinding.setLifecycleOwner(this);
        setupActionBar(mBinding.toolbar.menuWrapper);

        // Each action the view model posts goes to checkAction; only the value "Done" starts a
        // request.
        model.action.observe(this, new EventObserver<>(this::checkAction));


        mBinding.inputEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline.
        imm.showSoftInput(mBinding.inputEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void checkAction(String action) {
        if(action.equals("Done")) {
            // A ViewModelProvider scoped to this activity returns the instance created in
            // onCreate, so this reads the VIN bound to the input field.
            PairMyBikeVinInputViewModel mViewModel = new ViewModelProvider(this).get(PairMyBikeVinInputViewModel.class);

            String vinNumber = mViewModel.getVinNumber();

            // A null VIN sends no request and shows no message.
            if(null != vinNumber){
                fetchVinPairingInfo(vinNumber);
            }
        }
    }

    private void fetchVinPairingInfo(final String vinNumber) {
        // Cancelling first keeps only the newest request alive, so an older response can't finish
        // the screen or raise an alert after a repeated tap.
        cancelFetchVinPairingInfoSubscription();
        showLoading();

        mVinPairingSubscription =
                mMyRideService
                        .getIotVinPairingInfoByVinNumber(vinNumber)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                                    hideLoading();
                                    // Success needs a response, its success flag, data, a CCU id
                                    // and a pass key; if any one is missing, control falls to the
                                    // error branches below.
                                    if (null != response && response.isSuccess() && null != response.getData() &&
                                            null != response.getData().getCcuId() && null != response.getData().getPassKey()) {
                                        Log.d(TAG, "VIN pairing info received");
                                        Intent intent = new Intent();

                                        VinPairingInfo data = response.getData();

                                        // Only the CCU id and the pass key are returned, under the
                                        // "vin" key; PairMyBikeVinActivity forwards this intent to
                                        // its own caller.
                                        intent.putExtra("vin", new VinPairingSecrets(data.getCcuId(), data.getPassKey()));
                                        setResult(Activity.RESULT_OK, intent);
                                        finish();
                                    } else if (response != null && response.getErrorCode() != null) {
                                        String errorMessage = response.getErrorCode();
                                        // Only this code is mapped to a localized message; any
                                        // other code is shown to the user as its raw text.
                                        if (response.getErrorCode().equals("VINNUMBER_DOES_NOT_EXIST")){
                                            errorMessage = showString(StringKey.APP_PAIR_MY_BIKE_VIN_NUMBER_DOES_NOT_EXIST);
                                        }
                                        showAlert(showString(StringKey.APP_PAIR_MY_BIKE_VIN_NUMBER_ERROR_TITLE), errorMessage, showString(StringKey.APP_OK), showString(StringKey.APP_CANCEL),
                                                (dialog, which) -> dialog.dismiss());
                                    } else {
                                        // Reached when there is no response or no error code, for
                                        // example a failed response whose code is null.
                                        showAlert(showString(StringKey.APP_PAIR_MY_BIKE_VIN_NUMBER_ERROR_TITLE), showString(StringKey.APP_SOMETHING_WENT_WRONG), showString(StringKey.APP_OK), showString(StringKey.APP_CANCEL),
                                                (dialog, which) -> dialog.dismiss());
                                    }
                                },
                                throwable -> {
                                    hideLoading();

                                    RequestError error = mErrorUtil.getErrorText(throwable);
                                    // The retry action calls this method again with the same VIN,
                                    // which cancels the previous subscription first.
                                    showError(error.errorMessage, mBinding.getRoot(), newView -> fetchVinPairingInfo(vinNumber));

                                    // Only errors that ErrorUtil marks for analytics go to
                                    // Crashlytics, wrapped with a fixed label that names the
                                    // endpoint.
                                    if (error.collectAnalytics) {
                                        Throwable t = new OnErrorException("v1.35/iot/pairing/{vinNumber}", throwable);
                                        FirebaseCrashlytics.getInstance().recordException(t);
                                    }

                                    // String.valueOf turns a null message into the text "null"
                                    // before it is logged.
                                    Log.e(TAG, String.valueOf(throwable.getMessage()));
                                });
    }

    private void cancelFetchVinPairingInfoSubscription() {
        if (null != mVinPairingSubscription && !mVinPairingSubscription.isUnsubscribed()) {
            mVinPairingSubscription.unsubscribe();
        }
    }

    @Override
    protected void presetStrings() {
        mBinding.title.setText(showString(StringKey.APP_PAIR_WITH_VIN_INPUT_TITLE));
        mBinding.btnDone.setText(showString(StringKey.APP_PAIR_WITH_VIN_INPUT_ACTION_DONE));
    }

    private void setupActionBar(View wrapper) {
        AppBarLayout actionBarLayout = (AppBarLayout) wrapper;
        Toolbar actionBar = actionBarLayout.findViewById(R.id.menu_toolbar);

        ThemedToolbarTitleTextView titleTextView = actionBar.findViewById(R.id.menu_toolbar_title);
        setSupportActionBar(actionBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            titleTextView.setText(showString(StringKey.APP_PAIR_MY_BIKE_VIN_NUMBER_MENU_TITLE));
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops the callbacks from touching views or calling
        // finish on a destroyed activity.
        cancelFetchVinPairingInfoSubscription();
        super.onDestroy();
    }

    @Override
    public String getScreenName() {
        return "PairMyBikeVinEnter";
    }

    static class CustomInputFilter implements InputFilter {

        private final Pattern mPattern;

        public CustomInputFilter(Pattern regex) {
            this.mPattern = regex;
        }

        @Override
        public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
            // The pattern is matched against the whole inserted text, not just the range given by
            // the start and end arguments. If the match is found anywhere, null keeps the change;
            // otherwise the empty string drops the whole insertion. For example, a pasted
            // three-character string is kept whole if any part of it matches.
            Matcher matcher = mPattern.matcher(charSequence);
            if (matcher.find()) return null;
            else return "";
        }
    }

}
