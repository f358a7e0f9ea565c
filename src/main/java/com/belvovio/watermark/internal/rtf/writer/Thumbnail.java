package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.MemoryStream;

/**
 * The thumbnail picture of a document: the kind of metafile it is and its bytes.
 */
final class Thumbnail
{
    private int metafileType;
    private final MemoryStream stream = new MemoryStream();

    final void setMetafileType(int value)
    {
        metafileType = value;
    }

    final MemoryStream getStream()
    {
        return stream;
    }
}
