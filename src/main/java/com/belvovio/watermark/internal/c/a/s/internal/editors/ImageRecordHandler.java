/*
 * Decodes a payload into an IntPairColorRecord: an IntPair read by IntPairFactory, followed
 * directly by a Color2 read by ColorFactory. The new record takes the place of records[0], so the
 * caller receives the more specific type through the same array slot.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.IntPair;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.imaging.core.metafile.internal.records.IntPairColorRecord;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.decoding.ColorFactory;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.decoding.IntPairFactory;

public class ImageRecordHandler extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] records, Stream stream) {
        BinaryReader reader = new BinaryReader(stream);
        IntPairColorRecord record = new IntPairColorRecord(records[0]);
        record.setPair((IntPair)(new IntPairFactory()).read(reader));
        // The color is read only after the pair has consumed its bytes, so the two factory calls
        // must keep this order.
        record.setColor((Color2)(new ColorFactory()).read(reader));
        records[0] = record;
        return true;
    }
}
