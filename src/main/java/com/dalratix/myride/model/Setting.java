/*
 * Represents one named boolean setting as a key/value pair for JSON, with fixed key names for the
 * push-notification options. The key is set only at construction, while the value can be changed
 * afterwards.
 */
package com.dalratix.myride.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Setting {
  public static final String NEW_RIDES_NOTIFICATION_SETTINGS_NAME =  "PushNewRiders";
  public static final String NEW_CO_RIDES_NOTIFICATION_SETTINGS_NAME = "PushCoRides";
  public static final String NEW_FOLLOWER_NOTIFICATION_SETTINGS_NAME = "PushFollower";
  public static final String NEW_ACCEPTED_FOLLOWING_REQUEST_NOTIFICATION_SETTINGS_NAME = "PushAccepted";

  @JsonProperty("key")
  private String mKey;

  @JsonProperty("value")
  private boolean mValue;


  public Setting(){}

  public Setting(String key, boolean value) {
    mKey = key;
    mValue = value;
  }

  public String getKey() {
    return mKey;
  }

  public boolean getValue() {
    return mValue;
  }

  public void setValue(boolean value) {
    mValue = value;
  }
}
