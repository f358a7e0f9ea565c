package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.core.dotnet.system.internal.parsing.StreamFilter;
import com.belvovio.watermark.internal.metafile.records.CompositeTransform;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.core.dotnet.system.internal.structurereaders.MatrixReader;
import com.belvovio.watermark.internal.core.dotnet.system.internal.structures.TransformMatrix;

public class PenRecordHandler extends StreamFilter {
    @Override
    public boolean apply(EmfRecord[] records, Stream stream) {
        CompositeTransform emfRecord = new CompositeTransform(records[0]);

        BinaryReader reader = new BinaryReader(stream);
        emfRecord.setTransform((TransformMatrix) (new MatrixReader().read(reader)));
        records[0] = emfRecord;

        return true;
    }
}
