package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * The ExternalWavAudioEmbeddedAtom record (MS-PPT 2.13.24, type 4115, 0x1013): the id of the sound in
 * the sound collection (soundIdRef) and the sound's length, unsigned 32-bit integers.
 */
public class Record4115 extends PrimitiveBase {
    public Record4115() {
        super(4115);
    }

    private long id;
    private long soundLength;

    public long getId() {
        return this.id;
    }

    public void setId(long value) {
        this.id = value & 0xFFFFFFFFL;
    }

    @Override
    protected void readFields(BinaryReader reader) {
        int length = getHeader().getLength();
        if (length >= 8) {
            this.id = reader.readUInt32();
            this.soundLength = reader.readUInt32();
            reader.skipBytes(length - 8);
        } else {
            reader.skipBytes(length);
        }
    }

    @Override
    public void writeTo(BinaryWriter writer) {
        writer.writeUInt32(this.id);
        writer.writeUInt32(this.soundLength);
    }

    @Override
    public int getSize() {
        return 8;
    }
}
