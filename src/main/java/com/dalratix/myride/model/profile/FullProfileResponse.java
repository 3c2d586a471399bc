/*
 * Merges two API results, a profile response with no payload and an image response, into one
 * outcome. It succeeds only when both succeeded, and then it carries the image; otherwise it
 * carries a single error message and code and the image stays null.
 */
package com.dalratix.myride.model.profile;

import com.dalratix.myride.api.EmptyResponse;
import com.dalratix.myride.data.MyRideResponseModel;
import com.dalratix.myride.model.Image;

public class FullProfileResponse {

    private final boolean mSuccess;
    private String mErrorMessage;
    private String mErrorCode;
    private Image mImage;

    public FullProfileResponse(MyRideResponseModel<EmptyResponse> profileResponse, MyRideResponseModel<Image> imageResponse) {
        mSuccess = profileResponse.isSuccess() && imageResponse.isSuccess();

        if (mSuccess) {
            mImage = imageResponse.getData();
        } else {
            // When both calls failed, the image response's error is kept because it is checked
            // first, and the profile response's error is dropped.
            if (!imageResponse.isSuccess()) {
                extractError(imageResponse);
            } else if (!profileResponse.isSuccess()) {
                extractError(profileResponse);
            }
        }

    }

    private void extractError(MyRideResponseModel<?> responseModel) {
        mErrorMessage = responseModel.getErrorMessage();
        mErrorCode = responseModel.getErrorCode();
    }


    public Image getImage() {
        return mImage;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public String getErrorCode() {
        return mErrorCode;
    }
}
