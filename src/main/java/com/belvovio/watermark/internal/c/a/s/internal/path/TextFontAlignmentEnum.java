/*
 * Lists the four font alignments as named constants with their numeric values, registered once in
 * the static block when the class is initialised.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * The font alignments of MS-PPT 2.13.31 TextFontAlignmentEnum.
 */
public final class TextFontAlignmentEnum extends EnumBase {
    static {
        register(new ConstantsBuilder(TextFontAlignmentEnum.class, Integer.class) {
            {
                addConstant("Roman", 0L);
                addConstant("Hanging", 1L);
                addConstant("Center", 2L);
                addConstant("UpholdFixed", 3L);
            }
        });
    }

    /**
     * No instances; only the registered constants are used.
     */
    private TextFontAlignmentEnum() {
    }
}
