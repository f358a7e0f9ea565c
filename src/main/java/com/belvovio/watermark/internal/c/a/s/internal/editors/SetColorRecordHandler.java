package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.core.dotnet.system.internal.records.PaletteObjectRecord;
import com.belvovio.watermark.internal.core.dotnet.system.internal.structurereaders.PaletteRecordReader;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.PaletteRecord;

public class SetColorRecordHandler extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] records, Stream stream) {
        PaletteObjectRecord emfRecord = new PaletteObjectRecord(records[0]);

        BinaryReader reader = new BinaryReader(stream);
        emfRecord.setEntryCount(reader.readUInt32());
        emfRecord.setPalette((PaletteRecord) (new PaletteRecordReader().read(reader)));
        records[0] = emfRecord;

        return true;
    }
}
