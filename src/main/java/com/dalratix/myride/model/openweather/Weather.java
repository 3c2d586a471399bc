/*
 * One weather condition from a forecast, deserialized by Jackson, plus a WeatherType enum that
 * maps its icon code to a localized description key and a drawable. Both getDescription and
 * getWeatherIconResource resolve the stored icon code through fromIconName on each call, so an
 * unrecognized code yields the UNKNOWN entry rather than failing. The class is Parcelable, writing
 * and reading its four fields in the same order.
 */
package com.dalratix.myride.model.openweather;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dalratix.myride.R;
import com.dalratix.myride.string_resources.StringKey;
import com.dalratix.myride.string_resources.StringResources;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Weather implements Parcelable {

    private static final String CLEAR_SKY = "01";

    /**
     * Each constant pairs an icon code (two digits plus d or n) with a description key and a
     * drawable; day and night variants share one description key but use different drawables.
     */
    public enum WeatherType {
        CLEAR_SKY_DAY("01d", StringKey.APP_CLEAR_SKY, R.drawable.weather_01d),
        CLEAR_SKY_NIGHT("01n", StringKey.APP_CLEAR_SKY, R.drawable.weather_01n),
        FEW_CLOUDS_DAY("02d", StringKey.APP_FEW_CLOUDS, R.drawable.weather_02d),
        FEW_CLOUDS_NIGHT("02n", StringKey.APP_FEW_CLOUDS, R.drawable.weather_02n),
        SCATTERERD_CLOUDS_DAY("03d", StringKey.APP_SCATTERED_CLOUDS, R.drawable.weather_03d),
        SCATTERERD_CLOUDS_NIGHT("03n", StringKey.APP_SCATTERED_CLOUDS, R.drawable.weather_03n),
        BROKEN_CLOUDS_DAY("04d", StringKey.APP_BROKEN_CLOUDS, R.drawable.weather_04d),
        BROKEN_CLOUDS_NIGHT("04n", StringKey.APP_BROKEN_CLOUDS, R.drawable.weather_04n),
        SHOWER_RAIN_DAY("09d", StringKey.APP_SHOWER_RAIN, R.drawable.weather_09d),
        SHOWER_RAIN_NIGHT("09n", StringKey.APP_SHOWER_RAIN, R.drawable.weather_09n),
        RAIN_DAY("10d", StringKey.APP_RAIN, R.drawable.weather_10d),
        RAIN_NIGHT("10n", StringKey.APP_RAIN, R.drawable.weather_10n),
        THUNDERSTORM_DAY("11d", StringKey.APP_THUNDERSTORM, R.drawable.weather_11d),
        THUNDERSTORM_NIGHT("11n", StringKey.APP_THUNDERSTORM, R.drawable.weather_11n),
        SNOW_DAY("13d", StringKey.APP_SNOW, R.drawable.weather_13d),
        SNOW_NIGHT("13n", StringKey.APP_SNOW, R.drawable.weather_13n),
        MIST_DAY("50d", StringKey.APP_MIST, R.drawable.weather_50d),
        MIST_NIGHT("50n", StringKey.APP_MIST, R.drawable.weather_50n),
        UNKNOWN("unknown", StringKey.APP_UNKNOWN_WEATHER, R.drawable.ic_line)

        ;

        private String mIconName;
        private StringKey mDescriptionResource;
        private int mWeatherIcon;

        WeatherType(String iconName, StringKey descriptionResource, int weatherIcon) {
            this.mIconName = iconName;
            this.mDescriptionResource = descriptionResource;
            this.mWeatherIcon = weatherIcon;
        }

        public String getIconName() {
            return mIconName;
        }

        public int getWeatherIcon() {
            return mWeatherIcon;
        }

        public StringKey getDescriptionResource() {
            return mDescriptionResource;
        }

        /**
         * Scans all constants in order and compares codes case-insensitively, so "10n" and "10N"
         * both give RAIN_NIGHT, while "99x" or null match nothing and fall through to UNKNOWN.
         */
        public static WeatherType fromIconName(String iconName) {
            for (WeatherType weatherType : WeatherType.values()) {
                if (weatherType.getIconName().equalsIgnoreCase(iconName)) {
                    return weatherType;
                }
            }
            return WeatherType.UNKNOWN;
        }
    }

    public static final Parcelable.Creator<Weather> CREATOR = new Parcelable.Creator<Weather>() {
        @Override
        public Weather createFromParcel(Parcel source) {
            return new Weather(source);
        }

        @Override
        public Weather[] newArray(int size) {
            return new Weather[size];
        }
    };

    @JsonProperty("id")
    private int id;
    @JsonProperty("main")
    private String main;
    @JsonProperty("description")
    private String description;

    @JsonProperty("icon")
    private String iconName;


    /**
     * Boxes the primitive id, so the result is never null; if the JSON has no id, the value stays
     * 0.
     */
    public Integer getId() {
        return id;
    }

    public String getMain() {
        return main;
    }

    public String getIconName() {
        return iconName;
    }

    /**
     * Ignores the description text from the JSON and instead looks up the localized string for the
     * icon code's StringKey through the supplied supplier.
     */
    public String getDescription(StringResources.StringSupplier stringSupplier) {
        return stringSupplier.showString(WeatherType.fromIconName(getIconName()).getDescriptionResource());
    }

    public int getWeatherIconResource() {
        return WeatherType.fromIconName(getIconName()).getWeatherIcon();
    }

    public Weather() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, main, description and icon code; the Parcel constructor must read them back in
     * exactly this order and with matching types.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.main);
        dest.writeString(this.description);
        dest.writeString(this.iconName);
    }

    protected Weather(Parcel in) {
        this.id = in.readInt();
        this.main = in.readString();
        this.description = in.readString();
        this.iconName = in.readString();
    }

    /**
     * Static form of getWeatherIconResource for callers that hold only an icon code, with the same
     * UNKNOWN fallback.
     */
    public static int getIconIdentifierFromIconName(String iconName) {
        return WeatherType.fromIconName(iconName).getWeatherIcon();
    }
}
