/*
 * A headed group of release-note lines, filled from the JSON keys that match the field names.
 */
package com.dalratix.myride.model.release_notes;

import java.util.List;

public class Section {

    private String header;
    private List<Note> notesList;

    public String getHeader() {
        return header;
    }

    public List<Note> getNotesList() {
        return notesList;
    }
}
