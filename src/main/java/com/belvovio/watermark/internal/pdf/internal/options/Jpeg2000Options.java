package com.belvovio.watermark.internal.pdf.internal.options;

import com.belvovio.watermark.internal.pdf.internal.sources.StreamSource;

/**
 * The options of a JPEG 2000 file (ISO/IEC 15444-1) with the stream an image made with them is
 * bound to.
 */
public class Jpeg2000Options extends com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.Jpeg2000Options {
    private StreamSource source;

    public StreamSource getSource() {
        return source;
    }

    public void setSource(StreamSource value) {
        source = value;
    }
}
