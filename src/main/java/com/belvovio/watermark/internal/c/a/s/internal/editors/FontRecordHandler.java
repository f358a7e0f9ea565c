/*
 * Wraps the first EMF record in a holder that also carries an integer pair decoded from the given
 * stream.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.IntPair;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.decoding.IntPairFactory;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.TargetHolder;

public class FontRecordHandler extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] records, Stream stream) {

        BinaryReader reader = new BinaryReader(stream);

        // The records array must have at least one element; an empty array throws
        // ArrayIndexOutOfBoundsException here.
        TargetHolder target = new TargetHolder(records[0]);
        target.setTarget((IntPair) (new IntPairFactory().read(reader)));
        // The wrapped record goes back into the array because the method returns only a flag.
        records[0] = target;

        return true;
    }
}
