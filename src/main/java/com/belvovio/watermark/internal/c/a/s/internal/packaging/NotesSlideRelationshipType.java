package com.belvovio.watermark.internal.c.a.s.internal.packaging;

/** The relationship from a slide to its notes slide (ECMA-376 Part 1, 13.3.5). */
public final class NotesSlideRelationshipType {
    public static final String RELATIONSHIP_TYPE =
            "http://schemas.openxmlformats.org/officeDocument/2006/relationships/notesSlide";

    private NotesSlideRelationshipType() {
    }
}
