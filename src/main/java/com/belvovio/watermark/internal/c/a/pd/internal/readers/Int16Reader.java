package com.belvovio.watermark.internal.c.a.pd.internal.readers;

import com.belvovio.watermark.internal.c.a.pd.internal.objectfactory.Codec;
import com.belvovio.watermark.internal.lookup.Collections.BitArray;

/**
 * A colour (Open Design Specification for .dwg files, 2.14 CMC and ENC): before R2004 a bit short
 * colour index; from R2004 a bit short of flags and index (the low 9 bits), then a bit long RGB
 * value where flag 0x8000 is set and a bit long transparency where flag 0x2000 is. The RGB value
 * read is the codec index handed back; without one the index given stands.
 */
public class Int16Reader extends BitReader {
    private final short value;
    private final int codecIndex;

    public Int16Reader(BitArray data, int position, Codec codec, int codecIndex, boolean encoded) {
        super(data, position);
        short number = readBitShort();
        int rgb = codecIndex;
        if (encoded) {
            int flags = number & 0xFFFF;
            number = (short) (flags & 0x1FF);
            if ((flags & 0x8000) != 0) {
                rgb = readBitLong();
            }
            if ((flags & 0x2000) != 0) {
                readBitLong();
            }
        }
        this.value = number;
        this.codecIndex = rgb;
    }

    public short getValue() {
        return this.value;
    }

    public int getCodecIndex() {
        return this.codecIndex;
    }
}
