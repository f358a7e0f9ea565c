package com.belvovio.watermark.internal.pdf.internal.fontsources;

import com.belvovio.watermark.internal.io.ImageStream;

/** Where a font file's data is read from: a name for it and a stream over the data. */
public abstract class FontFileSource {
    public abstract String getName();

    /** A new stream over the font file, from its start; the caller disposes it. */
    public abstract ImageStream getStream();
}
