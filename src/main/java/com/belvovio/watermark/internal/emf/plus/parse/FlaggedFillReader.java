/*
 * Reads a path segment whose optional parts are chosen by flag bits, in this order: bit 2 reads a
 * style, bits 4 and 8 read a compact or a full buffer, and bit 64 reads an origin.
 */
package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.layout.PathSegment;
import com.belvovio.watermark.internal.c.a.s.internal.layout.SampleBuffer;

class FlaggedFillReader {

    private final int flags;

    public FlaggedFillReader(int flags) {
        this.flags = flags;
    }

    public final PathSegment readFill(BinaryReader reader) {
        PathSegment fill = new PathSegment();

        // style
        if ((flags & 2) == 2) {
            fill.setStyle(StyleReader.readStyle(reader));
        }

        // exactly one of the two buffer flags selects the buffer form
        SampleBuffer buffer = null;
        // If both 4 and 8 are set, or neither is, nothing is read and the buffer stays null.
        // Example: flags 70 (2|4|64) reads a style, a compact buffer, then an origin. Flags 12
        // reads no buffer.
        if ((flags & 4) != 0 && (flags & 8) == 0)
        {
            buffer = CompactBufferReader.readCompact(reader);
        } else if ((flags & 4) == 0 && (flags & 8) != 0)
        {
            buffer = BufferReader.readBuffer(reader);
        }
        fill.setBuffer(buffer);

        if ((flags & 64) == 64) {
            fill.setOrigin(OriginReader.readOrigin(reader));
        }

        return fill;
    }
}
