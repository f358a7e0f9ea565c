package com.belvovio.watermark.internal.common.api.slides.internal.records;

import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.c.a.s.internal.path.MetafileRecord;

/**
 * The persist atom of a main master in the master list (MS-PPT, MasterPersistAtom,
 * type 1011, 0x03F3): a 20-byte body of the persist object reference, the flags, a reserved field,
 * the master id and a reserved field.
 */
public class SlideAtomEntry extends MetafileRecord {
    private final byte[] body = new byte[SlideIdAtom.BODY_SIZE];

    public SlideAtomEntry() {
        getHeader().setType(1011);
        getHeader().setLength(SlideIdAtom.BODY_SIZE);
    }

    /** Sets the body (as many bytes as there are, up to 20; the rest are zero). */
    public final void setBody(byte[] value) {
        java.util.Arrays.fill(body, (byte) 0);
        if (value != null) {
            System.arraycopy(value, 0, body, 0, Math.min(value.length, body.length));
        }
    }

    @Override
    public int getRecordSize() {
        return body.length;
    }

    @Override
    public void writeFields(BinaryWriter writer) {
        writer.write(body);
    }
}
