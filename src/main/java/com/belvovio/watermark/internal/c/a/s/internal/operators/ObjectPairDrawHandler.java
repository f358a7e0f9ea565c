/*
 * Strokes a path with a pen, where both come from objects stored in the context. The record's
 * value selects a PaintIndex, which becomes a Pen. The low byte of the flags selects a
 * TableHeader, which becomes a GraphicsPath. Both lookups and casts run before either conversion,
 * so a wrongly typed object throws before any converter is called.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;
import com.belvovio.watermark.internal.emfplus.convert.EmfPlusPenConverter;
import com.belvovio.watermark.internal.emfplus.convert.EmfPlusPenObjectConverter;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.c.a.s.internal.handlers.Processor;
import com.belvovio.watermark.internal.c.a.s.internal.layout.PaintIndex;
import com.belvovio.watermark.internal.c.a.s.internal.layout.TableHeader;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.LineCapStyle;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class ObjectPairDrawHandler implements Processor {
    @Override
    public void process(Record propertyRecord, MetafileContext metafileContext, Metafile metafile) throws RenderException {
        final LineCapStyle record = (LineCapStyle) propertyRecord;

        // The value is boxed into a Long and narrowed with intValue, which keeps only the low 32
        // bits. For example, a value of 4294967297 becomes key 1.
        final PaintIndex paintIndexRecord = (PaintIndex) metafileContext.getObject2(new Long(record.getValue()).intValue());
        // This key is limited to 0 to 255 by the mask, unlike the pen key above, which can span
        // the full int range.
        final TableHeader brushRecord = (TableHeader) metafileContext.getObject2(record.getFlagsLowByte() & 0xff);

        final Pen pen = EmfPlusPenObjectConverter.convertPenObject(paintIndexRecord);
        final GraphicsPath graphicsPath = EmfPlusPenConverter.convertPen(brushRecord);
        metafileContext.getPage().drawPenPath(pen, graphicsPath);
    }
}
