/*
 * Shows a year of fuel consumption as a twelve-bar chart with yearly summary figures, and below it
 * a list of per-day figures for the month picked on the chart. onCreateView injects dependencies,
 * sets up the list and calls fetchYearData for the current year. That result goes to
 * populateYearData, which fills the summaries and the chart and then highlights a bar with the
 * listener called, so fetchMonthData and populateMonthData load that month. The options menu opens
 * a year picker that changes mSelectedYear and fetches the year again. The two request
 * subscriptions are kept in fields so that a newer request of the same kind, or onDestroy, cancels
 * one still running.
 */
package com.dalratix.myride.bluetooth.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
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
import com.dalratix.myride.model.fuelconsumption.FuelConsumptionMonthResponse;
import com.dalratix.myride.model.fuelconsumption.FuelConsumptionYearResponse;
import com.dalratix.myride.model.fuelconsumption.FuelInfoDate;
import com.dalratix.myride.model.fuelconsumption.FuelInfoMonth;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.views.MyRideSingleChoiceDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class FuelConsumptionMonthFragment extends BaseFragment {
    private static final String TAG = FuelConsumptionMonthFragment.class.getSimpleName();
    private static final String EXTRA_BIKE_ID = "EXTRA_BIKE_ID";
    private static final String EXTRA_CCU_ID = "EXTRA_CCU_ID";

    /**
     * Null until the first request; kept so the next request of the same kind, or onDestroy, can
     * unsubscribe this one.
     */
    private Subscription mFetchYearDataSubscription;
    private Subscription mFetchMonthDataSubscription;

    private FragmentFuelConsumptionMonthBinding mBinding;
    private FuelConsumptionAdapter adapter;

    @Inject
    MyRideService mMyRideService;

    @Inject
    ErrorUtil mErrorUtil;
    @Inject
    ConversionUtils conversionUtils;

    /**
     * mCurrentYear is the calendar year when the view was created and is the last year the picker
     * offers; mSelectedYear is the year whose data is shown.
     */
    private int mCurrentYear;
    private int mSelectedYear;
    /**
     * Last highlight the chart reported; it is put back when the chart reports nothing selected,
     * so one bar stays highlighted.
     */
    private Highlight mHighlight;

    /**
     * Sent with every fuel consumption request; read from the arguments in onCreateView.
     */
    private String mCcuId;

    /**
     * Puts both ids into the arguments bundle that onCreateView reads without a null check, so the
     * fragment should be created through this method.
     */
    public static FuelConsumptionMonthFragment newInstance(String bikeId, String ccuId) {
        FuelConsumptionMonthFragment fragment = new FuelConsumptionMonthFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_BIKE_ID, bikeId);
        args.putString(EXTRA_CCU_ID, ccuId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        arguments.getString(EXTRA_BIKE_ID);
        mCcuId = arguments.getString(EXTRA_CCU_ID);

        // Injection has to happen before fetchYearData below, which uses mMyRideService and
        // mErrorUtil.
        getAppComponent().newBikesSubComponent(new BikesModule())
                .inject(this);

        mBinding = FragmentFuelConsumptionMonthBinding.inflate(inflater, container, false);
        // Only the loading view shows until the year request answers.
        mBinding.container.setVisibility(View.GONE);
        mBinding.loading.setVisibility(View.VISIBLE);
        mBinding.progressData.setVisibility(View.GONE);
        mBinding.noDataText.setVisibility(View.GONE);

        // A unit setting of "0" picks the metric header layout and any other value the imperial
        // one; presetStrings makes the same check for the subtitles.
        adapter = new FuelConsumptionAdapter(getConversionUtils().getUnits().equals("0") ? R.layout.item_fuel_consumption_header_description : R.layout.item_fuel_consumtion_header_imperial_description, R.layout.item_fuel_consumption_header, R.layout.item_fuel_consumption_data);
        mBinding.dayData.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.dayData.setAdapter(adapter);

        // Both fields start at the current year, so the first request covers it.
        mCurrentYear = mSelectedYear = Calendar.getInstance().get(Calendar.YEAR);

        fetchYearData();

        setHasOptionsMenu(true);

        getYears();
        return mBinding.getRoot();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_year_selector, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.change_year) {
            showYearSelector();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds parallel arrays of the selectable years, from the fixed first year through
     * mCurrentYear, as integers and as titles. For example, if the current year is two after the
     * first, count is 3 and index i holds the first year plus i. The code relies on mCurrentYear
     * being no earlier than the first year.
     */
    private Pair<Integer[], String[]> getYears() {
        int firstYear = 2021;
        int count = mCurrentYear - firstYear + 1;
        Integer[] values = new Integer[count];
        String[] titles = new String[count];
        for (int i = 0; i < titles.length; i++) {
            Timber.d("Adding %s to total years", i);
            values[i] = i + firstYear;
            titles[i] = String.valueOf(i + firstYear);
        }
        return new Pair<>(values, titles);
    }

    private void showYearSelector() {
        Pair<Integer[], String[]> years = getYears();
        int startYear = 2021;

        // The index is the selected year minus the first year, which matches getYears, where index
        // 0 is the first year.
        int defaultPostion = mSelectedYear - startYear;
        new MyRideSingleChoiceDialog(getActivity(),
                showString(StringKey.APP_FUEL_CONSUMPTION_YEAR),
                showString(StringKey.APP_CANCEL),
                years.second,
                defaultPostion,
                (dialog, which) -> {
                    // which indexes the same arrays as the titles, so it maps straight to a year
                    // value; the data for that year is then reloaded and the dialog closed.
                    mSelectedYear = years.first != null ? years.first[which] : mCurrentYear;
                    // Fetch the selected year's data
                    fetchYearData();
                    dialog.dismiss();
                }).show();
    }

    /**
     * Requests the whole selected year. The start is 1 January as yyyyMMdd; adding one year and
     * then subtracting one day gives 31 December of that year, so year Y runs from Y0101 to Y1231.
     * Any running year request is cancelled first so that an older answer cannot replace the newer
     * one.
     */
    private void fetchYearData() {
        cancelFetchYearDataSubscription();
        Calendar calendar = Calendar.getInstance();
        calendar.set(mSelectedYear, Calendar.JANUARY, 1, 0, 0, 0);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.US);
        String startDate = formatter.format(calendar.getTime());

        calendar.add(Calendar.YEAR, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -1);

        String endDate = formatter.format(calendar.getTime());
        // These binding flags drive the loader and the no-data views; populateYearData or the
        // error handler clears the loading flag again.
        mBinding.setLoading(true);
        mBinding.setNoData(false);

        // The request runs on the IO scheduler, and results arrive on the main thread because they
        // touch the binding.
        mFetchYearDataSubscription = mMyRideService.getFuelConsumptionForYears(mCcuId, startDate, endDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fuelConsumptionYearResponseMyRideResponseModel -> {
                    // Any exception while building the chart, such as a year-month value that
                    // fails to parse, shows the no-data state instead of a loader that never
                    // stops.
                    try {
                        populateYearData(fuelConsumptionYearResponseMyRideResponseModel);
                    } catch (Exception e) {
                        mBinding.setNoData(true);
                        mBinding.setLoading(false);
                        FirebaseCrashlytics.getInstance().recordException(e);
                        Log.e(TAG, e.getMessage());
                    }
                }, error -> {
                    mBinding.setLoading(false);
                    RequestError requestError = mErrorUtil.getErrorText(error);
                    // The error and its retry action show only while the fragment is visible;
                    // retry runs this whole method again.
                    if (isVisible()) {
                        showError(requestError.errorMessage, mBinding.getRoot(), view -> fetchYearData());
                    }

                    // Only errors that mErrorUtil marks for analytics are recorded, tagged with
                    // the endpoint pattern.
                    if (requestError.collectAnalytics) {
                        OnErrorException e = new OnErrorException("v1.35/fuelconsumption/year/{ccuId}/{fromDate}/{toDate}", error);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    Log.e(TAG, error.getMessage());
                });
    }

    private void cancelFetchYearDataSubscription() {
        if (mFetchYearDataSubscription != null && !mFetchYearDataSubscription.isUnsubscribed()) {
            mFetchYearDataSubscription.unsubscribe();
        }
    }

    /**
     * Requires a year summary and at least one month entry; otherwise it shows the no-data state.
     * The average is total mileage divided by total fuel, while distance and fuel are means over
     * the months returned, not over twelve. For example, two months of 300 and 500 distance with
     * 20 and 30 fuel give an average of 16, a distance of 400 and fuel of 25, each converted to
     * the user's units.
     */
    private void populateYearData(MyRideResponseModel<FuelConsumptionYearResponse> data) throws ParseException {
        // False on both branches, so a run that throws nothing always ends with the loader
        // cleared.
        Boolean setLoading = false;
        if (data != null && data.getData() != null && data.getData().getFuelInfoYear() != null &&
                data.getData().getFuelInfoMonth() != null &&
                data.getData().getFuelInfoMonth().size() > 0) {

            List<FuelInfoMonth> fuelInfoMonthList = data.getData().getFuelInfoMonth();
            double totalMilage = 0;
            double fuelUsed = 0;
            for (FuelInfoMonth fuelInfoMonth : fuelInfoMonthList) {
                fuelInfoMonth.getFuelAverage().doubleValue();
                totalMilage += fuelInfoMonth.getMileage();
                fuelUsed += fuelInfoMonth.getFuelConsumption();
            }

            double average = totalMilage / fuelUsed;
            double distanceSum = totalMilage / data.getData().getFuelInfoMonth().size();
            double fuelSum = fuelUsed / data.getData().getFuelInfoMonth().size();

            mBinding.average.setText(String.format(Locale.getDefault(), "%.2f", conversionUtils.getFuelConsumption(average)));
            mBinding.distance.setText(String.format(Locale.getDefault(), "%.1f", conversionUtils.getDistance(distanceSum)));
            mBinding.liters.setText(String.format(Locale.getDefault(), "%.2f",
                    conversionUtils.getFuel(fuelSum)));

            List<String> labels = new ArrayList<>();
            List<BarEntry> entries = new ArrayList<>();

            // Every month gets one zero-height bar and one label, so the chart has twelve slots
            // even for months without data. A label is the uppercased first letter of the
            // localized standalone month name, e.g. J for January in English.
            Calendar calendar = Calendar.getInstance();
            for (int i = 0; i < 12; i++) {
                calendar.set(mSelectedYear, i, 1, 0, 0, 0);
                labels.add(new SimpleDateFormat("LLLL", Locale.getDefault()).format(calendar.getTime()).substring(0, 1).toUpperCase());
                entries.add(new BarEntry(i, 0f));
            }

            // Populate data entries
            int tappedIndex = 0;
            // For each month index this takes the first entry whose yyyyMM parses to that month;
            // only the month is compared, not the year. The bar's value is that month's fuel in
            // the user's units, and its data holds the yyyyMM text for the tap handler.
            // tappedIndex ends at the latest month with data, so entries for March and May leave
            // it at 4.
            for (int i = 0; i < 12; i++) {
                FuelInfoMonth fuelInfoEntry = null;
                for (FuelInfoMonth fuelInfoMonth : fuelInfoMonthList) {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMM");
                    calendar.setTime(formatter.parse(fuelInfoMonth.getYearMonth()));
                    if (calendar.get(Calendar.MONTH) == i) {
                        tappedIndex = i;
                        fuelInfoEntry = fuelInfoMonth;
                        break;
                    }
                }
                if (fuelInfoEntry != null) {
                    float value = (float) conversionUtils.getFuel(fuelInfoEntry.getFuelConsumption());
                    entries.set(i, new BarEntry(i, value, fuelInfoEntry.getYearMonth()));
                }
            }

            RoundedBarChart.setupBarchart(getContext(), mBinding.barchart, labels.toArray(new String[0]), entries, labels.size());
            // Each tap on a bar with data loads that month's day list.
            mBinding.barchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    mHighlight = h;
                    // A selection with no entry, or a zero bar with no date, only keeps the
                    // highlight and loads nothing.
                    if (e == null) {
                        if (mHighlight != null) {
                            mBinding.barchart.highlightValue(mHighlight);
                        }
                        return;
                    }
                    try {
                        String date = (String) (e.getData());
                        if (date == null) {
                            if (mHighlight != null) {
                                mBinding.barchart.highlightValue(mHighlight);
                            }
                            return;
                        }
                        // Turns the bar's yyyyMM into the first day of that month as yyyyMMdd,
                        // e.g. yyyy05 becomes yyyy0501, which is the key for the month request;
                        // the title shows the localized month name and year.
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMM");
                        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd", Locale.US);

                        Date monthDate = sdf1.parse(date);
                        String firstDay = sdf2.format(monthDate);

                        String monthSt = new SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(monthDate);
                        mBinding.titleMonth.setText(monthSt);
                        fetchMonthData(firstDay);
                    } catch (Exception exception) {
                        FirebaseCrashlytics.getInstance().recordException(exception);
                        Log.e(TAG, exception.getMessage());
                    }
                }

                @Override
                public void onNothingSelected() {
                    if (mHighlight != null) {
                        mBinding.barchart.highlightValue(mHighlight);
                    }
                }
            });
            // Passing true calls the listener above, so the latest month with data is selected and
            // its list loaded without a tap.
            mBinding.barchart.highlightValue(new Highlight(tappedIndex, 0, 0), true);

        } else {
            mBinding.setNoData(true);
            setLoading = false;
        }
        // Runs after either branch, so the no-data path also clears the loader.
        mBinding.setLoading(setLoading);
    }

    /**
     * Loads one month: day is that month's first day as yyyyMMdd and is sent as both ends of the
     * range. A month request still running is cancelled first, so quick taps on different bars
     * cannot leave an earlier month's list on screen.
     */
    private void fetchMonthData(String day) {
        mBinding.setLoadingData(true);
        cancelFetchMonthDataSubscription();
        mFetchMonthDataSubscription = mMyRideService.getFuelConsumptionForMonths(mCcuId, day, day)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fuelConsumptionMonthResponseMyRideResponseModel -> {
                    try {
                        populateMonthData(fuelConsumptionMonthResponseMyRideResponseModel);
                    } catch (ParseException e) {
                        // Only a ParseException is caught here; the list's loading flag is cleared
                        // so its loader does not stay on.
                        mBinding.setLoadingData(false);
                        e.printStackTrace();
                    }
                }, error -> {
                    mBinding.setLoadingData(false);
                    RequestError requestError = mErrorUtil.getErrorText(error);
                    if (isVisible()) {
                        showError(requestError.errorMessage, mBinding.getRoot(), view -> fetchMonthData(day));
                    }

                    if (requestError.collectAnalytics) {
                        OnErrorException e = new OnErrorException("v1.35/fuelconsumption/month/{ccuId}/{fromDate}/{toDate}", error);
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    Log.e(TAG, error.getMessage());
                });
    }

    private void cancelFetchMonthDataSubscription() {
        if (mFetchMonthDataSubscription != null && !mFetchMonthDataSubscription.isUnsubscribed()) {
            mFetchMonthDataSubscription.unsubscribe();
        }
    }

    /**
     * The list is filled only when both the day list and the month summary are non-empty;
     * otherwise it is cleared. The loading flag is cleared either way.
     */
    private void populateMonthData(MyRideResponseModel<FuelConsumptionMonthResponse> response) throws ParseException {
        if (response != null && response.getData() != null && response.getData().getFuelInfoDate() != null &&
                response.getData().getFuelInfoDate().size() > 0 && response.getData().getFuelInfoMonth() != null && response.getData().getFuelInfoMonth().size() > 0) {
            List<FuelInfoDate> fuelInfoDates = response.getData().getFuelInfoDate();

            // Sort by date descending
            Collections.sort(fuelInfoDates, (fuelInfoThis, fuelInfoThat) -> fuelInfoThat.getDate().compareTo(fuelInfoThis.getDate()));

            // Populate data entries
            FuelInfoMonth fuelInfoMonth = response.getData().getFuelInfoMonth().get(0);

            // The list starts with one summary row built from the first month entry and dated on
            // that month's first day, followed by one row per day in sorted order. The first
            // argument is a date pattern string given to each row.
            List<FuelConsumptionDataItem> listItems = new ArrayList<>();

            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMM");
            SimpleDateFormat format2 = new SimpleDateFormat("yyyyMMdd");
            Date monthDate = formatter.parse(fuelInfoMonth.getYearMonth());
            String firstDay = format2.format(monthDate);

            listItems.add(new FuelConsumptionDataItem("LLLL", fuelInfoMonth.getFuelConsumption(), fuelInfoMonth.getMileage(),
                    fuelInfoMonth.getFuelAverage(), firstDay));

            for (FuelInfoDate infoDate : fuelInfoDates) {
                listItems.add(new FuelConsumptionDataItem("dd", infoDate.getFuelConsumption(), infoDate.getMileage(), infoDate.getFuelAverage(), infoDate.getDate()));
            }

            adapter.setData(listItems);
        } else {
            adapter.setData(new ArrayList<>());
        }
        mBinding.setLoadingData(false);
    }

    @Override
    protected void presetStrings(View view) {
        // "0" selects the metric subtitles and any other unit value the imperial ones, matching
        // the header layout picked in onCreateView.
        if (conversionUtils.getUnits().equals("0")) {
            mBinding.laverageText.setText(showString(StringKey.APP_FUEL_CONSUMPTION_AVERAGE_METRIC_SUBTITLE));
            mBinding.distanceText.setText(showString(StringKey.APP_FUEL_CONSUMPTION_DISTANCE_METRIC_SUBTITLE));
            mBinding.litersText.setText(showString(StringKey.APP_FUEL_CONSUMPTION_MONTH_METRIC_SUBTITLE));
        } else {
            mBinding.laverageText.setText(showString(StringKey.APP_FUEL_CONSUMPTION_AVERAGE_IMPERIAL_SUBTITLE));
            mBinding.distanceText.setText(showString(StringKey.APP_FUEL_CONSUMPTION_DISTANCE_IMPERIAL_SUBTITLE));
            mBinding.litersText.setText(showString(StringKey.APP_FUEL_CONSUMPTION_MONTH_IMPERIAL_SUBTITLE));
        }

        mBinding.titleFuelConsumption.setText(showString(StringKey.APP_FUEL_CONSUMPTION_AVERAGE_SUMMARY_TITLE));
    }

    @Override
    protected String getScreenName() {
        return "Dealer_locator";
    }

    /**
     * Cancels both requests before the fragment is destroyed, so no late callback writes to its
     * binding.
     */
    @Override
    public void onDestroy() {
        cancelFetchYearDataSubscription();
        cancelFetchMonthDataSubscription();
        super.onDestroy();
    }
}
