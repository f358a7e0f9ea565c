/*
 * Decodes a stroke style into a StrokeStyle that wraps source[0]. It reads a matrix brush, then
 * two IntPairs for the outline and the tail, in that stream order. It stores the result back in
 * source[0] and returns true.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.IntPair;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.decoding.IntPairFactory;
import com.belvovio.watermark.internal.c.a.s.internal.primitivereaders.RecordFactory;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.StrokeStyle;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class LayerStyleEditor extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] source, Stream stream) {
        BinaryReader reader = new BinaryReader(stream);
        StrokeStyle style = new StrokeStyle(source[0]);
        style.setBrush((Matrix)new RecordFactory().create(reader));
        // The outline pair must be read before the tail pair, because the two have the same shape
        // and only their position tells them apart.
        style.setOutline((IntPair)new IntPairFactory().read(reader));
        style.setTail((IntPair)new IntPairFactory().read(reader));
        source[0] = style;
        return true;
    }
}
