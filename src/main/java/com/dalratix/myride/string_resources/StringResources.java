/*
 * Resolves localized display text for `StringKey` values and fills in placeholders. The
 * constructor opens a dedicated Realm database, loads every stored `StringResource` row and copies
 * them into an in-memory table through `setResourceDictionary`. The single-key lookup feeds every
 * overload, and each overload replaces `{0}`/`{1}` placeholders in the returned text.
 */
package com.dalratix.myride.string_resources;

import android.app.Application;
import android.text.TextUtils;

import com.dalratix.myride.api.MyRideService;
import com.dalratix.myride.helper.LocaleUtils;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.Hashtable;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class StringResources {
    /**
     * Also serves as the Realm file name, keeping these strings apart from other databases.
     */
    public static final String STRINGS = "STRINGS";

    private final Application app;
    private final MyRideService mMyRideService;
    private final LocaleUtils mLocaleUtils;
    private final Realm mResourceRealm;
    /**
     * Replaced as a whole by each call to `setResourceDictionary`, not merged.
     */
    private Hashtable<String, String> mResourceDictionary;

    // Always resolves to the bundled Android string resource.
    public String getStringResource(StringKey stringKey) {
        if (TextUtils.isEmpty(null)) {
            return app.getString(stringKey.getStringResource());
        }
        return null;
    }

    public String getStringResource(StringKey stringKey, String string1) {
        // An iOS-style `%1$@` token is first rewritten to `{0}`, so both styles take the first
        // argument; for example, "Hello %1$@" with "rider" gives "Hello rider".
        String replaceFormatParameter = getStringResource(stringKey).replace("%1$@", "{0}");
        return replaceFormatParameter.replace("{0}", string1);
    }

    public String getStringResource(StringKey stringKey, String string1, String string2) {
        // Runs after the first substitution, so a `{1}` inside string1 is also replaced.
        return getStringResource(stringKey, string1).replace("{1}", string2);
    }

    public String getStringResource(StringKey stringKey, Number number) {
        String replaceFormatParameter = getStringResource(stringKey).replace("%1$@", "{0}");
        // `String.valueOf` turns a null Number into the text "null".
        return replaceFormatParameter.replace("{0}", String.valueOf(number));
    }

    public String getStringResource(StringKey stringKey, String string1, Number number) {
        return getStringResource(stringKey, string1)
                .replace("{1}", String.valueOf(number));
    }

    Realm provideRealm(Application app) {
        // If the stored schema differs from version 1, the database is deleted and rebuilt, not
        // migrated, so stored strings are lost. The database may also be written on the main
        // thread.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .schemaVersion(1)
                .name(STRINGS)
                .allowWritesOnUiThread(true)
                .build();
        return Realm.getInstance(config);
    }

    @Inject
    public StringResources(Application app, MyRideService myRideService, LocaleUtils localeUtils) {
        this.app = app;
        mMyRideService = myRideService;
        mLocaleUtils = localeUtils;
        mResourceRealm = provideRealm(app);
        // The load is synchronous and happens inside the constructor, so the table is filled
        // before any caller can use the instance.
        RealmResults<StringResource> stringResources = mResourceRealm.where(StringResource.class)
                .findAll();
        Timber.d("Got strings: " + stringResources.size());
        setResourceDictionary(stringResources);
    }

    public interface StringSupplier {
        String showString(StringKey key);

        String showString(StringKey key, String obj1);

        String showString(StringKey key, String obj1, String obj2);

        String showString(StringKey key, Number number);

        String showString(StringKey key, String obj1, Number number);

        String[] getPrefixArray();
    }

    public void setResourceDictionary(OrderedRealmCollection<StringResource> stringResources) {
        // Hashtable rejects null keys and values, so a row with a null key or value makes `put`
        // throw NullPointerException.
        mResourceDictionary = new Hashtable<>();

        for (StringResource stringResource : stringResources) {
            mResourceDictionary.put(stringResource.getKey(), stringResource.getValue());
        }
        Timber.d("Strings ready!");
    }

    public String[] getPrefixArray() {
        // Two-element array in fixed order: the `APP_MR` text first, then `APP_MS`.
        return new String[] {
                getStringResource(StringKey.APP_MR),
                getStringResource(StringKey.APP_MS)};
    }
}
