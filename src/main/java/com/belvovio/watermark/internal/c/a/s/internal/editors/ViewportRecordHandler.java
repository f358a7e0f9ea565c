/*
 * Decodes a record made of a brush matrix followed by two integer pairs. The first pair is stored
 * as the pen and the second as the shadow, all on a PenShadowBrushRecord that replaces records[0].
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.IntPair;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.decoding.IntPairFactory;
import com.belvovio.watermark.internal.c.a.s.internal.primitivereaders.RecordFactory;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.PenShadowBrushRecord;

public class ViewportRecordHandler extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] records, Stream stream) {

        BinaryReader reader = new BinaryReader(stream);
        PenShadowBrushRecord emfPenShadowBrushRecord = new PenShadowBrushRecord(records[0]);
        emfPenShadowBrushRecord.setBrush((Matrix) (new RecordFactory().read(reader)));
        // Both pairs use the same reader type, so only their order in the stream tells pen from
        // shadow. Swapping these two lines would swap the two values.
        emfPenShadowBrushRecord.setPen((IntPair) (new IntPairFactory().read(reader)));
        emfPenShadowBrushRecord.setShadow((IntPair) (new IntPairFactory().read(reader)));
        records[0] = emfPenShadowBrushRecord;

        return true;
    }
}
