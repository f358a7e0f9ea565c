package com.belvovio.watermark.internal.c.a.pd.internal.storage;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * Where a renderer writes its output: a stream is asked for by a name and a kind of output, for the
 * whole document or for one page, and handed back when it is written.
 */
public interface StreamProvider {
    /** The stream for the output name of that kind (such as "document"). */
    Stream openStream(String name, String kind);

    /** The stream for page number page (from 1) of the output name. */
    Stream openPageStream(String name, String kind, int page);

    /** Hands a written stream back. */
    void releaseStream(Stream stream);
}
