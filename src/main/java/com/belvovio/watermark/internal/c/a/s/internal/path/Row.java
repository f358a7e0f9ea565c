package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * The SlideAtom record (MS-PPT 2.13.24, type 1007, 0x03EF): the slide's layout (geom, 4 bytes, and
 * the eight placeholder types), the master and notes it refers to (masterIdRef, notesIdRef), its
 * flags (slideFlags: fMasterObjects 0x1, fMasterScheme 0x2, fMasterBackground 0x4) and two unused
 * bytes, 24 bytes in all. The body is kept as read and written back.
 */
public class Row extends PrimitiveBase {
    private static final int BODY_SIZE = 24;
    private static final int FLAGS = 20;

    private byte[] body = new byte[BODY_SIZE];

    public Row() {
        super(1007);
    }

    private int getFlags() {
        return (body[FLAGS] & 0xFF) | (body[FLAGS + 1] & 0xFF) << 8;
    }

    /** Whether the slide shows the shapes of its master (fMasterObjects). */
    public boolean followMasterObjects() {
        return (getFlags() & 0x1) != 0;
    }

    /** Whether the slide takes its colour scheme from its master (fMasterScheme). */
    public boolean followMasterScheme() {
        return (getFlags() & 0x2) != 0;
    }

    /** Whether the slide takes its background from its master (fMasterBackground). */
    public boolean followMasterBackground() {
        return (getFlags() & 0x4) != 0;
    }

    @Override
    protected void readFields(BinaryReader reader) {
        int length = getHeader().getLength();
        body = new byte[Math.max(length, BODY_SIZE)];
        reader.read(body, 0, length);
    }

    @Override
    public void writeTo(BinaryWriter writer) {
        writer.writeBytes(body);
    }

    @Override
    public int getSize() {
        return body.length;
    }
}
