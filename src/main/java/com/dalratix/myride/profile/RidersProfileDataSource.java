/*
 * initialSearchForRiders stores the query and resets the page count. searchForRiders then asks for
 * page mCurrentPage + 1 on the IO scheduler and hands the result to the listener on the main
 * thread. The count moves forward only after a successful response, so a failed page is asked for
 * again on the next call. Errors reach the listener as text and, when flagged, go to Crashlytics.
 * cleanUp and wipeLocallyStoredData both only cancel the pending request.
 */
package com.dalratix.myride.profile;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dalratix.myride.api.CodeException;
import com.dalratix.myride.api.ErrorUtil;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.api.OnErrorException;
import com.dalratix.myride.api.QueryException;
import com.dalratix.myride.api.RequestError;
import com.dalratix.myride.api.UnsuccessfulEndPointException;
import com.dalratix.myride.data.DataSource;
import com.dalratix.myride.model.ride.ListUser;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Pages through the rider search (GET v1.30/user/search). The query of the last initial search is
 * kept, so each further call fetches its next page. Nothing is stored locally.
 */
public class RidersProfileDataSource extends DataSource {

    /**
     * The number of riders requested per page, sent with every request.
     */
    private static final int PAGE_SIZE = 10;

    private final MyRideService mMyRideService;
    private final ErrorUtil mErrorUtil;
    private Subscription mSearchSubscription;
    private String mQuery;
    /**
     * The last page delivered. 0 means none yet, so the first request asks for page 1.
     */
    private int mCurrentPage;

    public RidersProfileDataSource(MyRideService myRideService, ErrorUtil errorUtil) {
        mMyRideService = myRideService;
        mErrorUtil = errorUtil;
    }

    public interface SearchListener {
        void onSuccess(List<ListUser> result, long total);

        void onError(String message);
    }

    /**
     * Must run before searchForRiders, because mQuery starts as null.
     */
    public void initialSearchForRiders(String query, SearchListener listener) {
        mQuery = query;
        mCurrentPage = 0;
        searchForRiders(listener);
    }

    /**
     * A newer request replaces a pending one, so only the latest page reaches its listener.
     */
    public void searchForRiders(SearchListener listener) {
        // Cancels the previous request, and that request's listener then gets no callback.
        unsubscribe(mSearchSubscription);
        // Example: after pages 1 and 2 succeed, mCurrentPage is 2 and this call asks for page 3.
        // The value is final so that the callbacks use the page they asked for.
        final int page = mCurrentPage + 1;
        mSearchSubscription = mMyRideService.searchRider(mQuery, page, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        mCurrentPage = page;
                        // A null data list becomes an empty one, so on success the listener never
                        // gets null.
                        List<ListUser> riders = response.getData() != null ? response.getData() : new ArrayList<>();
                        listener.onSuccess(riders, response.getTotalCount());
                    } else {
                        RequestError requestError = mErrorUtil.getErrorMessageFromRequest(response);
                        listener.onError(requestError.errorMessage);
                        if (requestError.collectAnalytics) {
                            // The query and page number go into the cause chain of the recorded
                            // exception, together with the server's error code.
                            FirebaseCrashlytics.getInstance().recordException(new UnsuccessfulEndPointException("v1.30/user/search",
                                    new CodeException(response.getErrorCode(), new QueryException("searchString: " + mQuery + " page: " + page))));
                        }
                    }
                }, throwable -> {
                    RequestError requestError = mErrorUtil.getErrorText(throwable);
                    listener.onError(requestError.errorMessage);
                    if (requestError.collectAnalytics) {
                        FirebaseCrashlytics.getInstance().recordException(new OnErrorException("v1.30/user/search", throwable));
                    }
                });
    }

    @Override
    public void cleanUp() {
        unsubscribe(mSearchSubscription);
    }

    @Override
    public void wipeLocallyStoredData() {
        unsubscribe(mSearchSubscription);
    }
}
