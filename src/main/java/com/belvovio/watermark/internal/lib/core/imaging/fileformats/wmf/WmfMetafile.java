/*
 * Reads a WMF metafile's header from a stream into the MetafileHeader handed to the superclass.
 * First comes an optional 22-byte placeable header, recognised by its leading key, which fills the
 * header's frame. Then comes the 18-byte META_HEADER. The stream is kept so the records can be
 * read from where load leaves it.
 */
package com.belvovio.watermark.internal.lib.core.imaging.fileformats.wmf;

import com.belvovio.watermark.internal.c.a.i.ff.wmf.Metafile;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.RasterInfo;
import com.belvovio.watermark.internal.lib.core.imaging.tools.header.MetafileFrame;
import com.belvovio.watermark.internal.lib.core.imaging.tools.header.MetafileHeader;

/**
 * A WMF metafile read from a stream: the optional placeable header (MS-WMF 2.3.2.3) and the
 * META_HEADER record (2.3.2.2); its records follow in the stream.
 */
public class WmfMetafile extends Metafile
{
    // META_PLACEABLE Key
    private static final long PLACEABLE_KEY = 0x9AC6CDD7L;

    private Stream stream;

    public WmfMetafile()
    {
        super(new MetafileHeader());
    }

    /**
     * The stream the metafile was loaded from, positioned after its header once loaded.
     */
    public Stream getStream()
    {
        return stream;
    }

    public void load(Stream stream)
    {
        this.stream = stream;
        BinaryReader reader = new BinaryReader(stream);
        MetafileHeader header = getHeader();

        long start = stream.getPosition();
        // The key is read as an unsigned 32-bit value so it can match the long constant; when it
        // does not, those four bytes belong to META_HEADER.
        if (reader.readUInt32() == PLACEABLE_KEY)
        {
            MetafileFrame frame = header.getFrame();
            header.setFrameEnabled(true);
            frame.setTag(reader.readInt16());
            short left = reader.readInt16();
            short top = reader.readInt16();
            short right = reader.readInt16();
            short bottom = reader.readInt16();
            frame.setSourceDpi(reader.readUInt16());
            frame.setScaleOffset(reader.readInt32());
            frame.setExpectedChecksum(reader.readUInt16());
            // The edges become a corner and a size: left 0, top 0, right 1000 and bottom 500 give
            // a 1000 by 500 rectangle, with the subtraction done in int.
            frame.setBounds(new Rectangle2(left, top, right - left, bottom - top));
            frame.setPageSize(new RasterInfo(right - left, bottom - top));
        }
        else
        {
            // Rewinding makes META_HEADER start at the byte where the metafile began.
            stream.setPosition(start);
        }

        header.setMode(reader.readInt16());
        header.setDepth(reader.readInt16());
        header.setCompression(reader.readInt16());
        header.setDataSize(reader.readUInt32());
        header.setDataOffset(reader.readUInt16());
        header.setReserved(reader.readUInt32());
        header.setFlag(reader.readInt16());
        // HeaderSize is in words; anything beyond the nine words read is skipped
        long headerEnd = stream.getPosition() + (header.getDepth() - 9) * 2L;
        // A depth of 11 skips four more bytes; a depth of 9 or less leaves the stream where it is.
        if (header.getDepth() > 9)
        {
            stream.setPosition(headerEnd);
        }
    }
}
