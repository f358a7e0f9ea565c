package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.numeric.NumericConverter;
import com.belvovio.watermark.internal.system.EnumBase;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 Represents escape data for path
 */
public class EscapePathInfo extends PathInfo {
    private final int escape;

    /**
     Initializes a new instance of the {@link EscapePathInfo} class.

     @param type Type of path
     @param escape Type of escape
     @param segments Number of segments
     */
    public EscapePathInfo(int type, int escape, byte segments) {
        // The protected constructor is used because the public one rejects Escape and
        // ClientEscape. The type check below is the only guard on this path.
        super(type, segments, true);
        this.escape = escape;
        // The check runs after the fields are set, but a bad type throws, so no half-built
        // instance is returned.
        if ((type != PathType.Escape) && (type != PathType.ClientEscape))
            throw new ArgumentException(
                    "Path type can be Escape (0x5) or ClientEscape (0x6).",
                    "type");
    }

    /**
     Gets a type of escape.
     */
    public int getEscape() {
        return escape;
    }

    /**
     Encodes 16bit information about this instance to output data range
     */
    @Override
    public int encode() {
        return EncodeEscape(getType(), getEscape(), getSegments());
    }

    // type in bits 13-15, escape in bits 8-12, segment count in the low byte
    private static int EncodeEscape(int type, int escape, byte segs) {
        // The type is masked to 3 bits, the escape to 5 bits, and the segment count to its low
        // byte. For example, type 5, escape 3 and 2 segments give 0xA000 | 0x0300 | 0x02 = 0xA302.
        return TypeUtils.castToUInt16(TypeUtils.castToInt32(TypeUtils.castToUInt16(TypeUtils.castToInt32(NumericConverter.toUInt16((type
                & 0x7) << 13), 8)
                | TypeUtils.castToInt32(TypeUtils.castToUInt16((escape
                & 0x1F) << 8, 9), 8), 9), 8)
                | TypeUtils.castToInt32(TypeUtils.castToUInt16(TypeUtils.castToInt32(segs,
                6) & 0xFF, 9), 8), 9);
    }

    @Override
    public String toString() {
        return StringHelper.format(
                "EsPathEscapeInfoStructure: Type: {0}, Segments: {1}, Escape: {2}.",
                EnumBase.getName(PathType.class, getType()), getSegments(),
                EnumBase.getName(AttributeIndex.class, getEscape()));
    }
}
