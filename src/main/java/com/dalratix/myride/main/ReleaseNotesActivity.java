/*
 * Loads the bundled release-notes JSON, picks the entry for the phone's language and shows it as a
 * vertical list of headers, notes and spacers. The file is read through LoaderHelper and parsed
 * with Gson into a ReleaseNotesResp. findPreferredReleaseNotes then chooses one ReleaseNotes
 * entry. handleVersionInPreferences records the file's build number, and onCreate adds views to
 * the container in section order. The activity keeps no fields, and the preference file is its
 * only lasting state.
 */
package com.dalratix.myride.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.dalratix.myride.R;
import com.dalratix.myride.base.BaseActivity;
import com.dalratix.myride.helper.LoaderHelper;
import com.dalratix.myride.helper.LocaleUtils;
import com.dalratix.myride.model.release_notes.Note;
import com.dalratix.myride.model.release_notes.ReleaseNotes;
import com.dalratix.myride.model.release_notes.ReleaseNotesResp;
import com.dalratix.myride.model.release_notes.Section;
import com.dalratix.myride.views.themed.ThemedToolbarTitleTextView;

import timber.log.Timber;

public class ReleaseNotesActivity extends BaseActivity {

    /**
     * File name passed to LoaderHelper by both onCreate and getReleaseNotes, so both read the same
     * content.
     */
    private static final String FILE_PATH = "release_notes.json";
    /**
     * Fallback language codes in findPreferredReleaseNotes, compared with the entry language
     * lower-cased but not trimmed.
     */
    private static final String EN = "en";
    private static final String EU = "eu";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, or they find no views.
        setContentView(R.layout.activity_release_notes);

        String result = LoaderHelper.parseFileToString(this, FILE_PATH);
        ReleaseNotesResp releaseNotesResp = new GsonBuilder().serializeNulls().create().fromJson(result, ReleaseNotesResp.class);

        // Null when no entry matches the phone language and none is "en" or "eu"; the title and
        // list are then left as the layout defines them.
        ReleaseNotes releaseNotes = findPreferredReleaseNotes(releaseNotesResp, new LocaleUtils(getApplication()));

        // Runs whether or not an entry was found, so opening the screen updates the stored build
        // even if nothing is shown.
        handleVersionInPreferences(this, releaseNotesResp);

        findViewById(R.id.whatsNewButtonOk).setOnClickListener(view -> finish());

        LinearLayout releaseNotesContainer = findViewById(R.id.releaseNotesContainer);
        ThemedToolbarTitleTextView titleTextView = findViewById(R.id.menu_toolbar_title);

        if (releaseNotes != null) {
            titleTextView.setText(releaseNotes.getTitle());


            if (releaseNotes.getSections() != null) {
                for (Section section : releaseNotes.getSections()) {
                    if (section == null) {
                        continue;
                    }

                    // A section with a blank header adds no header view, but the spacer after it
                    // is still added.
                    addHeader(releaseNotesContainer, section);

                    addSpace(releaseNotesContainer);

                    // Each note goes through addText, which silently drops notes with blank text.
                    for (Note note : section.getNotesList()) {
                        if (note == null) {
                            continue;
                        }
                        addText(releaseNotesContainer, note);
                    }

                    // Every section ends with a spacer. Two sections with one note each give
                    // header, space, note, space, header, space, note, space.
                    addSpace(releaseNotesContainer);
                }
            }
        }
    }

    /**
     * Parses the same file without building any views or touching preferences; returns whatever
     * Gson produces for the file's content.
     */
    public static ReleaseNotesResp getReleaseNotes(Activity activity) {
        String result = LoaderHelper.parseFileToString(activity, FILE_PATH);
        return new GsonBuilder().serializeNulls().create().fromJson(result, ReleaseNotesResp.class);
    }

    private void addHeader(ViewGroup parent, Section section) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = LayoutInflater.from(this);

        // Inflated with a null root, so any layout params from the XML are dropped; the explicit
        // MATCH_PARENT/WRAP_CONTENT params set below replace them.
        TextView headerTextView = (TextView) inflater.inflate(R.layout.textview_release_notes_title, null);

        String header = section.getHeader();

        // A blank header returns before the view is attached, so the inflated view is discarded.
        if (header == null || header.trim().isEmpty()) {
            return;
        }

        headerTextView.setLayoutParams(params);
        headerTextView.setText(header);

        addView(parent, headerTextView);
    }

    /**
     * Same steps as addHeader but uses the note text layout; blank or whitespace-only text adds
     * nothing.
     */
    private void addText(ViewGroup parent, Note note) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = LayoutInflater.from(this);

        TextView headerTextView = (TextView) inflater.inflate(R.layout.textview_release_notes_text, null);

        String text = note.getText();

        if (text == null || text.trim().isEmpty()) {
            return;
        }

        headerTextView.setLayoutParams(params);
        headerTextView.setText(text);

        addView(parent, headerTextView);
    }

    private void addSpace(ViewGroup parent) {
        // getDimension returns pixels as a float and the cast truncates, so 12.7 px becomes a 12
        // px spacer.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.release_notes_space));

        Space space = new Space(this);
        space.setLayoutParams(params);
        addView(parent, space);
    }

    /**
     * Single point where children are attached, so every header, note and spacer goes to the
     * parent in call order.
     */
    private void addView(ViewGroup parent, View view) {
        parent.addView(view);
    }

    @Override
    protected void presetStrings() {

    }

    @Override
    public String getScreenName() {
        return null;
    }

    private ReleaseNotes findPreferredReleaseNotes(ReleaseNotesResp releaseNotesResp, LocaleUtils localeUtils) {
        ReleaseNotes preferredReleaseNotes = null;
        ReleaseNotes defaultReleaseNotes = null;

        // Lower-cased and trimmed so entry languages can be compared in a single case.
        String language = localeUtils.getPhoneLanguageCode().toLowerCase().trim();

        // The last entry matching the phone language wins; otherwise fall back to the last "eu"/"en" entry
        for (ReleaseNotes releaseNotes : releaseNotesResp.getReleaseNotes()) {
            // The "eu"/"en" checks below use the language lower-cased but untrimmed, so an entry
            // written with surrounding spaces can still match the phone language but is never
            // taken as the default.
            final String currentLang = releaseNotes.getLanguage().toLowerCase().trim();

            if (EU.equals(releaseNotes.getLanguage().toLowerCase())) {
                defaultReleaseNotes = releaseNotes;
            }

            if (EN.equals(releaseNotes.getLanguage().toLowerCase())) {
                defaultReleaseNotes = releaseNotes;
            }

            // Matches on equality or on the phone code containing the entry code. With phone code
            // "en_us", an "en" entry matches through contains.
            if (currentLang.equals(language) || language.contains(currentLang)) {
                preferredReleaseNotes = releaseNotes;
            }
        }
        return preferredReleaseNotes == null ? defaultReleaseNotes : preferredReleaseNotes;
    }

    /**
     * Keeps the highest build number seen in a private preference file, so the stored value only
     * grows.
     */
    private void handleVersionInPreferences(BaseActivity activity, ReleaseNotesResp releaseNotesResp) {
        SharedPreferences preferences = activity.getSharedPreferences("SHARED_PREFERENCES_RELEASE_NOTES", Context.MODE_PRIVATE);
        int build = preferences.getInt("preferenceReleaseNotesBuild", 0);

        int releaseNotesBuild = 0;
        try {
            // A missing or non-numeric build makes parseInt throw; the value stays 0, which never
            // exceeds the default of 0, so nothing is written.
            releaseNotesBuild = Integer.parseInt(releaseNotesResp.getBuild());
        } catch (Exception e) {
            Timber.e(new Throwable("WhatsNewDialog: Unable to get package info", e));
        }

        if (releaseNotesBuild > build) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("preferenceReleaseNotesBuild", releaseNotesBuild);
            // apply() saves asynchronously, so onCreate is not blocked by disk writes.
            editor.apply();
        }
    }
}
