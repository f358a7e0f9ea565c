/*
 * Looks up a stored region object by the low byte of the record's flags and converts it to a
 * PathDrawing with EmfPlusRegionConverter. The page then draws that path with a mode taken from
 * the record's bits.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.drawing.PathDrawing;
import com.belvovio.watermark.internal.emfplus.convert.EmfPlusRegionConverter;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.handlers.Processor;
import com.belvovio.watermark.internal.c.a.s.internal.layout.RegionIndex;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.BitsRecord;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class ObjectIntHandler implements Processor {
    @Override
    public void process(Record propertyRecord, MetafileContext metafileContext, Metafile metafile) throws RenderException {
        final BitsRecord record = (BitsRecord) propertyRecord;

        // The object at that key must be a RegionIndex, or the cast throws ClassCastException
        // before the page is touched.
        final PathDrawing path = EmfPlusRegionConverter.convertRegion((RegionIndex) metafileContext.getObject2(record.getFlagsLowByte() & 0xff));
        // The bits are masked to an unsigned byte, so the mode is always between 0 and 255.
        final int mode = record.getBits() & 0xff;
        metafileContext.getPage().drawPath(path, mode);
    }
}
