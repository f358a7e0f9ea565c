package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * The ExternalCdAudioAtom record (MS-PPT 2.13.24, type 4114, 0x1012): where a CD track plays from and
 * to, each a CDTimeStruct of the track and the minute, second and frame within it (75 frames a
 * second).
 */
public class Record4114 extends PrimitiveBase {
    public Record4114() {
        super(4114);
    }

    private final byte[] start = new byte[4];
    private final byte[] end = new byte[4];

    public byte getStartTrack() {
        return this.start[0];
    }

    /** The start time within the start track, in seconds. */
    public float getStartTime() {
        return seconds(this.start);
    }

    public byte getEndTrack() {
        return this.end[0];
    }

    /** The end time within the end track, in seconds. */
    public float getEndTime() {
        return seconds(this.end);
    }

    private static float seconds(byte[] time) {
        return (time[1] & 0xFF) * 60 + (time[2] & 0xFF) + (time[3] & 0xFF) / 75f;
    }

    @Override
    protected void readFields(BinaryReader reader) {
        int length = getHeader().getLength();
        if (length >= 8) {
            reader.read(this.start, 0, 4);
            reader.read(this.end, 0, 4);
            reader.skipBytes(length - 8);
        } else {
            reader.skipBytes(length);
        }
    }

    @Override
    public void writeTo(BinaryWriter writer) {
        writer.writeBytes(this.start);
        writer.writeBytes(this.end);
    }

    @Override
    public int getSize() {
        return 8;
    }
}
