/*
 * Request body carrying one fuel reading plus the client's OS info, app info and unit identifier,
 * serialized by Jackson under the exact key names in the annotations.
 */
package com.dalratix.myride.model.fuelconsumption;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FuelConsumptionRequest {

    /**
     * The mixed-case key spellings here and below are the wire names as written; changing them
     * changes what the receiving side sees.
     */
    @JsonProperty("oS-Info")
    private String mOsInfo;

    @JsonProperty("apP-Info")
    private String mAppInfo;

    @JsonProperty("ccU-ID")
    private String mCcuid;

    @JsonProperty("date")
    private String mDate;

    /**
     * The four numeric fields are primitive doubles, so an instance built with the no-argument
     * constructor sends 0.0 for each rather than omitting it.
     */
    @JsonProperty("mileage")
    private double mMileage;

    @JsonProperty("fe")
    private double mFe;

    @JsonProperty("afe")
    private double mAfe;

    @JsonProperty("cumulativeMileage")
    private double mCumulativeMileage;

    public FuelConsumptionRequest(String osInfo, String appInfo, String ccuid, String date, double mileage, double fe, double afe, double cumulativeMileage) {
        mOsInfo = osInfo;
        mAppInfo = appInfo;
        mCcuid = ccuid;
        mDate = date;
        mMileage = mileage;
        mFe = fe;
        mAfe = afe;
        mCumulativeMileage = cumulativeMileage;
    }

    public FuelConsumptionRequest() {
    }

    @Override
    public String toString() {
        // Prints one key per line using the same names as the JSON annotations. String values are
        // not quoted and a null field prints as null, so the text is not parsed back anywhere in
        // this class.
        return "{\n" +
                "\"oS-Info\": " + mOsInfo + '\n' +
                "\"apP-Info\": " + mAppInfo + '\n' +
                "\"ccU-ID\": " + mCcuid + '\n' +
                "\"date\": " + mDate + '\n' +
                "\"mileage\": " + mMileage + '\n' +
                "\"fe\": " + mFe + '\n' +
                "\"afe\": " + mAfe + '\n' +
                "\"cumulativeMileage\": " + mCumulativeMileage + '\n' +
                "}";
    }
}
