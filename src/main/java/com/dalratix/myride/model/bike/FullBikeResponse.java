/*
 * Merges the results of a bike request and an image request into one outcome: data is kept only
 * when both succeed, and otherwise the error message and code of one failed request are stored.
 */
package com.dalratix.myride.model.bike;

import com.dalratix.myride.data.MyRideResponseModel;
import com.dalratix.myride.model.Image;

public class FullBikeResponse {

    /**
     * Fixed at construction; bike and image stay null unless this is true.
     */
    private final boolean mSuccess;
    private Image mImage;
    private Bike mBike;
    private String mErrorMessage;
    private String mErrorCode;

    public FullBikeResponse(MyRideResponseModel<Bike> bikeRequest, MyRideResponseModel<Image> imageRequest) {
        mSuccess = bikeRequest.isSuccess() && imageRequest.isSuccess();

        if (mSuccess) {
            mImage = imageRequest.getData();
            mBike = bikeRequest.getData();
        } else {
            // The bike's error takes precedence; the image's error is used only when the bike
            // request succeeded.
            if (!bikeRequest.isSuccess()) {
                extractError(bikeRequest);
            } else if (!imageRequest.isSuccess()) {
                extractError(imageRequest);
            }
        }
    }

    private void extractError(MyRideResponseModel<?> responseModel) {
        mErrorMessage = responseModel.getErrorMessage();
        mErrorCode = responseModel.getErrorCode();
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public Image getImage() {
        return mImage;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public Bike getBike() {
        return mBike;
    }
}
