/*
 * Record that keeps its body as uninterpreted bytes under a type chosen at construction, copying
 * them in during parse and out again during readFrom without drawing anything.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records.word;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.AbstractRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;

import java.io.IOException;

public final class RawRecord extends AbstractRecord {
    private byte[] data;

    private short recordType;

    public RawRecord(short recType) {
        this.recordType = recType;
        // Stays null until parse, so byteSize and readFrom need parse first.
        this.data = null;
    }

    @Override
    public void parse(byte[] data, int offset, int sizeInWords) throws RenderException, IOException {
        // The size is compared with what remains after offset rather than added to it, so a huge
        // size cannot overflow. Example: with 10 bytes and offset 4, size 6 fits and size 7
        // throws.
        if (sizeInWords < 0 || offset < 0 || offset > data.length || sizeInWords > data.length - offset)
            throw new IOException("Record size exceeds available data");
        // sizeInWords is used directly as a byte count.
        this.data = new byte[sizeInWords];
        for (int i = 0; i < sizeInWords; i++)
            this.data[i] = data[offset + i];
    }

    @Override
    public int getRecordType() {
        return this.recordType;
    }

    @Override
    public int byteSize() {
        return this.data.length;
    }

    @Override
    public int readFrom(byte[] outputBuffer, int offset) {
        for (int i = 0; i < this.data.length; i++) {
            outputBuffer[offset + i] = this.data[i];
        }
        return offset + this.data.length;
    }

    @Override
    public void playOn(GraphicsStateRenderer renderer, Metafile metafile, int metafileWidth) throws RenderException {
        super.playOn(renderer, metafile, metafileWidth);
    }
}
