package com.belvovio.watermark.internal.c.a.pd.internal.forms;

import com.belvovio.watermark.internal.c.a.pd.internal.storage.StreamProvider;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.io.MemoryStream;

/**
 * The streams of a renderer that writes into a PDF document rather than into files: each stream
 * asked for is one in memory, disposed when handed back.
 */
public class GraphicsStateFactory implements StreamProvider {
    public Stream openStream(String name, String kind) {
        return new MemoryStream();
    }

    public Stream openPageStream(String name, String kind, int page) {
        return new MemoryStream();
    }

    public void releaseStream(Stream stream) {
        if (stream != null) {
            stream.dispose();
        }
    }
}
