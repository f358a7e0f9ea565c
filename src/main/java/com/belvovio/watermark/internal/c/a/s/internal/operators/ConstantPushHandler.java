/*
 * Applies a mode to the current page. The LayerStyle record's raw value is converted by
 * EmfPlusEnumConverter.toEnumValue, and the result is passed to applyMode; the handler keeps no
 * state of its own.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.emfplus.convert.EmfPlusEnumConverter;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.handlers.Processor;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.LayerStyle;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class ConstantPushHandler implements Processor
{

    @Override
    public void process(Record propertyRecord, MetafileContext ctx, Metafile metafile) throws RenderException
    {
        // The cast throws ClassCastException if the record passed in is not a LayerStyle.
        LayerStyle objectView = (LayerStyle) propertyRecord;
        ctx.getPage().applyMode(EmfPlusEnumConverter.toEnumValue(objectView.getValue()));
    }
}
