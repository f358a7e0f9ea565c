package com.belvovio.watermark.internal.rtf.writer;

/**
 * The session of one save: it takes the save's source when the save starts and, once the save
 * has succeeded, flushes what was written to a stream the caller gave (a file that the document
 * opened itself is closed, and so flushed, by the save).
 */
public class PersistenceSession {
    private ImageSource source;

    public void attach(ImageSource source) {
        this.source = source;
    }

    public void flush() throws java.io.IOException {
        if (source == null) {
            return;
        }
        Object target = source.stream;
        if (target instanceof com.belvovio.watermark.internal.util.ManagedStream) {
            return;
        }
        if (target instanceof com.belvovio.watermark.internal.c.a.s.internal.io.Stream) {
            ((com.belvovio.watermark.internal.c.a.s.internal.io.Stream) target).flush();
        } else if (target instanceof java.io.OutputStream) {
            ((java.io.OutputStream) target).flush();
        }
    }
}
