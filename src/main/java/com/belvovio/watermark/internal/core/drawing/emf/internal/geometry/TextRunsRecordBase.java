/*
 * Multi-run text record made of bounds, a font index, a float origin and then a count of
 * UnicodeTextRecord runs. read parses each run from consecutive 40-byte slots. writeTo emits the
 * runs one after another, with positions measured from the record header. process hands all runs,
 * with the shared font and origin, to drawTextRuns, and subclasses pick the string layout through
 * isExtended.
 */
package com.belvovio.watermark.internal.core.drawing.emf.internal.geometry;

import com.belvovio.watermark.internal.bitmap.internal.codec.UnicodeTextRecord;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.records.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import com.belvovio.watermark.internal.util.ByteUtil;
import java.awt.Rectangle;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class TextRunsRecordBase extends Record {
    int fontIndex;
    float originX;
    float originY;
    UnicodeTextRecord[] textRecords;
    Rectangle bounds;

    @Override
    public void read(byte[] src, int offset, int length) throws RenderException, IOException {
        bounds = ByteUtil.readRectangle(src, offset);
        offset += 4 * Integer.BYTES;

        fontIndex = ByteUtil.readInt(src, offset);
        offset += Integer.BYTES;

        // The origin is read as little-endian floats. The order call matters because ByteBuffer
        // defaults to big-endian.
        ByteBuffer buffer = ByteBuffer.wrap(src, offset, 2 * Float.BYTES)
                .order(ByteOrder.LITTLE_ENDIAN);
        originX = buffer.getFloat();
        originY = buffer.getFloat();
        offset += 2 * Float.BYTES;

        //--- array of strings ---
        int stringsCount = ByteUtil.readInt(src, offset);
        offset += Integer.BYTES;
        // A negative stringsCount makes this allocation throw NegativeArraySizeException before
        // any run is parsed.
        textRecords = new UnicodeTextRecord[stringsCount];
        for (int i = 0; i < stringsCount; i++) {
            textRecords[i] = new UnicodeTextRecord();
            // The EmrText objects stand one after another, 40 bytes each (MS-EMF 2.2.5); parse gives
            // the end of the object's string and spacing, which lie after all of them.
            textRecords[i].parse(src, offset, -2 * Integer.BYTES, isExtended());
            // Runs are 40 bytes apart, so run i starts 32 + 40*i bytes into the data. For example,
            // the third run starts at 112.
            offset += 40;
        }
    }

    protected abstract boolean isExtended();

    @Override
    public int getDataSize() {
        // Adds up the runs' sizes, passing the running total to getByteSize as its position
        // argument.
        int szs = 0;
        if (textRecords != null) {
            for (int i = 0; i < textRecords.length; i++) {
                UnicodeTextRecord trec = textRecords[i];
                szs += trec.getByteSize(isExtended(), szs);
            }
        }
        // 32 fixed bytes (16 bounds, 4 font index, 8 origin, 4 count) plus the summed run sizes.
        // With no runs, or with textRecords null, the result is 32.
        return 4 * Integer.BYTES + Integer.BYTES + 2 * Float.BYTES + Integer.BYTES + szs;
    }

    @Override
    public int writeTo(byte[] dst, int offset) {
        // start of the record, including its 8-byte header
        int ofs0 = offset - 8;
        ByteUtil.writeRectangle(dst, offset, bounds);
        offset += 4 * Integer.BYTES;

        ByteUtil.writeInt(dst, offset, fontIndex);
        offset += Integer.BYTES;

        ByteBuffer buffer = ByteBuffer.wrap(dst, offset, 2 * Float.BYTES)
                .order(ByteOrder.LITTLE_ENDIAN);
        buffer.putFloat(originX);
        buffer.putFloat(originY);
        offset += 2 * Float.BYTES;

        ByteUtil.writeInt(dst, offset, textRecords.length);
        offset += Integer.BYTES;
        for (int i = 0; i < textRecords.length; i++) {
            UnicodeTextRecord trec = textRecords[i];
            // Each write returns the next free offset, and offset - ofs0 tells the run where it
            // sits relative to the record start. For example, the first run is written 40 bytes
            // past ofs0.
            offset = trec.write(dst, offset, offset - ofs0, isExtended());
        }

        return offset;
    }

    @Override
    protected void process(MetafileContext context, Metafile metafile, int fileOffset) throws RenderException {
        context.drawTextRuns(metafile, textRecords, fontIndex, originX, originY);
    }
}
