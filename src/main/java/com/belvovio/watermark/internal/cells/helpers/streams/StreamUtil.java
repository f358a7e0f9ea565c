package com.belvovio.watermark.internal.cells.helpers.streams;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.io.MemoryStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * Copies streams into memory.
 */
public final class StreamUtil {
    private StreamUtil() {
    }

    /**
     * The bytes of a Java input stream, to its end, as a memory stream at position 0.
     */
    public static MemoryStream fromInputStream(InputStream input) {
        try {
            return new MemoryStream(input.readAllBytes());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The bytes of a stream: from its start, or with fromCurrent from its position, to its end;
     * null for no stream.
     */
    public static byte[] toByteArray(Stream stream, boolean fromCurrent) {
        if (stream == null) {
            return null;
        }
        if (!fromCurrent) {
            stream.setPosition(0);
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = stream.read(buffer, 0, buffer.length)) > 0) {
            output.write(buffer, 0, read);
        }
        return output.toByteArray();
    }
}
