package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * The OfficeArtSecondaryFOPT record (MS-ODRAW 2.2, type 61729, 0xF121), an atom whose body is kept as read.
 */
public class CharacterFormat extends PrimitiveBase {
    public CharacterFormat() {
        super(61729);
    }
}
