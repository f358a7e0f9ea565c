/*
 * Hands path data to the context rather than drawing anything. Two rectangles are built from a
 * TextFrameStyle's frame and inner states, and they go to storePathFromRange along with the
 * record's inset and inset mode.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.RectFactory;
import com.belvovio.watermark.internal.c.a.s.internal.handlers.Processor;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.properties.TextFrameStyle;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class PairOperandHandler implements Processor
{
    @Override
    public void process(Record propertyRecord, MetafileContext ctx, Metafile metafile) throws RenderException
    {
        TextFrameStyle objectView = (TextFrameStyle) propertyRecord;
        FloatRectangle rect1 = RectFactory.createRectangle(objectView.getFrameState());
        FloatRectangle rect2 = RectFactory.createRectangle(objectView.getInnerState());

        int value = objectView.getInsetMode();
        // Arguments go in the order inset, frame rectangle, inner rectangle, mode; the page is not
        // touched by this handler.
        ctx.storePathFromRange(objectView.getInset(), rect1, rect2, value);
    }
}
