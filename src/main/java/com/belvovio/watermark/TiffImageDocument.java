/*
 * Loads TIFF content as a multiframe image document whose frames also serve as its parts. It
 * recognizes TIFF content by a four-byte header.
 */
package com.belvovio.watermark;

import com.belvovio.watermark.internal.c.a.i.ff.tiff.c;
import com.belvovio.watermark.internal.dotnet.ms.system.g_2;

public class TiffImageDocument extends MultiframeImageDocument
{
    TiffImageDocument(ContentHelper contentHelper, StrategyManager<Integer> idStrategy)
    {
        super(contentHelper, idStrategy);
        // The image content is expected to be the TIFF type c; any other type fails the cast.
        c tiff = (c) getImageContent().getImage();
        // Frames are built from bfh() converted by g_2.h and share the document's id strategy.
        setFrames(new ImageFrameCollection(this, g_2.h( tiff.bfh()), idStrategy));
        // The frames collection also becomes the part collection, so parts and frames are one
        // object.
        setPartCollection((PartCollection)(getFrames()));
    }

    /**
     * Whether the content starts with a TIFF header: "II*\0" (little-endian) or "MM\0*"
     * (big-endian).
     */
    static boolean isFormatOf(ContentHelper content)
    {
        byte[] head = Document.readHead(content, 4);
        // Content shorter than four bytes never matches.
        return head.length == 4
                && ((head[0] == 0x49 && head[1] == 0x49 && head[2] == 0x2A && head[3] == 0x00)
                || (head[0] == 0x4D && head[1] == 0x4D && head[2] == 0x00 && head[3] == 0x2A));
    }

    static Document create(ContentHelper content, LoadOptions loadOptions)
    {
        // Each created document gets its own new StrategyManager.
        return new TiffImageDocument(content, new StrategyManager<Integer>());
    }
}
