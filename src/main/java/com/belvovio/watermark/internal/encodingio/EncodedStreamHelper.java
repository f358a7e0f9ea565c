/*
 * Reads and writes fixed-length byte blocks and text on an ImageStream, converting text through
 * the single Encoding given at construction. The string methods delegate to the byte methods, so
 * the null-stream checks and the read-length check apply to text as well.
 */
package com.belvovio.watermark.internal.encodingio;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.io.ImageStream;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.encoding.Encoding;

public class EncodedStreamHelper {
    /**
     * Set once by the constructor, which rejects null, so it is never null afterwards.
     */
    private final Encoding encoding;

    public EncodedStreamHelper(Encoding encoding) {
        if (encoding == null) {
            throw new ArgumentNullException("encoding");
        }
        this.encoding = encoding;
    }

    public byte[] readBytes(ImageStream stream, int length) {
        if (stream == null) {
            throw new ArgumentNullException("input");
        }

        byte[] buffer = new byte[length];
        // One read call must deliver the whole block: a short read, for example 6 of 8 requested
        // bytes, throws rather than reading again.
        if (stream.read(buffer, 0, length) != buffer.length) {
            throw new ImageException("Invalid bytes count.");
        }

        return buffer;
    }

    public String readString(ImageStream stream, int length) {
        if (stream == null) {
            throw new ArgumentNullException("input");
        }

        byte[] buffer = this.readBytes(stream, length);

        // The text is decoded from exactly length bytes, so the caller passes a byte count, not a
        // character count.
        return encoding.decode(buffer, 0, buffer.length);
    }

    public void writeBytes(ImageStream stream, byte[] bytes) {
        if (stream == null) {
            throw new ArgumentNullException("input");
        }

        stream.write(bytes, 0, bytes.length);
    }

    public void writeString(ImageStream stream, String value) {
        if (stream == null) {
            throw new ArgumentNullException("input");
        }

        writeBytes(stream, encoding.encode(value));
    }
}
