/*
 * Parses the tIME chunk into a `TimeChunk` whose modification time is built from the year, month,
 * day, hour, minute and second fields. The data must be at least 7 bytes long, otherwise an
 * `ImageLoadException` is thrown.
 */
package com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunkreaders;

import com.belvovio.watermark.internal.c.a.s.internal.loading.ImageLoadException;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunks.PngChunk;
import com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunks.TimeChunk;
import com.belvovio.watermark.internal.imaging.engine.core.impl.pngio.PngStream;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.system.ErrorCodes;

public class TimeChunkReader
        extends ChunkReader {
    public TimeChunkReader() {
    }

    @Override
    public int getChunkType() {
        return 1950960965;
    }

    @Override
    protected PngChunk parseChunk(PngStream stream) {
        TimeChunk chunk = new TimeChunk();
        // Seven bytes is the minimum size of the layout read below. Shorter data is rejected
        // before anything is read from the stream.
        if (this.dataLength < 7) {
            throw new ImageLoadException(ErrorCodes.format("Failed to read the tIME chunk data. Invalid chunk length = {0}",
                    new Object[]{TypeHelper.toObject(Integer.valueOf(7))}));
        }
        // All `dataLength` bytes are read, but only the first seven are used. Any extra bytes are
        // ignored.
        byte[] data = new byte[this.dataLength];
        stream.read(data, 0, data.length);
        // two-byte year followed by month, day, hour, minute and second
        int year = BigEndianConverter.toUInt16(data, 0);
        byte month = data[2];
        byte day = data[3];
        byte hour = data[4];
        byte minute = data[5];
        byte second = data[6];
        chunk.setModificationTime(new DateTime(TypeHelper.convert(Integer.valueOf(year), 8),
                TypeHelper.convert(Byte.valueOf(month), 6),
                TypeHelper.convert(Byte.valueOf(day), 6),
                TypeHelper.convert(Byte.valueOf(hour), 6),
                TypeHelper.convert(Byte.valueOf(minute), 6),
                TypeHelper.convert(Byte.valueOf(second), 6)));
        return chunk;
    }
}
