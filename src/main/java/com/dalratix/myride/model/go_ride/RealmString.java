/*
 * Realm-stored object that wraps one string, so that string values can be held in Realm
 * collections.
 */
package com.dalratix.myride.model.go_ride;

import io.realm.RealmObject;
import io.realm.com_dalratix_myride_model_go_ride_RealmStringRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class RealmString extends RealmObject implements com_dalratix_myride_model_go_ride_RealmStringRealmProxyInterface {

    /**
     * When the instance is a Realm proxy subclass, the object context is injected before any field
     * access. A plain instance skips this.
     */
    public RealmString() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Realm proxies override these accessors. Code that goes through realmGet$/realmSet$ reaches
     * the managed storage, while direct access to the field does not.
     */
    @Override
    public String realmGet$string() {
        return string;
    }

    @Override
    public void realmSet$string(String val) {
        string = val;
    }

    public String string;

    public RealmString(String string) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The setter is used instead of a plain field assignment so that a proxy instance writes
        // the value to its managed storage.
        realmSet$string(string);
    }
}
