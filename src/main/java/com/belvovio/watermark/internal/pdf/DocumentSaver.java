package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * The last step of saving a document to a stream: what was written is flushed to the stream's
 * target.
 */
final class DocumentSaver {
    private DocumentSaver() {
    }

    static void afterSave(Stream stream) {
        if (stream != null) {
            stream.flush();
        }
    }
}
