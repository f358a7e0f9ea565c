/*
 * Registers the field type codes a directory entry can carry, from Byte at 1 to Ifd at 13, with
 * the shared Enum registry under an Integer backing type. The codes are contiguous and ascending,
 * so each value from 1 to 13 names exactly one type.
 */
package com.belvovio.watermark.internal.imaging.tiff.enums;

import com.belvovio.watermark.internal.system.Enum;

/**
 * Defines data types which can be stored in an Image File Directory Entry
 */
public final class TiffDataType extends Enum {
    static {
        register(new SimpleEnumInfo(TiffDataType.class, Integer.class) {
            {
                addConstant("Byte", 1L);
                addConstant("Ascii", 2L);
                addConstant("Short", 3L);
                addConstant("Long", 4L);
                addConstant("Rational", 5L);
                addConstant("Sbyte", 6L);
                addConstant("Undefined", 7L);
                addConstant("Sshort", 8L);
                addConstant("Slong", 9L);
                addConstant("Srational", 10L);
                addConstant("Float", 11L);
                addConstant("Double", 12L);
                addConstant("Ifd", 13L);
            }
        });
    }

    private TiffDataType() {
        // Enum class
    }
}
