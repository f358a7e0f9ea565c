package com.belvovio.watermark.internal.common.api.slides.internal.records;

import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.c.a.s.internal.path.MetafileRecord;

/**
 * The persist atom of a slide in the slide list (MS-PPT, SlidePersistAtom, type 1011,
 * 0x03F3): a 20-byte body of the persist object reference, the flags, the count of text records,
 * the slide id and a reserved field. The saver places each atom at the running total of the body
 * sizes of the atoms before it.
 */
public class SlideIdAtom extends MetafileRecord {
    /** The body length of the atom (MS-PPT SlidePersistAtom). */
    public static final int BODY_SIZE = 20;

    private final byte[] body = new byte[BODY_SIZE];
    private final long offset;

    /**
     * An atom with the body given (as many bytes as there are, up to 20; the rest are zero), at
     * the offset given.
     */
    public SlideIdAtom(byte[] body, long offset) {
        getHeader().setType(1011);
        getHeader().setLength(BODY_SIZE);
        if (body != null) {
            System.arraycopy(body, 0, this.body, 0, Math.min(body.length, BODY_SIZE));
        }
        this.offset = offset;
    }

    /** The position of the atom: the body sizes of the atoms before it in the list. */
    public final long getOffset() {
        return offset;
    }

    @Override
    public int getRecordSize() {
        return BODY_SIZE;
    }

    @Override
    public void writeFields(BinaryWriter writer) {
        writer.write(body);
    }
}
