/*
 * Injected singleton for locale questions. It reads the device locales from the Application
 * configuration, turns them into language tags, and matches them against a country list from the
 * countries.json asset. The asset text is loaded once and cached in mCountryList, but Gson parses
 * it again on every lookup. Lookups fall back to fixed defaults: "en-EU" for culture names, "eu"
 * for locale codes and publication id 114.
 */
package com.dalratix.myride.helper;

import android.app.Application;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LocaleUtils {

    private final Application app;
    private String mCountryList;

    @Inject
    public LocaleUtils(Application app) {
        this.app = app;
    }

    /**
     * On API 24 and up the first locale of the configured list is used; older versions expose only
     * one locale.
     */
    private Locale getLocale(){
        Locale deviceLocale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            deviceLocale = app.getResources().getConfiguration().getLocales().get(0);
        } else {
            deviceLocale = app.getResources().getConfiguration().locale;
        }
        return deviceLocale;
    }

    //get the locale in form Language-Country
    public String getLocaleCountry(){
        // e.g. English in the UK gives "en-GB"; a locale with no country gives "en-".
        Locale deviceLocale = getLocale();
        return deviceLocale.getLanguage()+"-"+deviceLocale.getCountry();
    }

    public String getPhoneLanguageCode() {
        return getLocale().getLanguage();
    }

    /**
     * One tag per configured locale, in preference order, e.g. ["de-DE", "en-US"].
     */
    public List<String> getAppLanguageTags() {
        List<Locale> listofLocales = new ArrayList<Locale>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList list = app.getResources().getConfiguration().getLocales();
            for (int i = 0; i < list.size(); i++) {
                listofLocales.add(list.get(i));
            }
        } else {
            listofLocales.add(app.getResources().getConfiguration().locale);
        }
        List<String> languageTagList = new ArrayList<>();
        for (Locale locale : listofLocales) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                languageTagList.add(locale.toLanguageTag());
            } else {
                // Build the BCP 47 language tag manually, only needed for APIs before Lollipop.
                languageTagList.add(toBcp47Language(locale));
            }
        }
        return languageTagList;
    }

    /**
     * Before Lollipop the tag is built by hand. Legacy codes are mapped (iw to he, in to id, ji to
     * yi, no-NO-NY to nn-NO), and a language that is not 2 to 8 letters becomes "und". A region
     * that is not two letters or three digits is dropped, and so is a variant that does not fit
     * its pattern. For example, Locale("iw","IL") gives "he-IL".
     */
    public static String toBcp47Language(Locale loc)
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return loc.toLanguageTag();
        }else {
    
            /*- Extract components from Java Locale */
            final char SEP = '-';
            String language = loc.getLanguage();
            String region = loc.getCountry();
            String variant = loc.getVariant();
    
            /*- Normalize into valid BCP47 syntax */
    
            // Special conversion for the obsolete Norwegian Nynorsk locale code
            if (language.equals("no") && region.equals("NO") && variant
                    .equals("NY"))
            { // Norway
                language = "nn";
                region = "NO";
                variant = "";
            }
    
            if (language.isEmpty() || !language.matches("\\p{Alpha}{2,8}"))
            {
                // Invalid language part or no language specified - eg '123-FI'
                language = "und"; // "und" = "undefined"
            }
            else if (language.equals("iw"))
            { // Hebrew
                language = "he";
            }
            else if (language.equals("in"))
            { // Indonesian
                language = "id";
            }
            else if (language.equals("ji"))
            { // Yiddish
                language = "yi";
            }
    
            if (!region.matches("\\p{Alpha}{2}|\\p{Digit}{3}"))
            {
                region = ""; // invalid or unspecified, use nothing
            }
    
            if (!variant.matches("\\p{Alnum}{5,8}|\\p{Digit}\\p{Alnum}{3}"))
            {
                variant = ""; // invalid or unspecified, use nothing
            }
    
            StringBuilder bcp47Tag = new StringBuilder(language);
    
            if (!region.isEmpty())
            {
                bcp47Tag.append(SEP).append(region);
            }
    
            if (!variant.isEmpty())
            {
                bcp47Tag.append(SEP).append(variant);
            }
    
            return bcp47Tag.toString();
        }
    }

    /**
     * The asset is loaded only while the cache is empty, so a failed read that left null is
     * retried on the next call. Gson maps the top-level "publications" array into the Country
     * wrapper, and each call returns new objects.
     */
    public List<YamahaCountryCode> getYamahaCountryList() {
        if (TextUtils.isEmpty(mCountryList)) {
            mCountryList = LoaderHelper.parseFileToString(app.getApplicationContext(), "countries.json");
        }
        return new Gson().fromJson(mCountryList, Country.class).getCountries();
    }

    /**
     * Names are in the asset's order, so index i matches entry i of the country list.
     */
    public String[] getYamahaCountryNameArray() {
        List<YamahaCountryCode> countries = getYamahaCountryList();
        String[] countryNames = new String[getYamahaCountryList().size()];
        for (int i = 0; i < countries.size(); i++) {
            countryNames[i] = countries.get(i).getName();
        }
        return countryNames;
    }

    private static String getInternationalCountryName() {
        return "en-EU";
    }

    /**
     * Exact, case-sensitive match of the device's "language-COUNTRY" against the culture names; if
     * none matches, "en-EU" is returned.
     */
    public String getLocaleCode() {
        List<YamahaCountryCode> countries = getYamahaCountryList();

        String locale = getLocaleCountry();
        for (YamahaCountryCode item : countries) {
            if (item.getCultureName().equals(locale))
                return item.getCultureName();
        }
        return getInternationalCountryName();
    }

    /**
     * Unknown names fall back to the entry with publication id 114, which is null if the asset has
     * no such entry.
     */
    public YamahaCountryCode getCountryFromCountryName(String countryName) {

        List<YamahaCountryCode> countries = getYamahaCountryList();
        for (YamahaCountryCode item : countries) {
            if (item.getName().equals(countryName)) {
                return item;
            }
        }
        return getDefaultCountry();
    }

    /**
     * Falls back to "eu" both when no name matches and when the matched entry has no locale code.
     */
    public String getLocaleCodeFromCountryName(String name) {

        List<YamahaCountryCode> countries = getYamahaCountryList();
        for (YamahaCountryCode item : countries) {
            if (item.getName().equals(name))
                return item.getLocalecode()==null? getDefaultLocaleCode() : item.getLocalecode();
        }
        return getDefaultLocaleCode();
    }

    public YamahaCountryCode getCountryFromPublicationId(String countrycode) {

        List<YamahaCountryCode> countries = getYamahaCountryList();
        for (YamahaCountryCode item : countries) {
            // Ids are compared as text, so "114" matches publication id 114 but "0114" does not.
            if (String.valueOf(item.getPublicationID()).equals(countrycode)) {
                 return item;
            }
        }
        return null;
    }

    /**
     * Uses the default display locale, not the Application configuration that getLocale reads, and
     * returns the chosen publication id as a string.
     */
    public String getCultureQuery() {
        Locale deviceLocale;
        String temp;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            deviceLocale = Locale.getDefault(Locale.Category.DISPLAY);
        } else {
            deviceLocale = Locale.getDefault();
        }
        temp = deviceLocale.getLanguage() + "-" + deviceLocale.getCountry();
        return String.valueOf(getPublicationIdFromCulture(temp, deviceLocale.getLanguage()));
    }

    /**
     * Two passes. The first looks for an exact culture name such as "fr-BE". The second takes the
     * first entry, in asset order, whose locale code contains the language ("fr") as a substring.
     * Otherwise 114 is returned. The second parameter receives the language code.
     */
    private int getPublicationIdFromCulture(String culture, String countryCode) {
        List<YamahaCountryCode> countries = getYamahaCountryList();
        for (YamahaCountryCode item : countries) {
            if (item.getCultureName().equals(culture)) {
                return item.getPublicationID();
            }
        }

        for (YamahaCountryCode item : countries) {
            if (item.getLocalecode()!=null) {
                if (item.getLocalecode().contains(countryCode)) {
                    return item.getPublicationID();
                }
            }
        }
        return getDefaultPubId();
    }

    private static String getDefaultLocaleCode() {
        return "eu";
    }

    public static int getDefaultPubId() {
        return 114;
    }

    public YamahaCountryCode getDefaultCountry(){
        return getCountryFromPublicationId(String.valueOf(getDefaultPubId()));
    }

    /**
     * Gson target for the asset's top level; the field name publications must match the JSON key.
     */
    private class Country {
        List<YamahaCountryCode> publications;

        List<YamahaCountryCode> getCountries() {
            return publications;
        }
    }

    /**
     * Gson fills these fields by name, so they must keep the JSON key spellings such as
     * culturename and publicationid.
     */
    public class YamahaCountryCode {
        private String culturename;
        private String countryname;
        private String countrycode;
        private String localecode;
        private int publicationid;

        public String getName() {
            return countryname;
        }

        public int getPublicationID() {
            return publicationid;
        }

        public String getCultureName() {
            return culturename;
        }


        public String getCountryCode() {
            return countrycode;
        }

        public String getLocalecode() {
            return localecode;
        }
    }
}
