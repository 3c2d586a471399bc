package com.dalratix.myride.model.release_notes;

import java.util.List;

/**
 * The bundled release notes (asset release_notes.json, read with Gson): the build they belong to and
 * one entry per language.
 */
public class ReleaseNotesResp {

    private String build;
    private List<ReleaseNotes> releaseNotes;

    public String getBuild() {
        return build;
    }

    public List<ReleaseNotes> getReleaseNotes() {
        return releaseNotes;
    }
}
