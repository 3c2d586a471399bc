/*
 * Jackson-bound snap-to-road reply holding trace points and a status code. A batch number that
 * callers set afterwards is kept with it.
 */
package com.dalratix.myride.model.go_ride;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SnapToRoadsResponse {

    @JsonProperty("tracepoints")
    private List<Tracepoints> mTracepoints;

    private int mBatchNumber;

    /**
     * The JSON "code" value is stored as mWarningMessage and read through getmWarningMessage.
     */
    @JsonProperty("code")
    private String mWarningMessage;

    public List<Tracepoints> getTracepoints() {
        return mTracepoints;
    }

    public void setBatchNumber(int batchNumber) {
        mBatchNumber = batchNumber;
    }

    public int getBatchNumber() {
        return mBatchNumber;
    }

    public String getmWarningMessage() {
        return mWarningMessage;
    }

}
