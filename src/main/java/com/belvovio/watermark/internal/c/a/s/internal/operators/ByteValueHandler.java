/*
 * Passes a ByteFlagRecord's byte value to the page through setByteValue.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.handlers.Processor;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.ByteFlagRecord;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class ByteValueHandler implements Processor {
    @Override
    public void process(Record propertyRecord, MetafileContext metafileContext, Metafile metafile) throws RenderException {
        final ByteFlagRecord record = (ByteFlagRecord) propertyRecord;
        // The 0xff mask reads the byte as unsigned, so a stored -128 becomes 128, and the page
        // always receives 0 to 255.
        metafileContext.getPage().setByteValue(record.getByteValue() & 0xff);
    }
}
