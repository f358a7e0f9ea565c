/*
 * Lists the paragraph alignments as named constants, registering each name with its numeric value,
 * from Left 0 to JustifyLow 6, when the class is first initialised.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * The text alignments of MS-PPT 2.13.27 TextAlignmentEnum.
 */
public final class TextAlignmentEnum extends EnumBase {
    static {
        register(new ConstantsBuilder(TextAlignmentEnum.class, Integer.class) {
            {
                addConstant("Left", 0L);
                addConstant("Center", 1L);
                addConstant("Right", 2L);
                addConstant("Justify", 3L);
                addConstant("Distributed", 4L);
                addConstant("ThaiDistributed", 5L);
                addConstant("JustifyLow", 6L);
            }
        });
    }

    /**
     * Private, so no instance is ever made; the class only carries the registered constants.
     */
    private TextAlignmentEnum() {
    }
}
