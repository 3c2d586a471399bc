/*
 * Shows three forecast slots, each with a temperature, weather icon, time-of-day label, wind text
 * and rotated wind arrow, all inflated from one layout into this frame. setWeather stores the
 * forecast data and string supplier in fields that the private slot and label helpers read, so
 * those helpers only run after the fields are set; getCurrentForeCast returns null until then. The
 * first slot skips the head forecast once its time has passed, and the second slot follows it
 * directly. The third slot starts two after the first and moves one further when that forecast
 * falls on hour 3, 9, 15 or 21. Temperature and wind units come from shared preferences, or wind
 * is shown in knots for the boat build.
 */
package com.dalratix.myride.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalratix.myride.R;
import com.dalratix.myride.configuration.ConfigPreferences;
import com.dalratix.myride.model.openweather.ForeCast;
import com.dalratix.myride.model.openweather.OpenWeatherData;
import com.dalratix.myride.model.openweather.Weather;
import com.dalratix.myride.shared.BuildType;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.string_resources.StringResources;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import timber.log.Timber;

public class WeatherDisplay extends FrameLayout {

    private TextView mFirstTempTV;
    private ImageView mFirstTempIV;
    private TextView mFirstTempNameTV;
    private TextView mFirstWindTV;
    private ImageView mFirstArrowIV;

    private TextView mSecondTempTV;
    private ImageView mSecondTempIV;
    private TextView mSecondTempNameTV;
    private TextView mSecondWindTV;
    private ImageView mSecondArrowIV;

    private TextView mThirdTempTV;
    private ImageView mThirdTempIV;
    private TextView mThirdTempNameTV;
    private TextView mThirdWindTV;
    private ImageView mThirdArrowIV;

    private Context mContext;
    private OpenWeatherData mWeatherData;
    private StringResources.StringSupplier mStringSupplier;
    private SimpleDateFormat mSimpleDateFormat;

    public WeatherDisplay(Context context) {
        super(context);
        init(context);
    }

    public WeatherDisplay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WeatherDisplay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The two-argument inflate attaches the layout to this frame, so rootView is this view
        // itself and every lookup below searches the inflated children.
        View rootView = inflater.inflate(R.layout.view_weather_display, this);

        mFirstTempTV = rootView.findViewById(R.id.fm_go_welcome_firstTempTV);
        mFirstTempIV = rootView.findViewById(R.id.fm_go_welcome_firstTempIV);
        mFirstTempNameTV = rootView.findViewById(R.id.fm_go_welcome_firstTempNameTV);
        mFirstWindTV = rootView.findViewById(R.id.fm_go_welcome_firstWindTV);
        mFirstArrowIV = rootView.findViewById(R.id.fm_go_welcome_firstWindArrowIV);

        mSecondTempTV = rootView.findViewById(R.id.fm_go_welcome_secondTempTV);
        mSecondTempIV = rootView.findViewById(R.id.fm_go_welcome_secondTempIV);
        mSecondTempNameTV = rootView.findViewById(R.id.fm_go_welcome_secondTempNameIV);
        mSecondWindTV = rootView.findViewById(R.id.fm_go_welcome_secondWindTV);
        mSecondArrowIV = rootView.findViewById(R.id.fm_go_welcome_secondWindArrowIV);

        mThirdTempTV = rootView.findViewById(R.id.fm_go_welcome_thirdTempTV);
        mThirdTempIV = rootView.findViewById(R.id.fm_go_welcome_thirdTempIV);
        mThirdTempNameTV = rootView.findViewById(R.id.fm_go_welcome_thirdTempNameIV);
        mThirdWindTV = rootView.findViewById(R.id.fm_go_welcome_thirdWindTV);
        mThirdArrowIV = rootView.findViewById(R.id.fm_go_welcome_thirdWindArrowIV);
    }

    public void setWeather(OpenWeatherData weatherData, StringResources.StringSupplier stringSupplier) {
        mWeatherData = weatherData;
        mStringSupplier = stringSupplier;
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Reads the head forecast without a size check, so an empty list throws here. In the worst
        // case the slots read indexes up to 4, so five entries are needed.
        ForeCast currentForeCast = weatherData.getForeCasts().get(0);
        Date currentDate = new Date();
        int firstForeCastIndex = 0;
        // Example: the head forecast is at 12:00 and it is now 12:30, so the first index becomes 1
        // and the slots use indexes 1, 2 and then 3, or 4 if index 3 falls on one of the skipped
        // hours.
        if (currentDate.after(currentForeCast.getDate())){
            firstForeCastIndex = 1;
        }

        setForeCast(firstForeCastIndex, mFirstTempTV, mFirstWindTV, mFirstTempIV, mFirstArrowIV, mFirstTempNameTV, true);
        setForeCast(firstForeCastIndex + 1, mSecondTempTV, mSecondWindTV, mSecondTempIV, mSecondArrowIV, mSecondTempNameTV, false);
        setForeCast(getLastForeCast( firstForeCastIndex + 2), mThirdTempTV, mThirdWindTV, mThirdTempIV, mThirdArrowIV, mThirdTempNameTV, false);
    }

    /**
     * Reads the hour of the forecast at initPosition in the device's default time zone. It returns
     * the next index when that hour is 3, 9, 15 or 21, and otherwise returns initPosition
     * unchanged. Example: index 3 at 15:00 gives 4, while index 3 at 18:00 stays 3.
     */
    private int getLastForeCast( int initPosition) {
        Date forecastDate = mWeatherData.getForeCasts().get(initPosition).getDate();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(forecastDate);

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if(hour == 3 || hour == 9 || hour == 15 || hour == 21) {
            initPosition = initPosition + 1;
            return initPosition;
        }

        return initPosition;
    }

    private void setForeCast(int index, TextView temperatureTV, TextView windTV, ImageView weatherIconIV, ImageView windIconIV, TextView timeTV, boolean first) {
        ForeCast foreCast = mWeatherData.getForeCasts().get(index);
        // This only guards against a null element; an index past the end throws inside get before
        // the check is reached.
        if (foreCast != null) {
            temperatureTV.setText(getTemp(mContext, foreCast.getTemp().getTempInCelsius()));
            weatherIconIV.setImageResource(foreCast.getWeatherIconResource());
            // Only the first slot uses the hour ranges of getFirstTimeOfDay, since its forecast
            // can start at any hour; the other slots use the exact-hour table of getTimeOfDay.
            timeTV.setText(first ? getFirstTimeOfDay(foreCast.getDate()) : getTimeOfDay(foreCast.getDate()));

            float windSpeed = foreCast.getWind().getSpeed();
            float windDeg = foreCast.getWind().getDeg();
            float gust = foreCast.getWind().getGust();
            windTV.setText(getWind(mContext, windSpeed, gust));
            rotateWindArrow(windDeg, windIconIV);
        }
    }

    private void rotateWindArrow(float deg, ImageView windIconIV) {

        // setRotation turns clockwise in degrees, so the drawable is offset by a quarter turn: a
        // direction of 90 leaves it unrotated, and 0 turns it 90 degrees counter-clockwise.
        windIconIV.setRotation(deg-90);
    }

    //12 knots = 6,17m/s
    private static float knotsToMeterPerSecond = 0.514f;

    /**
     * The input is in metres per second. The boat build divides by 0.514 to get knots, so 6.17 m/s
     * becomes 12. Otherwise metric rounds the m/s value, and any other setting multiplies by
     * 2.2369363, the m/s to miles-per-hour factor, so 5 m/s becomes 11. Speed and gust are
     * converted the same way.
     */
    private String getWind(Context context, float valueMeterPerSecond, float gust) {
        int windValueMeterPerSecond;
        int gustValueMeterPerSecond;
        String wind;
        if (BuildType.INSTANCE.shouldShowBoatMetrics()) {
            windValueMeterPerSecond = Math.round(valueMeterPerSecond / knotsToMeterPerSecond);
            gustValueMeterPerSecond = Math.round(gust / knotsToMeterPerSecond);
            wind = String.format(mContext.getString(R.string.APP_WIND_VALUE_SEA), windValueMeterPerSecond ,gustValueMeterPerSecond );
        } else {
            // Wind units come from UNITS_PREFS, separate from the TEMP_PREFS key used for
            // temperature. A missing key yields "0", so metric is the default, and the comparison
            // ignores case.
            String temperatureUnits = context.getSharedPreferences("SHARED_PREFERENCES", Context.MODE_PRIVATE).getString(ConfigPreferences.UNITS_PREFS, "0");
            if (temperatureUnits.equalsIgnoreCase("0")) { // Metric
                wind = String.format(mContext.getString(R.string.APP_WIND_VALUE_METRIC), Math.round(valueMeterPerSecond), Math.round(gust));
            } else { // Imperial
                int kilometerPerHour = Math.round(valueMeterPerSecond * 2.2369363f);
                int gustInMilesPerHour = Math.round(gust * 2.2369363f);
                wind = String.format(mContext.getString(R.string.APP_WIND_VALUE_IMPERIAL), kilometerPerHour, gustInMilesPerHour);
            }
        }
        return wind;
    }

    /**
     * HOUR_OF_DAY runs from 0 to 23. Hours 9 to 12 map to morning, 15 to 18 to afternoon, and 21
     * to 23 or 0 to evening. Every other hour, for example 13, 14, 19 or 4, falls through to
     * night.
     */
    private String getFirstTimeOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        Timber.d("Hour: " + hour);
        StringKey s = StringKey.APP_MORNING;
        if (9 <= hour && hour <= 12) {
            s = StringKey.APP_MORNING;
        } else if (15 <= hour && hour <= 18) {
            s = StringKey.APP_AFTERNOON;
        } else if ((21 <= hour && hour <= 24) || hour == 0) {
            s = StringKey.APP_EVENING;
        } else {
            s = StringKey.APP_NIGHT;
        }

        return mStringSupplier.showString(s);
    }

    /**
     * Matches exact hours only: 6 and 9 give morning, 12 and 15 afternoon, 18 and 21 evening. Any
     * other value, such as 0, 3 or 10, gives night.
     */
    private String getTimeOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        Timber.d("Hour: " + hour);
        StringKey s = StringKey.APP_MORNING;
        if  (hour == 6 || hour == 9) {
            s = StringKey.APP_MORNING;
        } else if ( hour == 12 || hour == 15) {
            s = StringKey.APP_AFTERNOON;
        } else if (hour == 18 || hour == 21){
            s = StringKey.APP_EVENING;
        } else {
            s = StringKey.APP_NIGHT;
        }

        return mStringSupplier.showString(s);
    }

    /**
     * Reads TEMP_PREFS, with a missing key meaning Celsius. The int cast truncates toward zero, so
     * 21.8 shows as 21 and -3.7 as -3. Fahrenheit is computed before truncation, so 20 °C becomes
     * 68.
     */
    public static String getTemp(Context context, double tempInCelsius) {
        String temperatureUnits = context.getSharedPreferences("SHARED_PREFERENCES", Context.MODE_PRIVATE).getString(ConfigPreferences.TEMP_PREFS, "0");
        // Metric check
        if (temperatureUnits.equals("0")) {
            return context.getString(R.string.temp_in_celsius, (int) tempInCelsius);
        } else { //Imperial
            double tempInFahrenheit = (tempInCelsius * 9 / 5) + 32;
            return context.getString(R.string.temp_in_fahrenheit, (int) tempInFahrenheit);
        }
    }

    public static int getWeatherImageId(String icon) {
        return Weather.getIconIdentifierFromIconName(icon);
    }

    /**
     * Always returns the head entry, even when setWeather skipped it because its time had passed.
     */
    public ForeCast getCurrentForeCast() {
        if (mWeatherData == null || mWeatherData.getForeCasts().isEmpty()) {
            return null;
        }

        return mWeatherData.getForeCasts().get(0);
    }
}
