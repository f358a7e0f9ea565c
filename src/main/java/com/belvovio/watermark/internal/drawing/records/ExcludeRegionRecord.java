package com.belvovio.watermark.internal.drawing.records;

import com.belvovio.watermark.internal.bitmap.internal.codec.MonochromeBrush;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public final class ExcludeRegionRecord extends GeometryRecord {
    @Override
    public int getRecordType() {
        return 0x5D;
    }

    /**
     * A monochrome pattern brush (EMR_CREATEMONOBRUSH): its 0 bits draw in the text colour and its 1 bits
     * in the background colour that the device context holds when the brush paints.
     */
    @Override
    public void process(MetafileContext context, Metafile metafile, int pos) throws RenderException {
        context.putObject(index, new MonochromeBrush(region.getImage()));
    }
}
