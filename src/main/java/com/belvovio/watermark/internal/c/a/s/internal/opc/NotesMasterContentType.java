package com.belvovio.watermark.internal.c.a.s.internal.opc;

/**
 * The content type of the notes master part (p:notesMaster) (ECMA-376).
 */
public class NotesMasterContentType extends ContentType {
    public NotesMasterContentType() {
        super("application/vnd.openxmlformats-officedocument.presentationml.notesMaster+xml",
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/notesMaster");
    }
}
