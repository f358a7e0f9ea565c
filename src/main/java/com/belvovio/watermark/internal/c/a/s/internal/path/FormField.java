package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OfficeArtTertiaryFOPT record (MS-ODRAW 2.2, type 61730, 0xF122), an atom whose body is kept as read.
 */
public class FormField extends PrimitiveBase {
    public FormField() {
        super(61730);
    }
}
