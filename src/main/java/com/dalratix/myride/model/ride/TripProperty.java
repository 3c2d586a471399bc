/*
 * Stores one named boolean flag on a ride, persisted by Realm, read from JSON by Jackson and
 * passed between Android components as a Parcelable. The id is kept as a string and converted to
 * the PropertyType enum on read. getPropertyFromType searches a list for a type and, when none
 * matches, returns a fresh property set to true.
 */
package com.dalratix.myride.model.ride;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmList;
import io.realm.RealmObject;

public class TripProperty extends RealmObject implements Parcelable {

  @JsonProperty("propertyId") private String  mPropertyId;
  @JsonProperty("boolValue")  private boolean mTrue;

  public TripProperty() {
  }

  /**
   * Defaults the value to true, which is the fallback getPropertyFromType hands out for missing
   * types.
   */
  public TripProperty(PropertyType propertyType) {
    mPropertyId = propertyType.toString();
    mTrue = true;
  }

  /**
   * Returns null for an id that matches no enum constant.
   */
  @JsonIgnore public PropertyType getPropertyType() {
    return PropertyType.fromString(mPropertyId);
  }

  public void setPropertyId(PropertyType propertyId) {
    mPropertyId = propertyId.toString();
  }

  @JsonIgnore public boolean isTrue() {
    return mTrue;
  }

  public void setTrue(boolean aTrue) {
    mTrue = aTrue;
  }

  public enum PropertyType {
    SpeedIsPublic("SpeedIsPublic"),
    AccelerationIsPublic("AccelerationIsPublic"),
    LeanAngleIsPublic("LeanAngleIsPublic");

    private final String mName;

    PropertyType(String name) {
      mName = name;
    }

    @Override
    public String toString() {
      return mName;
    }

    /**
     * The match ignores case, so "speedispublic" maps to SpeedIsPublic; an unknown name gives
     * null.
     */
    public static PropertyType fromString(String name) {
      for(PropertyType pT: values()) {
        if(pT.toString().equalsIgnoreCase(name)) {
          return pT;
        }
      }
      return null;
    }
  }

  /**
   * With duplicate entries the first match wins. The fallback is not added to the list, so each
   * miss builds a new object.
   */
  @JsonIgnore
  public static TripProperty getPropertyFromType(RealmList<TripProperty> tripProperties, TripProperty.PropertyType pType) {
    for (TripProperty property : tripProperties) {
      // unknown property ids map to null and are skipped
      if (property.getPropertyType() == pType) {
        return property;
      }
    }
    return new TripProperty(pType);
  }

  /**
   * Reads the fields in the order writeToParcel writes them, string first and then one byte;
   * changing either order without the other breaks unparcelling.
   */
  protected TripProperty(Parcel in) {
    mPropertyId = in.readString();
    mTrue = in.readByte() != 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mPropertyId);
    // The boolean is written as a single byte, 1 or 0, and read back as true for any non-zero
    // byte.
    dest.writeByte((byte) (mTrue ? 1 : 0));
  }

  @Override public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<TripProperty> CREATOR = new Parcelable.Creator<TripProperty>() {
    @Override public TripProperty createFromParcel(Parcel in) {
      return new TripProperty(in);
    }

    @Override public TripProperty[] newArray(int size) {
      return new TripProperty[size];
    }
  };

  @Override public String toString() {
    return "{\n" +
            "\"propertyId\": " + mPropertyId + "\n" +
            "\"boolValue\": " + mTrue + "\n" +
            "}";
  }
}
