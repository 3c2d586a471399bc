/*
 * The release notes for one language: a title and its sections, filled by Gson from the field
 * names.
 */
package com.dalratix.myride.model.release_notes;

import java.util.List;

public class ReleaseNotes {

    private String language;
    private String title;
    private List<Section> sections;

    public String getLanguage() {
        return language;
    }

    public String getTitle() {
        return title;
    }

    public List<Section> getSections() {
        return sections;
    }
}
