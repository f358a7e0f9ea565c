/*
 * Record of type 104 that parses the leading fields of a Descriptor header and, when played,
 * switches the metafile's render mode according to the descriptor's kind byte. read consumes nine
 * bytes: two shorts, one int and one byte, while the declared payload size is 40 bytes.
 */
package com.belvovio.watermark.internal.metafile.records2;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.records.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import com.belvovio.watermark.internal.c.a.s.internal.header.Descriptor;
import com.belvovio.watermark.internal.util.ByteUtil;

import java.io.IOException;

public class ExtentRecord extends Record {
    /**
     * Created with the record, so process can compare its fields even before read has filled them.
     */
    private Descriptor header = new Descriptor();

    @Override
    public void read(byte[] data, int i, int size) throws RenderException, IOException {
        // only the leading fields of the descriptor are read
        header.Flags = ByteUtil.readShort(data, i);
        i += 2;
        header.Count = ByteUtil.readShort(data, i);
        i += 2;

        header.Offset = ByteUtil.readInt(data, i);
        i += 4;

        // The kind comes from a single signed byte, so stored values above 127 arrive negative.
        header.Length = data[i];
        i++;
    }

    @Override
    public int getRecordType() {
        return 104;
    }

    @Override
    public int getDataSize() {
        return 40;
    }

    @Override
    public int readFrom(byte[] data, int i) {
        // Writes no bytes and only returns i plus the 40 bytes of getDataSize, e.g. an offset of
        // 100 becomes 140.
        return i + getDataSize();
    }

    @Override
    public void process(MetafileContext ctx, Metafile metafile, int i) throws RenderException {
        // the descriptor's kind selects the render mode of the image
        if (header.Length == Descriptor.KIND_ONE) {
            metafile.setRenderMode(198659);
        } else if (header.Length == Descriptor.KIND_NONE) {
            metafile.setRenderMode(2498570);
        }
    }
}
