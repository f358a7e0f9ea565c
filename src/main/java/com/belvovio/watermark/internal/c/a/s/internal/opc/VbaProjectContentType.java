package com.belvovio.watermark.internal.c.a.s.internal.opc;

/**
 * The content type of the VBA project part (vbaProject.bin) (ECMA-376).
 */
public class VbaProjectContentType extends ContentType {
    public VbaProjectContentType() {
        super("application/vnd.ms-office.vbaProject",
                "http://schemas.microsoft.com/office/2006/relationships/vbaProject");
    }
}
