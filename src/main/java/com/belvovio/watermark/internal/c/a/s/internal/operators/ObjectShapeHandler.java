/*
 * Fills a region on the current page. The paint is either a solid colour from the record's colour
 * index or a brush object stored under that index. The region is a stored object, selected by the
 * low byte of the flags, and is converted to a PathDrawing. The same colour index field serves
 * both paint branches, so its meaning depends on isSolidBrush.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.PathDrawing;
import com.belvovio.watermark.internal.drawing.SolidBrush;
import com.belvovio.watermark.internal.drawing.TransformablePaint;
import com.belvovio.watermark.internal.emfplus.convert.EmfPlusBrushConverter;
import com.belvovio.watermark.internal.emfplus.convert.EmfPlusRegionConverter;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.handlers.Processor;
import com.belvovio.watermark.internal.c.a.s.internal.layout.Reference;
import com.belvovio.watermark.internal.c.a.s.internal.layout.RegionIndex;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.IndexedRecord;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class ObjectShapeHandler implements Processor {
    @Override
    public void process(Record propertyRecord, MetafileContext metafileContext, Metafile metafile) throws RenderException {
        final IndexedRecord record = (IndexedRecord) propertyRecord;

        TransformablePaint paint;
        // A solid brush needs no stored object. The else branch requires the object at the colour
        // index to be a Reference.
        if (record.isSolidBrush()) {
            paint = new SolidBrush(Color2.fromIndex(record.getColorIndex()));
        } else {
            paint = EmfPlusBrushConverter.convertBrush((Reference) metafileContext.getObject2(record.getColorIndex()));
        }

        // The region key is masked to 0 to 255, and the object stored there must be a RegionIndex.
        final PathDrawing region = EmfPlusRegionConverter.convertRegion((RegionIndex) metafileContext.getObject2(record.getFlagsLowByte() & 0xff));
        metafileContext.getPage().fillPath(paint, region);
    }
}
