/*
 * Drawing context whose output is recorded by a MetafileRenderer and collected as a WmfMetafile.
 * The constructor builds the renderer from the frame rectangle and device DPI, pairs it with a new
 * RecordingContext, and sets background mode 1. complete() then finishes the renderer once and
 * returns its metafile.
 */
package com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.graphics;

import com.belvovio.watermark.internal.drawing.graphics.RasterInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.imaging.ff.emf.graphics.EmfGraphicsContext;
import com.belvovio.watermark.internal.lib.core.imaging.fileformats.wmf.WmfMetafile;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.core.drawing.graphics.system.metafile.MetafileRenderer;
import com.belvovio.watermark.internal.core.drawing.graphics.system.metafile.RecordingContext;

public final class WmfMetafileGraphics extends EmfGraphicsContext {

    /**
     * Guards complete(). It is set only after finish() returns, so a finish() that throws leaves
     * it false.
     */
    private boolean ended;

    @Override
    public final RasterInfo createBrush() {
        // The cast holds because the constructor always installs a MetafileRenderer.
        return ((MetafileRenderer) getRenderer()).createBrush();
    }

    public final void setBackgroundMode(short mode) {
        super.setBackgroundMode(mode);
    }


    public final WmfMetafile complete() {
        if (ended) {
            throw new InvalidOperationException("The current instance was ended.");
        }

        MetafileRenderer renderer = (MetafileRenderer) getRenderer();
        renderer.finish();

        ended = true;

        return renderer.getMetafile();
    }

    public WmfMetafileGraphics(Rectangle2 frameRect, int deviceDpi) {
        ended = false;
        initialize(new MetafileRenderer(frameRect.toRectangle(), deviceDpi), new RecordingContext());
        setBackgroundMode((short) 1);
    }
}
