package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * The FontEmbedFlags10Atom record (MS-PPT 2.13.24, type 13000, 0x32C8): a 32-bit flag word whose
 * lowest bit, fSubset, says whether embedded fonts are subsets.
 */
public class PenRecord extends PrimitiveBase {
    private int flags;

    public PenRecord() {
        super(13000);
    }

    @Override
    protected void readFields(BinaryReader reader) {
        this.flags = reader.readInt32();
    }

    @Override
    public void writeTo(BinaryWriter writer) {
        writer.writeInt(this.flags);
    }

    @Override
    public int getSize() {
        return 4;
    }
}
