/*
 * Draws a rotated pen shape. A PaintIndex object is fetched from the context's object table and
 * converted to a Pen. That pen goes to the page's drawPenRotated together with a rectangle built
 * from the RotationStyle's rotation state and the record's angle and pivot.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.emfplus.convert.EmfPlusPenObjectConverter;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.RectFactory;
import com.belvovio.watermark.internal.c.a.s.internal.handlers.Processor;
import com.belvovio.watermark.internal.c.a.s.internal.layout.PaintIndex;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.properties.RotationStyle;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class TripleOperandHandler implements Processor
{

    @Override
    public void process(Record propertyRecord, MetafileContext ctx, Metafile metafile) throws RenderException
    {
        RotationStyle objectView = (RotationStyle) propertyRecord;
        Pen pen;

        // The pen index is masked to its low eight bits, so -1 selects slot 255. The object found
        // there is cast to PaintIndex, which throws ClassCastException if the slot holds another
        // type.
        Object obj = ctx.getObject2(objectView.getPenIndex() & 0xFF);
        pen = EmfPlusPenObjectConverter.convertPenObject((PaintIndex)obj);

        FloatRectangle rect = RectFactory.createRectangle(objectView.getRotationState());

        float penRotationAngle = objectView.getAngle();
        float penRotationX = objectView.getPivot();
        ctx.getPage().drawPenRotated(pen, rect, penRotationAngle, penRotationX);
    }
}
