/*
 * Processor whose process method does nothing, so a record given to it is skipped with no effect
 * on the context or page; HandlerRegistry returns it for any unmapped command code.
 */
package com.belvovio.watermark.internal.c.a.s.internal.handlers;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class NoOpProcessor implements Processor {

    @Override
    public void process(Record context, MetafileContext metafile, Metafile page) throws RenderException {

    }
}
