/*
 * Reads exactly four consecutive bytes into a ColorRecord: a type byte followed by three channel
 * bytes.
 */
package com.belvovio.watermark.internal.vendor.graphics.metafile.internal.readers;

import com.belvovio.watermark.internal.chart.layout.shared.internal.records.ColorRecord;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.StructBase;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

public class DescriptorReader extends RecordReader {
    public StructBase read(BinaryReader reader) {
        ColorRecord result = new ColorRecord();
        // Setter order matches byte order in the stream; reordering the setters would change which
        // byte each field gets.
        result.setType(reader.readByte());
        result.setChannel0(reader.readByte());
        result.setChannel1(reader.readByte());
        result.setChannel2(reader.readByte());
        return result;
    }
}
