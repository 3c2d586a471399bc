/*
 * One line of text within a section of the release notes.
 */
package com.dalratix.myride.model.release_notes;

public class Note {

    private String text;

    public String getText() {
        return text;
    }
}
