/*
 * Record of type 23 whose payload is a TiffHeader: read builds a fresh header and lets it parse
 * itself, getDataSize asks the header for its size, and readFrom lets the header write itself
 * back.
 */
package com.belvovio.watermark.internal.metafile.records2;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.records.Record;
import com.belvovio.watermark.internal.c.a.s.internal.header.TiffHeader;

import java.io.IOException;

public final class PixelHeaderRecord extends Record {
    TiffHeader decoder;

    @Override
    public void read(byte[] data, int i, int size) throws RenderException, IOException {
        decoder = new TiffHeader();
        i += decoder.read(data, i);
    }

    @Override
    public int getRecordType() {
        return 23;
    }

    @Override
    public int getDataSize() {
        // Needs read to have run first, since decoder stays null until then.
        return decoder.getHeaderSize();
    }

    @Override
    public int readFrom(byte[] data, int i) {
        return decoder.write(data, i);
    }
}
