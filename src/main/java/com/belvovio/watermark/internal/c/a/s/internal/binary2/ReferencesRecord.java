/*
 * Reads a version byte and then a run of CompressedChunk items until the input is used up, keeping
 * them in order in references. Writing emits version 1 and then each stored chunk in list order.
 * Reading accepts only version 1, so data that round-trips through this class always carries that
 * version byte.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import java.util.Iterator;

class ReferencesRecord extends Record {
    private byte version;
    private final ResizableList<CompressedChunk> references = new ResizableList<CompressedChunk>();

    @Override
    void read(final BinaryReader r) {
        version = r.readByte();
        readReferences(r);
    }

    @Override
    void write(final BinaryWriter w) {
        // Always writes 1, whatever setVersion stored, matching the only version readReferences
        // accepts.
        w.writeByte((byte) 1);
        writeReferences(w);
    }

    private void readReferences(final BinaryReader r) {
        // Any version other than 1 stops the read before any chunk is parsed.
        if (TypeUtils.castToInt(Byte.valueOf(version), 6) != 1) {
            throw new InvalidOperationException();
        }
        CompressedChunk reference = null;
        // A do-while is used, so at least one chunk is read after the version byte even when the
        // stream has no more data.
        do {
            reference = new CompressedChunk();
            reference.read(r);
            references.addItem(reference);
        }
        while (hasMoreReferences(r, reference));
    }

    /**
     * Continues while the stream position is short of its length. The packed-bits check only
     * matters when it equals 0xFFF, and it then also requires unread bytes. So a stream positioned
     * at its end always stops the loop.
     */
    private boolean hasMoreReferences(BinaryReader r, CompressedChunk lastRecord) {
        return (TypeUtils.toLong(Long.valueOf(lastRecord.getPackedInfo().getPackedBits()), 10) == 0xFFF && r.getStream().getPosition() != r.getStream().getLength() || r.getStream().getPosition() < r.getStream().getLength());
    }

    private void writeReferences(final BinaryWriter w) {
        Iterator iterator = references.getEnumerator();
        // The finally block disposes the enumerator if it implements Disposable, even when a chunk
        // write throws.
        try {
            while (iterator.hasNext()) {
                ((CompressedChunk) iterator.next()).write(w);
            }
        } finally {
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    public void setVersion(byte version) {
        this.version = version;
    }

    public ResizableList<CompressedChunk> getReferences() {
        return references;
    }
}
