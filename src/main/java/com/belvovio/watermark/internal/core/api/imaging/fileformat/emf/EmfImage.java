package com.belvovio.watermark.internal.core.api.imaging.fileformat.emf;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfHeaderRecord;
import com.belvovio.watermark.internal.thirdparty.drawing.graphics.fileformats.emf.EmfMetafile;

/**
 * An EMF image (MS-EMF): the metafile as the drawing path's player reads it, its size that of the
 * header's frame; and, as the exporters take it, the header record and the stream that the scene
 * player reads its records from.
 */
public class EmfImage extends EmfMetafile {
    private Metafile metafile;

    public EmfImage(Metafile metafile) {
        this(metafile, null, null);
    }

    public EmfImage(Metafile metafile, EmfHeaderRecord header, Stream stream) {
        super(header, stream);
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
