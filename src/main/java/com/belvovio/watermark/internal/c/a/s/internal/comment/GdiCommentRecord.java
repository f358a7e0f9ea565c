/*
 * Keeps a comment record's payload as an opaque byte block. read copies a length-prefixed block
 * out of the image buffer and takes its first four bytes as a signature; readFrom writes the same
 * prefix and block back, and process draws nothing. Callers can test the signature with
 * isSignatureValid, then call loadRecords, which hands this record to Slot.parseRecords to build
 * the nested object records. getRecords returns null until loadRecords has run.
 */
package com.belvovio.watermark.internal.c.a.s.internal.comment;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.util.ByteUtil;
import com.belvovio.watermark.internal.c.a.s.internal.parser.Slot;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import com.belvovio.watermark.internal.c.a.s.internal.properties.ObjectRecord;
import com.belvovio.watermark.internal.records.Record;

import java.io.IOException;
import java.util.List;

public final class GdiCommentRecord extends Record {
    /**
     * Length as read from the stream; getDataSize and readFrom go by data.length, not by this
     * field.
     */
    int dataSize;
    byte[] data;
    private int signature;
    private List<ObjectRecord> records;

    @Override
    public void read(byte[] imageBytes, int offset, int size) throws RenderException, IOException {
        dataSize = ByteUtil.readInt(imageBytes, offset);
        offset += 4;
        // size includes the 4-byte length prefix, so the block may fill at most size - 4 bytes; a
        // size of 20 allows a dataSize up to 16.
        if (dataSize > size - 4) {
            throw new IOException("Error reading GDI Comment record");
        }
        data = new byte[dataSize];
        System.arraycopy(imageBytes, offset, data, 0, dataSize);
        // Byte 0 supplies the lowest eight bits and byte 3 the highest, the little-endian order
        // that the constant in isSignatureValid is compared in.
        signature = (data[0] & 0xFF) | ((data[1] & 0xFF) << 8) | ((data[2] & 0xFF) << 16) | ((data[3] & 0xFF) << 24);
    }

    @Override
    public int getRecordType() {
        return 70;
    }

    @Override
    public int getDataSize() {
        // The 4-byte length prefix plus the block, exactly what readFrom writes.
        return data.length + 4;
    }

    @Override
    public int readFrom(byte[] imageBytes, int offset) {
        // The length prefix is taken from the array itself, so a block replaced through setData is
        // written with its own length.
        ByteUtil.writeInt(imageBytes, offset, data.length);
        offset += 4;
        System.arraycopy(data, 0, imageBytes, offset, data.length);
        offset += data.length;
        return offset;
    }

    @Override
    protected void process(MetafileContext context, Metafile metafile, int recNumber) throws RenderException {
    }

    public int getDataSize2() {
        return this.dataSize;
    }

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    public byte[] getData() {
        return this.data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public List<ObjectRecord> getRecords() {
        return this.records;
    }

    public boolean isSignatureValid() {
        // "EMF+" read as a little-endian int
        final int emfPlusSignature = 0x2B464D45;
        return signature == emfPlusSignature;
    }

    public void loadRecords() {
        records = Slot.parseRecords(this);
    }
}
