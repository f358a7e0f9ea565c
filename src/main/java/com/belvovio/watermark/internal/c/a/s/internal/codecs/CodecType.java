package com.belvovio.watermark.internal.c.a.s.internal.codecs;

import com.belvovio.watermark.internal.system.Enum;

/**
 * The kinds of the CCITT code table entries (ITU-T T.4 and T.6): the two-dimensional modes, the
 * terminating and make-up run codes of each colour, and the end of line.
 */
public final class CodecType extends Enum {
    static {
        register(new SimpleEnumInfo(CodecType.class, Integer.class) {
            {
                addConstant("Invalid", 0L);
                addConstant("Pass", 1L);
                addConstant("Horizontal", 2L);
                addConstant("Vertical0", 3L);
                addConstant("VerticalRight", 4L);
                addConstant("VerticalLeft", 5L);
                addConstant("Extension", 6L);
                addConstant("WhiteTerminating", 7L);
                addConstant("BlackTerminating", 8L);
                addConstant("WhiteMakeUp", 9L);
                addConstant("BlackMakeUp", 10L);
                addConstant("ExtendedMakeUp", 11L);
                addConstant("EndOfLine", 12L);
            }
        });
    }

    private CodecType() {
    }
}
