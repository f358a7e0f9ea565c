/*
 * Checks that DocumentContext hands out ids for fonts and pictures from one running count, and
 * that an item seen again gets the same id back.
 */
package com.belvovio.watermark.internal.swf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.font.tables.u;
import com.belvovio.watermark.internal.io.MemoryStream;
import org.junit.jupiter.api.Test;

/** A font or picture met for the first time gets the next id (301 first); met again, the same id. */
class DocumentContextIdTest {
    /**
     * An in-memory stream for the context to write to. Every operation passes straight to a
     * MemoryStream, and flush does nothing.
     */
    static final class Output extends com.belvovio.watermark.internal.c.a.s.internal.fp.b {
        private final MemoryStream data = new MemoryStream();
        public boolean canRead() { return true; }
        public boolean canSeek() { return true; }
        public boolean canWrite() { return true; }
        public long getLength() { return data.getLength(); }
        public long getPosition() { return data.getPosition(); }
        public void setPosition(long value) { data.setPosition(value); }
        public long seek(long offset, int origin) { return data.seek(offset, origin); }
        public void flush() { }
        public void setLength(long value) { data.setLength(value); }
        public int read(byte[] buffer, int offset, int count) { return data.read(buffer, offset, count); }
        public void write(byte[] buffer, int offset, int count) { data.write(buffer, offset, count); }
    }

    @Test
    void newFontsAndPicturesGetIds() {
        DocumentContext context = new DocumentContext(new Output(), new WriterSettings());
        u font = new u(new java.awt.Font(java.awt.Font.SERIF, java.awt.Font.PLAIN, 1));
        assertEquals(301, context.getFontId(font));
        assertEquals(301, context.getFontId(font));
        // The picture gets 302 after the font's 301, so fonts and pictures draw from the same
        // count.
        assertEquals(302, context.getImageId(new byte[]{1, 2, 3}));
        // A new array holding the same bytes gets the same id, so pictures are matched by their
        // content rather than by the array object.
        assertEquals(302, context.getImageId(new byte[]{1, 2, 3}));
    }
}
