package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.layout.ByteSink;
import com.belvovio.watermark.internal.c.a.s.internal.layout.IndexMap;
import com.belvovio.watermark.internal.c.a.s.internal.layout.IndexedPacket;
import com.belvovio.watermark.internal.common.drawing.core.internal.layout.BitmapNode;

class PixelBitmapReader {
    // PixelFormat bit of indexed formats, which carry a palette (MS-EMFPLUS 2.1.1.25).
    private static final int INDEXED = 0x00010000;

    private final BitmapNode bitmap;
    private final IndexedPacket packet;
    private final int offset;
    private final int length;

    /**
     * @param packet the pixel data begun in an earlier record of a continued object, or null
     * @param offset the bytes of the pixel data in this record
     * @param length the bytes of the whole pixel data
     */
    public PixelBitmapReader(BitmapNode bitmap, IndexedPacket packet, int offset, int length) {
        this.bitmap = bitmap;
        this.packet = packet;
        this.offset = offset;
        this.length = length;
    }

    /**
     * Pixel data (MS-EMFPLUS 2.2.2.3 EmfPlusBitmapData): the palette when the pixel format is
     * indexed (2.2.2.28 EmfPlusPalette: style flags, count, ARGB entries), then the pixels. The
     * pixels go into a sink that a continued object fills over several records; once full, they
     * are the payload.
     */
    public final IndexedPacket readPixels(BinaryReader reader) {
        IndexedPacket result;
        int count = offset;
        if (packet == null) {
            result = new IndexedPacket();
            int paletteSize = 0;
            if ((bitmap.getFormat() & INDEXED) != 0) {
                IndexMap palette = new IndexMap();
                palette.setOffset(reader.readInt32());
                int entries = reader.readInt32();
                palette.setIndices(ValueReader.readIntArray(entries, reader));
                result.setIndex(palette);
                paletteSize = 8 + 4 * entries;
            }
            result.setSink(new ByteSink(length - paletteSize));
            count -= paletteSize;
        } else {
            result = packet;
        }
        ByteSink sink = result.getSink();
        if (sink.write(reader.readBytes(count))) {
            result.setPayload(sink.getBuffer());
        }
        return result;
    }
}
