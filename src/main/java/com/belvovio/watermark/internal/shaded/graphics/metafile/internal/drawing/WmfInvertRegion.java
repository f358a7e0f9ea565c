package com.belvovio.watermark.internal.shaded.graphics.metafile.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.ShortRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;

/**
 * META_INVERTREGION (MS-WMF 2.3.3.7): inverts the colours inside the region object of the index.
 */
public final class WmfInvertRegion extends ShortRecord {
    @Override
    public int getRecordType() {
        return 0x012A;
    }

    @Override
    public void playOn(GraphicsStateRenderer renderer, Metafile metafile, int flags) throws RenderException {
        // NOT destination, which the composite named norComposite writes (notComposite writes NOT of
        // the brush OR the destination)
        renderer.fillShapeWithComposite(GraphicsStateRenderer.norComposite, renderer.getFontObject(this.value));
        super.playOn(renderer, metafile, flags);
    }
}
