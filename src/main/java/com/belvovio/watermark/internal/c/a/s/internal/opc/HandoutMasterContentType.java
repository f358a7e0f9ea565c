package com.belvovio.watermark.internal.c.a.s.internal.opc;

/**
 * The content type of the handout master part (p:handoutMaster) (ECMA-376).
 */
public class HandoutMasterContentType extends ContentType {
    public HandoutMasterContentType() {
        super("application/vnd.openxmlformats-officedocument.presentationml.handoutMaster+xml",
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/handoutMaster");
    }
}
