/*
 * Fills a region that the renderer holds under the index stored in this ShortRecord's value.
 */
package com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.ShortRecord;
import com.belvovio.watermark.internal.region.RectangleRegion;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;

/**
 * WMF record that fills a stored region.
 */
public final class WmfMetafileRecord extends ShortRecord
{

    public WmfMetafileRecord()
    {
    }

    /**
     * Builds the record directly around a region index, without parsing.
     */
    public WmfMetafileRecord(int number)
    {
        super(number);
    }

    @Override
    public int getRecordType()
    {
        return 0x012B;
    }

    @Override
    public void playOn(GraphicsStateRenderer stateRenderer, Metafile metafile, int flags) throws RenderException
    {
        RectangleRegion region = stateRenderer.getFontObject(this.value);
        // A missing region stops playback with RenderException instead of filling nothing, and the
        // base playOn is then not reached.
        if (region == null)
        {
            throw new RenderException("MetafileImage broken.");
        }

        stateRenderer.fillShape(region);
        super.playOn(stateRenderer, metafile, flags);
    }
}
