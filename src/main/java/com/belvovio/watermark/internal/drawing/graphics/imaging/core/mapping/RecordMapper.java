package com.belvovio.watermark.internal.drawing.graphics.imaging.core.mapping;

import com.belvovio.watermark.internal.c.a.i.t.paths.RenderTarget;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics;
import com.belvovio.watermark.internal.drawing.graphics.imaging.fileformats.wmf.WmfMetafile;
import com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.pixels.EmfRecordRenderer;
import com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.pixels.SceneGraphics;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

/**
 * Maps the records of a WMF image (MS-WMF 2.3) into a scene renderer: the metafile is played,
 * without a transform, on a device that builds the scene, into a layer of the renderer; what the
 * records draw lies in the image's frame (its header's).
 */
public class RecordMapper {
    private final WmfMetafile image;
    private final EmfRecordRenderer renderer;
    private final int mode;

    public RecordMapper(WmfMetafile image, EmfRecordRenderer renderer, int mode) {
        this.image = image;
        this.renderer = renderer;
        this.mode = mode;
    }

    public void map() {
        Metafile metafile = image.getRecords().getMetafile();
        if (metafile == null) {
            return;
        }
        RenderTarget layer = new RenderTarget();
        renderer.addLayer(layer);
        metafile.setRenderMode(mode);
        Graphics graphics = Graphics.create(new SceneGraphics(layer));
        try {
            metafile.playback(graphics, new java.awt.geom.AffineTransform());
        } catch (Exception e) {
            throw new InvalidOperationException("The metafile records could not be played: " + e.getMessage());
        } finally {
            graphics.dispose();
        }
    }
}
