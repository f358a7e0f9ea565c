package com.belvovio.watermark.internal.pdf.internal.p773;

import com.belvovio.watermark.internal.pdf.internal.p115.ContentWriter;

/**
 * A part of a content stream that writes itself in content-stream syntax.
 */
public interface Writable {
    void writeTo(ContentWriter writer);
}
