package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.IntPair;
import com.belvovio.watermark.internal.core.dotnet.system.internal.bitmapreaders.IntPairReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.core.dotnet.system.internal.parsing.StreamFilter;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.PathTransform;

public class BrushFillRecordHandler extends StreamFilter {
    @Override
    public boolean apply(EmfRecord[] records, Stream stream) {
        PathTransform emfRecord = new PathTransform(records[0]);

        BinaryReader reader = new BinaryReader(stream);
        emfRecord.setPath((IntPair) (new IntPairReader().read(reader)));
        records[0] = emfRecord;

        return true;
    }
}
