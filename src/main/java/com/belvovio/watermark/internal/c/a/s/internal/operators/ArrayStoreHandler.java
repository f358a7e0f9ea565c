/*
 * Draws an image record. It reads a PairRecord and looks up two entries in the context's object
 * table: an image object and an optional ModeHeader. These become an ImageEncoder and DrawOptions,
 * and two rectangles are built from the record before everything goes to the page's drawImage. If
 * there are no options, the overload that takes the destination rectangle directly is used.
 * Otherwise the rectangle is passed as corner points together with the options.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.emfplus.convert.EmfPlusEnumConverter;
import com.belvovio.watermark.internal.emfplus.convert.EmfPlusImageConverter;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.ImageEncoder;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.RectFactory;
import com.belvovio.watermark.internal.c.a.s.internal.handlers.Processor;
import com.belvovio.watermark.internal.imageio.DrawOptions;
import com.belvovio.watermark.internal.c.a.s.internal.layout.ClipIndex;
import com.belvovio.watermark.internal.c.a.s.internal.layout.ModeHeader;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.PairRecord;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class ArrayStoreHandler implements Processor
{
    @Override
    public void process(Record propertyRecord, MetafileContext ctx, Metafile metafile) throws RenderException
    {
        PairRecord objectView = (PairRecord) propertyRecord;
        ImageEncoder encoder;
        DrawOptions attributes;

        // The & 0xFF keeps only the low eight bits of the first index, so an index read as -1
        // looks up slot 255.
        ClipIndex obj = (ClipIndex)ctx.getObject2(objectView.getFirstIndex() & 0xFF);
        encoder = EmfPlusImageConverter.convertImage(obj);
        ModeHeader enumObject = (ModeHeader)ctx.getObject2(objectView.getSecondIndex());
        if (enumObject != null)
            attributes = EmfPlusEnumConverter.convertDrawOptions(enumObject);else {
                // Treat as null
                attributes = null;
            }

        int navigationalDepth = objectView.getOrder();
        FloatRectangle rect1 = RectFactory.createRectangle(objectView.getRectA());
        FloatRectangle rect2 = RectFactory.createRectangle(objectView.getRectB());

        // With options present, rect2 is passed as three corners: top-left, top-right and
        // bottom-right. For left 10, top 20, right 110, bottom 70, these are (10,20), (110,20) and
        // (110,70). rect1 and the order value stay in the same argument positions as in the
        // simpler call.
        if (attributes == null)
            ctx.getPage().drawImage(encoder, rect2, rect1, navigationalDepth);else
                ctx.getPage().drawImage(encoder, new FloatPoint[] {
                        new FloatPoint(rect2.getLeft(), rect2.getTop()),
                        new FloatPoint(rect2.getRight(), rect2.getTop()),
                        new FloatPoint(rect2.getRight(), rect2.getBottom())
                }, rect1, navigationalDepth, attributes);
    }
}
