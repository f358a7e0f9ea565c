/*
 * Reads the table at the top dictionary's fdSelectOffset into a decoder: a format byte first, then
 * a run of raw bytes copied into the decoder's data array. The run is one byte per glyph for
 * format 0, a range table for format 3, and empty for any other format.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.util.TypeUtils;

class Type1CharStringReader {
    private ByteReader reader;
    private LittleEndianReader fontProgram;

    public Type1CharStringReader(LittleEndianReader fontProgram, ByteReader reader) {
        this.reader = reader;
        this.fontProgram = fontProgram;
        return;
    }

    public final void readCharString(CompressedStreamDecoder decoder) {
        reader.seek(this.fontProgram.getFont().getTopDict().fdSelectOffset);
        decoder.setFormat(reader.readByte());
        int size = 0;
        switch (decoder.getFormat()) {
            case 0:
                size = this.fontProgram.getGlyphCount();
                break;
            // For 4 ranges the size is 4 * 3 + 2 = 14 bytes; the count itself is consumed and not
            // copied.
            case 3:
                // Range count, three bytes per range, plus the trailing sentinel.
                size = (TypeUtils.toInt(reader.readUInt16(), 8) * 3) + 2;
                break;
        }
        decoder.setData(new byte[size]);
        int index = 0;
        while (index < decoder.getData().length) {
            decoder.getData()[index] = reader.readByte();
            index += 1;
        }
    }
}
