package com.belvovio.watermark.internal.lib.core.imaging.tools.readerbase;

import com.belvovio.watermark.internal.io.ImageStream;

/**
 * Base of the readers that read a format from a stream.
 */
public abstract class StreamReaderBase
{
    protected final ImageStream stream;

    protected StreamReaderBase(ImageStream stream)
    {
        this.stream = stream;
    }
}
