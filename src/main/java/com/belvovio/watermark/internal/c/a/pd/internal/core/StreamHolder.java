package com.belvovio.watermark.internal.c.a.pd.internal.core;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * The stream a document was read from, held so the document can close it when it owns it; a
 * new document has none.
 */
public class StreamHolder {
    private final Source source;

    public StreamHolder(Stream stream) {
        this.source = new Source(stream);
    }

    public Source getSource() {
        return source;
    }

    /** The source of a document: its stream, or null. */
    public static final class Source {
        private final Stream stream;

        Source(Stream stream) {
            this.stream = stream;
        }

        public Stream getStream() {
            return stream;
        }
    }
}
