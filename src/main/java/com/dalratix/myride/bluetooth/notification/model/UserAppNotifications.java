/*
 * Stores up to six UserAppNotification entries in fixed, named slots and converts the whole set to
 * and from JSON with Gson. Any slot may be null. toJson and fromJson handle the whole object at
 * once, including each nested entry's packageName and label fields.
 */
package com.dalratix.myride.bluetooth.notification.model;

import com.google.gson.Gson;

public class UserAppNotifications {

    /**
     * The field names application1 to application6 are the JSON keys that Gson writes and reads,
     * so renaming one leaves that slot null when older JSON is parsed.
     */
    private UserAppNotification application1;
    private UserAppNotification application2;
    private UserAppNotification application3;
    private UserAppNotification application4;
    private UserAppNotification application5;
    private UserAppNotification application6;

    public UserAppNotification getApplication1() {
        return application1;
    }

    public UserAppNotification getApplication2() {
        return application2;
    }

    public UserAppNotification getApplication3() {
        return application3;
    }

    public UserAppNotification getApplication4() {
        return application4;
    }

    public UserAppNotification getApplication5() {
        return application5;
    }

    public UserAppNotification getApplication6() {
        return application6;
    }

    public void setApplication1(UserAppNotification application1) {
        this.application1 = application1;
    }

    public void setApplication2(UserAppNotification application2) {
        this.application2 = application2;
    }

    public void setApplication3(UserAppNotification application3) {
        this.application3 = application3;
    }

    public void setApplication4(UserAppNotification application4) {
        this.application4 = application4;
    }

    public void setApplication5(UserAppNotification application5) {
        this.application5 = application5;
    }

    public void setApplication6(UserAppNotification application6) {
        this.application6 = application6;
    }

    /**
     * Leaves every slot null; Gson also uses this constructor before it fills fields from JSON.
     */
    public UserAppNotifications() {
    }

    public UserAppNotifications(UserAppNotification application1, UserAppNotification application2, UserAppNotification application3, UserAppNotification application4, UserAppNotification application5, UserAppNotification application6) {
        this.application1 = application1;
        this.application2 = application2;
        this.application3 = application3;
        this.application4 = application4;
        this.application5 = application5;
        this.application6 = application6;
    }

    /**
     * Builds a new Gson for each call. Null slots are left out because Gson skips null fields by
     * default, and a null argument yields the text null.
     */
    public static String toJson(UserAppNotifications userAppNotifications) {
        return new Gson().toJson(userAppNotifications);
    }

    /**
     * Returns null for null or empty input and throws JsonSyntaxException on malformed JSON. Keys
     * that match no field are ignored, and slots with no matching key stay null.
     */
    public static UserAppNotifications fromJson(String json) {
        return new Gson().fromJson(json, UserAppNotifications.class);
    }
}
