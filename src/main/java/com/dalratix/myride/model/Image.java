/*
 * Holds one ride image in three forms at once: a Realm record keyed by id for local storage, a
 * Jackson-mapped object for the server API that skips unknown incoming properties, and a
 * Parcelable that can travel between Android components. A locally created image uses its id as
 * the identification id and its file path as the link, while the SAS and container URIs arrive
 * only through JSON or a parcel. The parcel constructor and writeToParcel must list the fields in
 * the same order.
 */
package com.dalratix.myride.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Image extends RealmObject implements Parcelable {

    /**
     * These are Realm field names for queries, and each must match the field it names, so renaming
     * one of those fields means updating its constant.
     */
    public static final String ID_FIELD_NAME = "id";
    public static final String LOCAL_TRIP_ID_FIELD_NAME = "mLocalTripId";
    public static final String UPLOAD_FIELD_NAME = "mUpload";

    /**
     * Rebuilds images through the protected parcel constructor; newArray only allocates an empty
     * array of the requested size.
     */
    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    @PrimaryKey
    @JsonProperty("id")
    private String id;

    @JsonProperty("identificationId")
    private String identificationId;

    @JsonProperty("name")
    private String name;

    @JsonProperty("description")
    private String description;

    @JsonProperty("fileExtension")
    private String fileExtension;

    @JsonProperty("riderId")
    private String riderId;

    /**
     * Server-side trip id, exchanged as tripId in JSON. It is kept apart from mLocalTripId, which
     * ties the image to a trip stored on the device and is excluded from JSON.
     */
    @JsonProperty("tripId")
    private String mServerTripId;

    @JsonProperty("bikeId")
    private String bikeId;

    @JsonProperty("imageType")
    private String imageType;

    @JsonProperty("sasUri")
    private String sasUri;

    @JsonProperty("containerUri")
    private String containerUri;

    @JsonProperty("link")
    private String link;

    @JsonProperty("updatedAt")
    private Date updatedAt;

    @JsonIgnore
    private String mLocalTripId;

    /**
     * Filled only from JSON or a parcel; no setter in this class changes it.
     */
    @JsonProperty("isUploaded")
    private boolean isUploaded;

    private String localImagePath;

    /**
     * Local flag with no JSON annotation; setUpload turns it on and nothing in this class turns it
     * off.
     */
    private boolean mUpload;

    public Image() {
    }

    /**
     * Creates a record for a picture on the device. The id doubles as the identification id, and
     * the local path doubles as the link, which setLink can later replace.
     */
    public Image(String id, String name, String description,
                 String fileExtension, String imageType, String mLocalTripId, String localImagePath) {
        this.id = id;
        this.identificationId = id;
        this.name = name;
        this.description = description;
        this.fileExtension = fileExtension;
        this.imageType = imageType;
        this.mLocalTripId = mLocalTripId;
        this.localImagePath = localImagePath;
        this.link = localImagePath;
    }

    public String getIdentificationId() {
        return identificationId;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public String getImageType() {
        return imageType;
    }

    public String getSasUri() {
        return sasUri;
    }

    public String getContainerUri() {
        return containerUri;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getBikeId() {
        return bikeId;
    }

    public void setBikeId(String bikeId) {
        this.bikeId = bikeId;
    }

    @JsonIgnore
    public void setServerTripId(String tripId) {
        this.mServerTripId = tripId;
    }

    public String getRiderId() {
        return riderId;
    }

    public void setRiderId(String riderId) {
        this.riderId = riderId;
    }

    public void setUpload() {
        this.mUpload = true;
    }

    public String getServerTripId() {
        return mServerTripId;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, with each boolean stored as one
     * byte where non-zero means true. updatedAt is not in the parcel and stays null.
     */
    protected Image(Parcel in) {
        id = in.readString();
        name = in.readString();
        description = in.readString();
        fileExtension = in.readString();
        imageType = in.readString();
        sasUri = in.readString();
        containerUri = in.readString();
        link = in.readString();
        bikeId = in.readString();
        mServerTripId = in.readString();
        mLocalTripId = in.readString();
        riderId = in.readString();
        identificationId = in.readString();
        isUploaded = in.readByte() != 0;
        localImagePath = in.readString();
        mUpload = in.readByte() != 0;
    }

    /**
     * Any field added here must be read at the same position in the parcel constructor; otherwise
     * every later value shifts into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(fileExtension);
        dest.writeString(imageType);
        dest.writeString(sasUri);
        dest.writeString(containerUri);
        dest.writeString(link);
        dest.writeString(bikeId);
        dest.writeString(mServerTripId);
        dest.writeString(mLocalTripId);
        dest.writeString(riderId);
        dest.writeString(identificationId);
        dest.writeByte((byte) (isUploaded ? 1 : 0));
        dest.writeString(localImagePath);
        dest.writeByte((byte) (mUpload ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
