/*
 * Decodes a palette reference record. An unsigned 32-bit value is read first and stored as
 * Offset2, then a PaletteReader reads the palette that follows, and the filled PaletteRefRecord
 * replaces records[0].
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.imaging.core.metafile.internal.records.PaletteRefRecord;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.readers.PaletteReader;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.PaletteRecord;

public class SetColorRecordHandler extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] records, Stream stream) {
        PaletteRefRecord emfRecord = new PaletteRefRecord(records[0]);

        BinaryReader reader = new BinaryReader(stream);
        emfRecord.setOffset2(reader.readUInt32());
        // The palette read starts right after the four-byte value, so the two reads must keep this
        // order.
        emfRecord.setPalette((PaletteRecord) (new PaletteReader().read(reader)));
        records[0] = emfRecord;

        return true;
    }
}
