/*
 * Decodes a record body into a SizedStyleRecord that wraps source[0]. It reads an int size, then
 * an object pair through ObjectPairReader, stores the result back in source[0] and returns true.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.chart.layout.shared.internal.records.ObjectPairRecord;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.readers.ObjectPairReader;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.SizedStyleRecord;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class GroupAdjuster extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] source, Stream stream) {
        SizedStyleRecord style1 = new SizedStyleRecord(source[0]);
        BinaryReader reader = new BinaryReader(stream);
        // The size int comes before the pair in the stream, so these two reads cannot be
        // reordered.
        style1.setSize(reader.readInt());
        style1.setStyle((ObjectPairRecord)new ObjectPairReader().read(reader));
        source[0] = style1;
        return true;
    }
}
