/*
 * Names the text types an atom's instance can hold, registering each with its numeric value when
 * the class is initialised.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.system.EnumBase;

/**
 * The text types of MS-PPT 2.13.33 TextTypeEnum, which a TextMasterStyleAtom's instance names.
 */
public final class TextMasterStyleRecord extends EnumBase {
    static {
        register(new ConstantsBuilder(TextMasterStyleRecord.class, Integer.class) {
            {
                addConstant("Title", 0L);
                addConstant("Body", 1L);
                addConstant("Notes", 2L);
                addConstant("Other", 4L);
                // Instances 5 and up are the ones for which TextMasterLevel reads and writes a
                // 16-bit level number before a level's formatting.
                addConstant("CenterBody", 5L);
                addConstant("CenterTitle", 6L);
                addConstant("HalfBody", 7L);
                addConstant("QuarterBody", 8L);
            }
        });
    }

    private TextMasterStyleRecord() {
    }
}
