/*
 * Turns records[0] into an OffsetRecord, gives it a new RenderContext, and fills it from four
 * consecutive int reads on the stream.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.layout.RenderContext;
import com.belvovio.watermark.internal.c.a.s.internal.operators.OperatorBase;
import com.belvovio.watermark.internal.properties.OffsetRecord;
import com.belvovio.watermark.internal.properties.Record;

public final class AnnotationSetHandler extends OperatorBase {
    @Override
    public boolean apply(Record[] records, Stream stream) {
        OffsetRecord styleRecord = new OffsetRecord(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        styleRecord.setContext(new RenderContext());
        // The four reads are positional and run in a fixed order: frame X, then left, top and
        // width. Reordering them would shift every field.
        styleRecord.getFrame().setX(reader.readInt());
        styleRecord.setLeft(reader.readInt());
        styleRecord.setTop(reader.readInt());
        styleRecord.setWidth(reader.readInt());
        records[0] = styleRecord;
        return true;
    }
}
