package com.belvovio.watermark.internal.drawing.graphics.imaging.fileformats.wmf;

import com.belvovio.watermark.internal.c.a.i.ff.emf.AppearanceContext;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.exceptions.ArgumentException;

/**
 * A WMF image (MS-WMF) as its records are played: the metafile read from a stream, its size that
 * of the frame its records draw in.
 */
public class WmfMetafile extends Image2 {
    private final AppearanceContext records;

    /** The metafile the stream holds, from its position. */
    public WmfMetafile(Stream stream) {
        Metafile metafile;
        try {
            metafile = Metafile.load(stream.toInputStream());
        } catch (Exception e) {
            throw new ArgumentException("The stream holds no metafile.", e);
        }
        this.records = new AppearanceContext(metafile);
    }

    /** The records with the header whose frame they draw in. */
    public AppearanceContext getRecords() {
        return records;
    }

    @Override
    public int getWidth() {
        Rectangle2 frame = records.getHeader().getFrame().getBounds();
        return frame.getWidth();
    }

    @Override
    public int getHeight() {
        Rectangle2 frame = records.getHeader().getFrame().getBounds();
        return frame.getHeight();
    }
}
