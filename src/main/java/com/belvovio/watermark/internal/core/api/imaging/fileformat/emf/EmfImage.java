package com.belvovio.watermark.internal.core.api.imaging.fileformat.emf;

import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.core.api.imaging.fileformat.metafile.MetafileImage;

/**
 * An EMF image (MS-EMF): the metafile as the drawing path's player reads it, its size that of the
 * header's frame.
 */
public class EmfImage extends MetafileImage {
    private Metafile metafile;

    public EmfImage(Metafile metafile) {
        this.metafile = metafile;
    }

    public Metafile getMetafile() {
        return this.metafile;
    }

    @Override
    public int getWidth() {
        return this.metafile.getWidth();
    }

    @Override
    public int getHeight() {
        return this.metafile.getHeight();
    }

    @Override
    protected void releaseManagedResources() {
        this.metafile = null;
    }
}
