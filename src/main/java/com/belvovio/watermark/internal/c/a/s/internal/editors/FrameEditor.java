/*
 * Decodes a short record body into a ShapeRecord2 that wraps source[0]. It reads an IntPair, then
 * a color, then an unsigned int start offset, in that order, and returns true.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.IntPair;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.decoding.ColorFactory;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.decoding.IntPairFactory;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.ShapeRecord2;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class FrameEditor extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] source, Stream stream) {
        BinaryReader reader = new BinaryReader(stream);
        ShapeRecord2 component = new ShapeRecord2(source[0]);
        component.setTransform((IntPair)new IntPairFactory().read(reader));
        component.setShape((Color2)new ColorFactory().read(reader));
        // The mask makes the int unsigned, so 0xFFFFFFFF is stored as 4294967295.
        component.setStartOffset(reader.readInt() & 0xFFFFFFFFL);
        source[0] = component;
        return true;
    }
}
