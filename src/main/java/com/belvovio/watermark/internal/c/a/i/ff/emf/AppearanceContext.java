package com.belvovio.watermark.internal.c.a.i.ff.emf;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.lib.core.imaging.tools.header.MetafileHeader;

/** The metafile whose records a renderer turns into a scene. */
public class AppearanceContext {
    private final Metafile metafile;
    private final MetafileHeader header = new MetafileHeader();

    public AppearanceContext() {
        this.metafile = null;
    }

    /**
     * The records of the loaded metafile; the header's frame is the area they draw in when played
     * without a transform (its origin and size, rounded out to whole units).
     */
    public AppearanceContext(Metafile metafile) {
        this.metafile = metafile;
        java.awt.geom.Rectangle2D.Float frame = metafile.getFrame();
        int left = (int) Math.floor(frame.x);
        int top = (int) Math.floor(frame.y);
        header.setFrameEnabled(true);
        header.getFrame().setBounds(new Rectangle2(left, top, (int) Math.ceil(frame.x + frame.width) - left,
                (int) Math.ceil(frame.y + frame.height) - top));
    }

    /** The loaded metafile; null where none was given. */
    public Metafile getMetafile() {
        return metafile;
    }

    public MetafileHeader getHeader() {
        return header;
    }
}
