/*
 * Carries the editable fields of an image as a JSON payload. The copy constructor takes a snapshot
 * of an Image, and the setters change the name, description, extension, type, rider,
 * identification and bike. Jackson writes the fields under the same property names that Image
 * uses, so the receiving side sees the same keys.
 */
package com.dalratix.myride.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EditImage {

  @JsonProperty("id")
  private String mId;
  @JsonProperty("name")
  private String mName;
  @JsonProperty("description")
  private String mDescription;
  @JsonProperty("fileExtension")
  private String mFileExtension;
  @JsonProperty("tripId")
  private String mTripId;
  @JsonProperty("imageType")
  private String mImageType;
  @JsonProperty("sasUri")
  private String mSasUri;
  @JsonProperty("containerUri")
  private String mContainerUri;
  @JsonProperty("link")
  private String mLink;
  @JsonProperty("identificationId")
  private String mIdentificationId;
  @JsonProperty("riderId")
  private String riderId;
  @JsonProperty("bikeId")
  private String bikeId;

  public EditImage() {
  }

  /**
   * Copies only the server-facing values. Image's update time, local trip id, local file path and
   * upload flags are left out, and the trip id comes from the server trip id rather than the local
   * one.
   */
  public EditImage(Image image) {
    this.mId = image.getId();
    this.mName = image.getName();
    this.mDescription = image.getDescription();
    this.mFileExtension = image.getFileExtension();
    this.mTripId = image.getServerTripId();
    this.mImageType = image.getImageType();
    this.mSasUri = image.getSasUri();
    this.mContainerUri = image.getContainerUri();
    this.mLink = image.getLink();
    this.mIdentificationId = image.getIdentificationId();
    this.riderId = image.getRiderId();
    this.bikeId = image.getBikeId();
  }

  public String getLink() {
    return mLink;
  }

  public void setName(String name) {
    this.mName = name;
  }

  public void setDescription(String mDescription) {
    this.mDescription = mDescription;
  }

  public void setFileExtension(String mFileExtension) {
    this.mFileExtension = mFileExtension;
  }

  public void setImageType(String mImageType) {
    this.mImageType = mImageType;
  }

  public void setRiderId(String riderId) {
    this.riderId = riderId;
  }

  public void setIdentificationId(String mIdentificationId) {
    this.mIdentificationId = mIdentificationId;
  }

  public void setBikeId(String bikeId) {
    this.bikeId = bikeId;
  }

  @Override
  public String toString() {

    // Builds a readable, JSON-like dump for logging. Values are inserted without quotes or commas,
    // so a null field prints as null and the text is not meant to be parsed back.
    return
            "{\n" +
                    "\"id\": " + mId + "\n" +
                    "\"name\": " + mName + "\n" +
                    "\"description\": " + mDescription + "\n" +
                    "\"fileExtension\": " + mFileExtension + "\n" +
                    "\"riderId\": " + riderId + "\n" +
                    "\"tripId\": " + mTripId + "\n" +
                    "\"bikeId\": " + bikeId + "\n" +
                    "\"imageType\": " + mImageType + "\n" +
                    "\"sasUri\": " + mSasUri + "\n" +
                    "\"containerUri\": " + mContainerUri + "\n" +
                    "\"link\": " + mLink + "\n" +
                    "\"identificationId\": " + mIdentificationId + "\n" +
            "}";
  }

}
