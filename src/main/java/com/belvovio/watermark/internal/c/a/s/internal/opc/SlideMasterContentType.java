package com.belvovio.watermark.internal.c.a.s.internal.opc;

/**
 * The content type of a slide master part (p:sldMaster) (ECMA-376).
 */
public class SlideMasterContentType extends ContentType {
    public SlideMasterContentType() {
        super("application/vnd.openxmlformats-officedocument.presentationml.slideMaster+xml",
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideMaster");
    }
}
