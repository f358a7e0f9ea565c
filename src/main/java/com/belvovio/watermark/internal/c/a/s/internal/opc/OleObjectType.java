package com.belvovio.watermark.internal.c.a.s.internal.opc;

/**
 * The content type of an embedded OLE object part (ECMA-376 Part 1, 15.2.15).
 */
public class OleObjectType extends ContentType {
    public OleObjectType() {
        super("application/vnd.openxmlformats-officedocument.oleObject",
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/oleObject");
    }
}
