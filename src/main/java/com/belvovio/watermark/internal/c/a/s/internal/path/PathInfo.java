package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.numeric.NumericConverter;
import com.belvovio.watermark.internal.system.EnumBase;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 Decoded path information.
 */
public class PathInfo {
    private final int type;
    private final byte segments;

    /**
     Parses the specified data.

     @param data The data.
     */
    public static PathInfo parse(int data) {
        // Type and escape are decoded from every word, not only from escape types.
        int pType = (int) (DecodeType(data));
        int escape = (int) (DecodeEscape(data));
        if (!EnumBase.isDefined(TypeUtils.typeOf(PathType.class), pType))
            throw new ArgumentException("Unknown path type.", "data");

        // The escape field is checked against AttributeIndex even for non-escape types, so a word
        // with a plain type but an undefined value in bits 8-12 is rejected.
        if (!EnumBase.isDefined(TypeUtils.typeOf(AttributeIndex.class), escape))
            throw new ArgumentException("Unknown path escape", "data");

        // Escape types must go to EscapePathInfo, because the public PathInfo constructor throws
        // for them.
        if ((pType == PathType.Escape) || (pType == PathType.ClientEscape))
            return new EscapePathInfo(pType, escape, DecodeSegments(data));
        else
            return new PathInfo(pType, DecodeSegments(data));
    }

    private static int DecodeType(int data) {
        // Bits above 15 are dropped first, so the result is always 0-7. For example, 0xA302 gives
        // 5.
        return (data & 0xFFFF) >> 13;
    }

    private static int DecodeEscape(int data) {
        // (short) 0xFFFF widens to an all-ones int mask. Only the final 0x1F limits the result to
        // bits 8-12, so 0xA302 gives 3.
        return ((int) (data & (int) ((short) 0xFFFF)) >> 8) & 0x1F;
    }

    private static byte DecodeSegments(int data) {
        // The segment count is the low byte of the word; 0xA302 gives 2.
        return TypeUtils.castToByte(TypeUtils.castToInt32(data, 8 & 0xFF) & 0xFF, 9);
    }

    /**
     Initializes a new instance of the {@link PathInfo} class.

     @param type Type of path
     @param segments Number of segments
     */
    public PathInfo(int type, byte segments) {
        // Escape types need the extra escape field, so they must be built as EscapePathInfo.
        if ((type == PathType.Escape) || (type == PathType.ClientEscape)) {
            throw new ArgumentException(
                    "Path type can't be Escape (0x5) and ClientEscape (0x6) in MSPATHINFO structure.",
                    "type");
        }

        this.type = type;
        this.segments = segments;
    }

    /**
     Gets number of segments.
     */
    public byte getSegments() {
        return segments;
    }

    /**
     Gets type of path.
     */
    public int getType() {
        return type;
    }

    /**
     Encodes 16bit information about this instance to output data range
     */
    /**
     * The segment as the path's segment info array stores it (= {@link #encode()}).
     */
    public int getPackedValue() {
        return encode();
    }

    public int encode() {
        return EncodePathType(getType(), getSegments());
    }

    // type in bits 13-15, segment count in the low byte
    private static int EncodePathType(int type, byte segs) {
        // segs & 0xFF stops a byte above 127 from sign-extending into the type bits. For example,
        // type 2 with 4 segments gives 0x4004, and a segs byte of -1 gives 0x40FF.
        return NumericConverter.toUInt16(NumericConverter.toUInt16((type & 0x7) << 13) & 0xFFFF | segs & 0xFF & 0xFF);
    }

    @Override
    public String toString() {
        return StringHelper.format(
                "EsPathInfoStructure: Type: {0}, Segments: {1}.",
                EnumBase.getName(PathType.class, getType()),
                TypeUtils.box(getSegments()));
    }

    /**
     * This constructor skips the type check, and its boolean is never read. It only gives
     * subclasses a way to store escape types.
     */
    protected PathInfo(int type, byte segments, boolean escape) {
        this.type = type;
        this.segments = segments;
    }
}
