/*
 * Lists the seven path kinds as int constants 0 to 6 that fill the 3-bit type field PathInfo
 * decodes and encodes.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.system.EnumBase;

public final class PathType extends EnumBase {
    public static final int Lineto = 0;
    public static final int CurveTo = 1;
    public static final int MoveTo = 2;
    public static final int Close = 3;
    public static final int End = 4;
    public static final int Escape = 5;
    public static final int ClientEscape = 6;

    private PathType() {
    }

    static {
        // Registering the names lets EnumBase.isDefined and getName accept these values; a decoded
        // 7 is not registered, so PathInfo.parse rejects it.
        register(new ConstantsBuilder(PathType.class, Integer.class) {
            {
                addConstant("Lineto", 0L);
                addConstant("CurveTo", 1L);
                addConstant("MoveTo", 2L);
                addConstant("Close", 3L);
                addConstant("End", 4L);
                addConstant("Escape", 5L);
                addConstant("ClientEscape", 6L);
            }
        });
    }
}
