package com.belvovio.watermark.internal.c.a.s.internal.opc;

/**
 * The content type of the table styles part (a:tblStyleLst) (ECMA-376).
 */
public class TableStylesContentType extends ContentType {
    public TableStylesContentType() {
        super("application/vnd.openxmlformats-officedocument.presentationml.tableStyles+xml",
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships/tableStyles");
    }
}
