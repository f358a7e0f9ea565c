/*
 * Draws a path on the page. A paint is chosen from a MarginStyle record's value, and a TableHeader
 * is looked up by the record's header index. That header is converted into a GraphicsPath by
 * EmfPlusPenConverter, given fill mode 1, and drawn with the paint.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.emfplus.convert.EmfPlusBrushConverter;
import com.belvovio.watermark.internal.emfplus.convert.EmfPlusPenConverter;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.SolidBrush;
import com.belvovio.watermark.internal.drawing.TransformablePaint;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.c.a.s.internal.handlers.Processor;
import com.belvovio.watermark.internal.c.a.s.internal.layout.Reference;
import com.belvovio.watermark.internal.c.a.s.internal.layout.TableHeader;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.MarginStyle;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class ReferenceLoadHandler implements Processor
{
    @Override
    public void process(Record propertyRecord, MetafileContext ctx, Metafile metafile) throws RenderException
    {
        MarginStyle objectView = (MarginStyle) propertyRecord;
        Object pen = null;
        Object brush = null;
        TransformablePaint brushPaint;
        // One flag decides how the value is read. Either it is a color index wrapped in a
        // SolidBrush, or it is an object-table slot whose Reference is converted into a brush.
        if (objectView.isMarginSet())
        {
            brushPaint = new SolidBrush(Color2.fromIndex(objectView.getValue()));
        }else
            brushPaint = EmfPlusBrushConverter.convertBrush((Reference)ctx.getObject2(objectView.getValue()));

        // Only the low eight bits are kept, so the lookup slot is always 0 to 255.
        final int reference = objectView.getHeaderIndex() & 0xFF;

        TableHeader header = (TableHeader)ctx.getObject2(reference);

        // If that slot holds no object, the record draws nothing, even though the paint has
        // already been built.
        if (header == null)
            return;

        GraphicsPath path = EmfPlusPenConverter.convertPen(header);
        path.setFillMode(1);
        ctx.getPage().drawPath(brushPaint, path);
    }
}
