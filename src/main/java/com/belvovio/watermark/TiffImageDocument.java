package com.belvovio.watermark;

import com.belvovio.watermark.internal.c.a.i.ff.tiff.c;
import com.belvovio.watermark.internal.dotnet.ms.system.g_2;

public class TiffImageDocument extends MultiframeImageDocument
{
    TiffImageDocument(ContentHelper contentHelper, StrategyManager<Integer> idStrategy)
    {
        super(contentHelper, idStrategy);
        c tiff = (c) getImageContent().getImage();
        // The same frame collection also serves as the part collection, so both views see the same
        // frames.
        setFrames(new ImageFrameCollection(this, g_2.h( tiff.bfh()), idStrategy));
        setPartCollection((PartCollection)(getFrames()));
    }
}
