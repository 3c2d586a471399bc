package io.realm;

/** Stand-in for the accessor interface Realm's annotation processor generates for model.go_ride.RealmString. */
public interface com_dalratix_myride_model_go_ride_RealmStringRealmProxyInterface {
    String realmGet$string();

    void realmSet$string(String value);
}
