package com.belvovio.watermark.internal.rtf.writer;

/**
 * A picture read from RTF (RTF 1.9.1 \shppict, \pict): a picture frame shape (MSOSPT 75) that
 * holds the picture's data.
 */
public class ByteArrayImageStream extends AutoShape {
    public ByteArrayImageStream(DocumentContext documentContext) {
        super(documentContext, (byte) 75);
    }
}
