package com.belvovio.watermark.internal.c.a.s.internal.opc;

/**
 * The content type of a notes slide part (p:notes) (ECMA-376).
 */
public class NotesSlideContentType extends ContentType {
    public NotesSlideContentType() {
        super("application/vnd.openxmlformats-officedocument.presentationml.notesSlide+xml",
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/notesSlide");
    }
}
