package com.belvovio.watermark.internal.lib.core.imaging.tools.mapping;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.lib.core.imaging.fileformats.wmf.WmfMetafile;

/**
 * Finds the bounds of a WMF metafile that has no placeable header: plays its records, from the
 * stream's position up to META_EOF, through a renderer that keeps the window they set.
 */
public class MetafileMapper
{
    private static final int META_EOF = 0x0000;
    private static final int META_SETWINDOWORG = 0x020B;
    private static final int META_SETWINDOWEXT = 0x020C;

    private final WmfMetafile metafile;
    private final EmfRecordRenderer renderer;

    public MetafileMapper(WmfMetafile metafile, EmfRecordRenderer renderer)
    {
        this.metafile = metafile;
        this.renderer = renderer;
    }

    /**
     * Leaves the stream after the records read.
     */
    public Rectangle2 getBounds()
    {
        Stream stream = metafile.getStream();
        BinaryReader reader = new BinaryReader(stream);
        while (stream.getLength() - stream.getPosition() >= 6)
        {
            long start = stream.getPosition();
            long size = reader.readUInt32();
            int function = reader.readUInt16();
            if (function == META_EOF || size < 3)
            {
                break;
            }

            if (function == META_SETWINDOWORG || function == META_SETWINDOWEXT)
            {
                // Y before X
                short y = reader.readInt16();
                short x = reader.readInt16();
                if (function == META_SETWINDOWORG)
                {
                    renderer.setWindowOrigin(x, y);
                }
                else
                {
                    renderer.setWindowExtent(x, y);
                }
            }

            stream.setPosition(start + size * 2);
        }

        return renderer.getBounds();
    }
}
