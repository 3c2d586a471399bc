/*
 * Groups boolean settings under one setting type, such as push notifications, and reads or changes
 * them by key. Lookups act on the first matching entry; a missing key reads as false, and writes
 * to it are ignored.
 */
package com.dalratix.myride.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SettingsValues {
  public static final String NOTIFICATION_SETTINGS_TYPE_KEY = "PushNotifications";

  @JsonProperty("settingType")
  private String mSettingsType;

  @JsonProperty("values")
  private List<Setting> mSettings;

  public SettingsValues(){}

  /**
   * Starts the list with exactly one setting; for example, (PushNotifications, PushFollower, true)
   * gives a type holding a single true PushFollower entry.
   */
  public SettingsValues(String settingsType, String settingKey, boolean settingValue) {
    mSettingsType = settingsType;
    mSettings = new ArrayList<Setting>();
    mSettings.add(new Setting(settingKey, settingValue));
  }

  /**
   * Linear search comparing keys with equals. hasSetting and the getters call it again, so each
   * read or write scans the list twice.
   */
  private Setting getSetting(String settingName) {
      for (Setting s : mSettings) {
        if (s.getKey().equals(settingName)) {
          return s;
        }
      }
      return null;
  }

  public boolean hasSetting(String settingName) {
    return getSetting(settingName) != null;
  }

  public boolean getSettingValue(String settingName) {
    if (hasSetting(settingName)) {
      return getSetting(settingName).getValue();
    }
    return false;
  }

  public void setSetting(String settingName, boolean value) {
    if (hasSetting(settingName)) {
      getSetting(settingName).setValue(value);
    }
  }

}
