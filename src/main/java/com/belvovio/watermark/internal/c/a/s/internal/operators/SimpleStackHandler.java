/*
 * Converts a LinkRecord's transform state into a matrix with EmfPlusEnumConverter.convertMatrix.
 * The matrix is applied through the context's applyTransform, so the change goes to the context
 * rather than to the page object the other handlers draw on.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.emfplus.convert.EmfPlusEnumConverter;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.handlers.Processor;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.LinkRecord;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class SimpleStackHandler implements Processor
{

        @Override
        public void process(Record propertyRecord, MetafileContext ctx, Metafile metafile) throws RenderException
        {
            LinkRecord objectView = (LinkRecord) propertyRecord;
            // The conversion runs first, so a failure inside convertMatrix leaves the context's
            // transform unchanged.
            ctx.applyTransform(EmfPlusEnumConverter.convertMatrix(objectView.getTransformState()));
        }
}
