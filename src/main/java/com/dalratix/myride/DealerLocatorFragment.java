/*
 * Loads the dealer search page into a WebView once per view. onResume calls loadDealerLink only if
 * the WebView has no URL and no request is running. loadDealerLink reads the last known location
 * when fine or coarse permission is held, and fetchDealerLink then asks the backend for the link,
 * with coordinates or with nulls. A good reply loads the link. Anything else goes to onLinkError,
 * which clears the subscription so its retry action can start over. onDestroyView ends a running
 * request.
 */
package com.dalratix.myride;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dalratix.myride.api.ErrorUtil;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.base.BaseFragment;
import com.dalratix.myride.string_resources.ScreenNames;
import com.google.android.gms.location.LocationServices;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Find a dealer: the dealer search page for the rider's area (the backend's dealer link for the last
 * known location, when location may be read), shown in a WebView. MainActivity steps Back through its
 * history.
 */
public class DealerLocatorFragment extends BaseFragment {

    @Inject MyRideService mMyRideService;
    @Inject ErrorUtil mErrorUtil;

    private WebView mWebView;
    /**
     * Non-null while a link request runs and also after a successful reply, since only onLinkError
     * and onDestroyView clear it.
     */
    private Subscription mLinksSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getAppComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dealer_locator, container, false);
        mWebView = view.findViewById(R.id.fragment_dealer_locator_webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open in the page itself, so Back can step through them.
        mWebView.setWebViewClient(new WebViewClient());
        return view;
    }

    /**
     * The page loads when it is first shown (the main pager resumes only its current page).
     */
    @Override
    public void onResume() {
        super.onResume();
        // Both checks are needed: the URL stays null until the reply arrives, so without the
        // subscription check every resume before that would start another request.
        if (mWebView.getUrl() == null && mLinksSubscription == null) loadDealerLink();
    }

    private void loadDealerLink() {
        // Location is read only if fine or coarse permission is already granted; with neither, the
        // link is requested without coordinates and no permission is asked for.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            fetchDealerLink(null);
        } else {
            // getLastLocation can succeed with a null Location when no position is known, and that
            // null reaches fetchDealerLink just as a failure does.
            LocationServices.getFusedLocationProviderClient(requireActivity()).getLastLocation()
                    .addOnSuccessListener(this::fetchDealerLink)
                    .addOnFailureListener(e -> fetchDealerLink(null));
        }
    }

    private void fetchDealerLink(@Nullable Location location) {
        String latitude = location != null ? String.valueOf(location.getLatitude()) : null;
        String longitude = location != null ? String.valueOf(location.getLongitude()) : null;
        mLinksSubscription = mMyRideService.getLinksByLocation(latitude, longitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // A link is loaded only when the reply is successful and carries data with a
                    // dealer link; any other reply becomes a message from its error code and text.
                    if (model.isSuccess() && model.getData() != null && model.getData().getDealerLink() != null) {
                        mWebView.loadUrl(model.getData().getDealerLink());
                    } else {
                        onLinkError(mErrorUtil.getErrorMessageFromRequest(model.getErrorCode(), model.getErrorMessage()).errorMessage);
                    }
                }, throwable -> onLinkError(mErrorUtil.getErrorText(throwable).errorMessage));
    }

    private void onLinkError(String message) {
        mLinksSubscription = null;
        // The error is shown only while the fragment has a view; its action reruns loadDealerLink,
        // which checks permission again.
        if (getView() != null) showError(message, getView(), v -> loadDealerLink());
    }

    @Override
    public void onDestroyView() {
        // Ending the request keeps a late reply away from the WebView of a destroyed view, and the
        // reset lets the next view's onResume load again.
        if (mLinksSubscription != null) mLinksSubscription.unsubscribe();
        mLinksSubscription = null;
        super.onDestroyView();
    }

    @Override
    protected String getScreenName() {
        return ScreenNames.DEALER_LOCATOR;
    }

    @Override
    protected void presetStrings(View view) {
    }
}
