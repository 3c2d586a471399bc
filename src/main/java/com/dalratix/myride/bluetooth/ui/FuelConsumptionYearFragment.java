/*
 * Shows the current calendar year's fuel consumption for one CCU id. onCreateView injects
 * dependencies, builds the first and last day of this year as yyyyMMdd strings and calls
 * fetchYears. fetchYears queries the service on an io thread and hands the response to
 * populateYearData on the main thread. populateYearData fills the summary figures, draws a one-bar
 * chart and highlights that bar in code. The highlight fires the chart listener, which calls
 * showYearData to fill the list with a year row followed by one row per month. The pending request
 * is kept in mFetchYearsDataSubscription and cancelled before each new fetch and in onDestroy.
 */
package com.dalratix.myride.bluetooth.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dalratix.myride.R;
import com.dalratix.myride.api.ErrorUtil;
import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.api.OnErrorException;
import com.dalratix.myride.api.RequestError;
import com.dalratix.myride.base.BaseFragment;
import com.dalratix.myride.bikes.BikesModule;
import com.dalratix.myride.bluetooth.ui.adapter.FuelConsumptionAdapter;
import com.dalratix.myride.bluetooth.ui.model.FuelConsumptionDataItem;
import com.dalratix.myride.data.MyRideResponseModel;
import com.dalratix.myride.databinding.FragmentFuelConsumptionMonthBinding;
import com.dalratix.myride.helper.ConversionUtils;
import com.dalratix.myride.model.fuelconsumption.FuelConsumptionYearResponse;
import com.dalratix.myride.model.fuelconsumption.FuelInfoMonth;
import com.dalratix.myride.model.fuelconsumption.FuelInfoYear;
import com.dalratix.myride.string_resources.StringKey;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FuelConsumptionYearFragment extends BaseFragment {
    /**
     * Argument keys that newInstance writes into the fragment's Bundle and onCreateView reads
     * back.
     */
    private static final String EXTRA_BIKE_ID = "EXTRA_BIKE_ID";
    private static final String EXTRA_CCU_ID = "EXTRA_CCU_ID";
    private final static String TAG = FuelConsumptionYearFragment.class.getSimpleName();

    /**
     * Last bar the user or the code selected; onNothingSelected re-applies it so tapping empty
     * chart space does not clear the selection.
     */
    private Highlight mHighlight;
    private FragmentFuelConsumptionMonthBinding mBinding;
    private String mCcuId;
    /**
     * Created in onCreateView; its rows are replaced by showYearData on each bar selection.
     */
    private FuelConsumptionAdapter adapter;
    /**
     * The in-flight year request, kept so a new fetch or onDestroy can unsubscribe it before its
     * callbacks run.
     */
    private Subscription mFetchYearsDataSubscription;

    /**
     * These injected fields stay null until the inject call in onCreateView, so nothing may use
     * them before that point.
     */
    @Inject
    ErrorUtil mErrorUtil;
    @Inject
    ConversionUtils conversionUtils;
    @Inject
    MyRideService mMyRideService;

    public static FuelConsumptionYearFragment newInstance(String bikeId, String ccuId) {
        FuelConsumptionYearFragment fragment = new FuelConsumptionYearFragment();
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_BIKE_ID, bikeId);
        arguments.putString(EXTRA_CCU_ID, ccuId);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Assumes the fragment was built through newInstance; without arguments getArguments()
        // returns null and this line throws.
        Bundle args = getArguments();
        String bikeId = args.getString(EXTRA_BIKE_ID);
        mCcuId = args.getString(EXTRA_CCU_ID);

        // Injection must come before fetchYears and presetStrings, which use mMyRideService and
        // conversionUtils.
        getAppComponent()
                .newBikesSubComponent(new BikesModule())
                .inject(this);

        mBinding = FragmentFuelConsumptionMonthBinding.inflate(inflater, container, false);
        // Start state: the spinner is shown and the content is hidden until populateYearData or
        // the error path changes the binding flags.
        mBinding.container.setVisibility(View.GONE);
        mBinding.loading.setVisibility(View.VISIBLE);
        mBinding.progressData.setVisibility(View.GONE);
        mBinding.noDataText.setVisibility(View.GONE);
        // Three layout ids for the header description, header and data row types of the list.
        adapter = new FuelConsumptionAdapter(R.layout.item_fuel_consumption_header_description, R.layout.item_fuel_consumption_header, R.layout.item_fuel_consumption_data);
        mBinding.dayData.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.dayData.setAdapter(adapter);
        // Range covers the whole current year, e.g. in 2024: set(2024, 0, 1) gives fromDate
        // "20240101" (month 0 is January). Adding a year gives 2025-01-01, and stepping back one
        // day gives toDate "20241231".
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        cal.set(year, 0, 1, 0, 0, 0);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
        String fromDate = sdf.format(cal.getTime());
        cal.add(Calendar.YEAR, 1); // add one year
        cal.add(Calendar.DATE, -1); // subtract one day
        String toDate = sdf.format(cal.getTime());
        fetchYears(fromDate, toDate);

        return mBinding.getRoot();
    }

    @Override
    protected void presetStrings(View view) {
        // A units value of "0" picks the metric subtitles; any other value picks the imperial
        // ones.
        if (conversionUtils.getUnits().equals("0")) {
            mBinding.laverageText.setText(showString(StringKey.APP_FUEL_CONSUMPTION_AVERAGE_METRIC_SUBTITLE));
            mBinding.distanceText.setText(showString(StringKey.APP_FUEL_CONSUMPTION_DISTANCE_METRIC_SUBTITLE));
            mBinding.litersText.setText(showString(StringKey.APP_FUEL_CONSUMPTION_YEAR_METRIC_SUBTITLE));
        } else {
            mBinding.laverageText.setText(showString(StringKey.APP_FUEL_CONSUMPTION_AVERAGE_IMPERIAL_SUBTITLE));
            mBinding.distanceText.setText(showString(StringKey.APP_FUEL_CONSUMPTION_DISTANCE_IMPERIAL_SUBTITLE));
            mBinding.litersText.setText(showString(StringKey.APP_FUEL_CONSUMPTION_YEAR_IMPERIAL_SUBTITLE));
        }
        mBinding.titleFuelConsumption.setText(showString(StringKey.APP_FUEL_CONSUMPTION_AVERAGE_SUMMARY_TITLE));
    }

    private void fetchYears(String fromDate, String toDate) {
        // Drops any earlier request so only one response writes to the view; the retry action in
        // the error path re-enters here with the same dates.
        cancelFetchYearsDataSubscription();
        mBinding.setLoading(true);
        mBinding.setNoData(false);
        // The request runs on the io scheduler and callbacks are delivered on the main thread,
        // because both handlers touch mBinding views.
        mFetchYearsDataSubscription = mMyRideService.getFuelConsumptionForYears(mCcuId, fromDate, toDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(data -> {
                    // Any exception thrown while filling the screen turns into the no-data state
                    // and a Crashlytics report instead of a crash.
                    try {
                        populateYearData(data);
                    } catch (Exception ex) {
                        mBinding.setNoData(true);
                        mBinding.setLoading(false);
                        FirebaseCrashlytics.getInstance().recordException(ex);
                        Log.e(TAG, ex.getMessage());
                    }
                },
                error -> {
                    mBinding.setLoading(false);
                    RequestError requestError = mErrorUtil.getErrorText(error);
                    // The retry message is only shown while the fragment is visible; the loading
                    // flag is cleared either way.
                    if (isVisible()) {
                        showError(requestError.errorMessage, mBinding.getRoot(), v -> fetchYears(fromDate, toDate));
                    }
                    // Only errors that ErrorUtil flags for analytics are reported; the literal
                    // path string names the endpoint in the report.
                    if (requestError.collectAnalytics) {
                        OnErrorException ex = new OnErrorException(
                                "v1.35/fuelconsumption/year/{ccuId}/{fromDate}/{toDate}", error);
                        FirebaseCrashlytics.getInstance().recordException(ex);
                    }
                    Log.e(TAG, error.getMessage());
                });
    }

    private void populateYearData(MyRideResponseModel<FuelConsumptionYearResponse> model) {
        // No data means a null model, data, year info or month list, or a month list with no
        // entries.
        if (model == null || model.getData() == null || model.getData().getFuelInfoYear() == null || model.getData().getFuelInfoMonth() == null || model.getData().getFuelInfoMonth().size() <= 0) {
            mBinding.setNoData(true);
            mBinding.setLoading(false);
        } else {

            FuelInfoYear fuelInfoYear = model.getData().getFuelInfoYear();
            // Values go through conversionUtils into the user's units, then are formatted with two
            // decimals under Locale.US so the separator is always '.', e.g. 5.456 becomes "5.46".
            mBinding.average.setText(String.format(Locale.US, "%.2f", conversionUtils.getFuelConsumption(fuelInfoYear.getFuelAverage())));
            mBinding.distance.setText(String.format(Locale.US, "%.2f", conversionUtils.getDistance(fuelInfoYear.getMileage())));
            mBinding.liters.setText(String.format(Locale.US, "%.2f", conversionUtils.getFuel(fuelInfoYear.getFuelConsumption())));

            ArrayList<String> labels = new ArrayList<>();
            List<BarEntry> barEntries = new ArrayList<>();
            labels.add(fuelInfoYear.getYear());
            // One bar at x = 0 holds the converted yearly average. The year string is attached as
            // entry data and read back as the title in onValueSelected.
            barEntries.add(new BarEntry(0, (float) conversionUtils.getFuelConsumption(fuelInfoYear.getFuelAverage()), fuelInfoYear.getYear()));
            RoundedBarChart.setupBarchart(getContext(), mBinding.barchart, new String[0], barEntries, 0);
            mBinding.barchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    // Saved before anything else so onNothingSelected can restore this bar even if
                    // the rest of this handler throws.
                    mHighlight = h;
                    try {
                        mBinding.setLoadingData(true);
                        // The cast relies on the entry data being the year String set when the
                        // BarEntry was built.
                        String titleMonth = (String) e.getData();
                        mBinding.titleMonth.setText(titleMonth);
                        // Rebuilds the whole list from the model captured when the listener was
                        // created, not from a new request.
                        showYearData(model);
                    } catch (Exception ex) {
                        FirebaseCrashlytics.getInstance().recordException(ex);
                        Log.e(TAG, ex.getMessage());
                    }
                }

                @Override
                public void onNothingSelected() {
                    if (mHighlight != null) {
                        mBinding.barchart.highlightValue(mHighlight);
                    }
                }
            });
            // Selects the only bar (x 0, first data set). Passing true makes the chart call
            // onValueSelected, so the list fills without a tap.
            mBinding.barchart.highlightValue(new Highlight(0f, 0, 0), true);
            mBinding.setLoading(false);
        }
    }

    /**
     * Throws ParseException when the year or a yearMonth value does not match its pattern; the
     * chart listener catches it.
     */
    private void showYearData(MyRideResponseModel<FuelConsumptionYearResponse> model) throws ParseException {
        if (model == null || model.getData() == null || model.getData().getFuelInfoYear() == null || model.getData().getFuelInfoMonth() == null || model.getData().getFuelInfoMonth().size() <= 0) {
        } else {
            List<FuelConsumptionDataItem> itemList = new ArrayList<>();
            FuelInfoYear fuelInfoYear = model.getData().getFuelInfoYear();
            List<FuelInfoMonth> fuelInfoMonth = model.getData().getFuelInfoMonth();
            // Each value is parsed in the default time zone and reformatted with a literal 'Z',
            // e.g. year "2023" becomes "2023-01-01T00:00:00Z" and yearMonth "202303" becomes
            // "2023-03-01T00:00:00Z".
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMM");
            SimpleDateFormat target = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            String yearDate = target.format(sdf.parse(fuelInfoYear.getYear()));
            // The first row is the year summary with the "yyyy" pattern and cumulative mileage.
            // Each month row after it uses "LLLL" and that month's own mileage.
            itemList.add(new FuelConsumptionDataItem("yyyy", fuelInfoYear.getFuelConsumption(), fuelInfoYear.getCumulativeMileage(), fuelInfoYear.getFuelAverage(), yearDate));
            for (FuelInfoMonth info : fuelInfoMonth) {
                String monthDate = target.format(sdf2.parse(info.getYearMonth()));
                itemList.add(new FuelConsumptionDataItem("LLLL", info.getFuelConsumption(), info.getMileage(), info.getFuelAverage(), monthDate));
            }
            // Replaces the adapter's rows, then clears the list's own loading flag that
            // onValueSelected set.
            adapter.setData(itemList);
            mBinding.setLoadingData(false);
        }
    }

    private void cancelFetchYearsDataSubscription() {
        // Null before the first fetch. An already finished subscription is skipped, and
        // unsubscribing stops any later callback.
        if (mFetchYearsDataSubscription != null && !mFetchYearsDataSubscription.isUnsubscribed()) {
            mFetchYearsDataSubscription.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling here keeps a late response from writing to the binding of a destroyed
        // fragment.
        cancelFetchYearsDataSubscription();
        super.onDestroy();
    }

    @Override
    protected String getScreenName() {
        return "Dealer_locator";
    }
}
