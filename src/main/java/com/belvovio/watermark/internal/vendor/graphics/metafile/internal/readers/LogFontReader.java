/*
 * Reads a LogFont in stream order. It takes five signed 32-bit metrics, then eight single-byte
 * attributes with the last one wrapped in PackedByte, then a face name decoded by RecordDecoder
 * from a fixed 64-byte field. The stream is then realigned to 8 bytes.
 */
package com.belvovio.watermark.internal.vendor.graphics.metafile.internal.readers;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.PackedByte;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.decoding.RecordDecoder;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.LogFont;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.StructBase;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

public class LogFontReader extends RecordReader {
    public StructBase read(BinaryReader reader) {
        LogFont result = new LogFont();
        result.setLfHeight(reader.readInt32());
        result.setLfWidth(reader.readInt32());
        result.setLfEscapement(reader.readInt32());
        result.setLfOrientation(reader.readInt32());
        result.setLfWeight(reader.readInt32());
        result.setItalic(reader.readByte());
        result.setUnderline(reader.readByte());
        result.setStrikeOut(reader.readByte());
        result.setCharSet(reader.readByte());
        result.setOutPrecision(reader.readByte());
        result.setClipPrecision(reader.readByte());
        result.setQuality(reader.readByte());
        result.setFontFamily(new PackedByte(reader.readByte()));
        // The face name always takes 64 bytes, however long the decoded name is, so the stream
        // advances by exactly 64 here.
        result.setFaceName(RecordDecoder.decodeString(reader.readBytes(64)));
        // The fixed part is 20 + 8 + 64 = 92 bytes; this alignment call puts the next read on an
        // 8-byte boundary.
        RecordDecoder.alignTo(reader.getStream(), 8);
        return result;
    }
}
