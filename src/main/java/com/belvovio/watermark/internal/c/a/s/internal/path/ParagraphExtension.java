package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * A TextAutoNumberScheme (MS-PPT 2.9.x): the 16-bit TextAutoNumberSchemeEnum scheme and the 16-bit
 * number that the automatic numbering starts at.
 */
public class ParagraphExtension {
    private short scheme;
    private short startNumber = 1;

    public void readFrom(BinaryReader reader) {
        this.scheme = reader.readInt16();
        this.startNumber = reader.readInt16();
    }

    public void writeTo(BinaryWriter writer) {
        writer.writeInt16(this.scheme);
        writer.writeInt16(this.startNumber);
    }

    public int getSize() {
        return 4;
    }

    public boolean isEqual(ParagraphExtension other) {
        return other != null && this.scheme == other.scheme && this.startNumber == other.startNumber;
    }

    /** The TextAutoNumberSchemeEnum scheme. */
    public short getNumberingStyle() {
        return this.scheme;
    }

    /** The number the numbering starts at. */
    public short getStartAt() {
        return this.startNumber;
    }
}
