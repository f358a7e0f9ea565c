/*
 * Restores page state to a level read from a ColumnStyle record.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.handlers.Processor;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.ColumnStyle;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class TagValueHandler implements Processor {
    @Override
    public void process(Record propertyRecord, MetafileContext metafileContext, Metafile metafile) throws RenderException {
        final ColumnStyle record = (ColumnStyle) propertyRecord;
        // The value is masked to an unsigned byte, so the level is always 0 to 255. For example, a
        // stored -2 becomes 254.
        final int level = record.getValue() & 0xff;
        metafileContext.getPage().restoreState(level);
    }
}
