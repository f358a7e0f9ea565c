/*
 * Registers the StringFormat flag names and their single-bit values with EnumBase, so that
 * EnumHelper.getName in StringFormat.toString can turn a flag mask into names. The values match
 * the masks used by StringFormat's queries, for example NoClip 16384 equals 0x4000.
 */
package com.belvovio.watermark.internal.drawing;

import com.belvovio.watermark.internal.system.EnumBase;

public final class StringFormatFlags extends EnumBase
{
static
{
    EnumBase.register(new SimpleEnum(StringFormatFlags.class, Integer.class)
    {
        {
            addConstant("DirectionRightToLeft", 1L);
            addConstant("DirectionVertical", 2L);
            // DisplayFormatControl and NoFontFallback are registered here, but StringFormat has no
            // query method for them.
            addConstant("DisplayFormatControl", 32L);
            addConstant("FitBlackBox", 4L);
            addConstant("LineLimit", 8192L);
            addConstant("MeasureTrailingSpaces", 2048L);
            addConstant("NoClip", 16384L);
            addConstant("NoFontFallback", 1024L);
            addConstant("NoWrap", 4096L);
        }
    });

}
}
