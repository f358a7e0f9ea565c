package com.belvovio.watermark.internal.c.a.pd.internal.encoding;

import com.belvovio.watermark.internal.c.a.pd.internal.input.DocumentInput;

/**
 * The bytes at the start of a document's input, read for encoding detection.
 */
public class StreamSource {
    private final DocumentInput input;

    public StreamSource(DocumentInput input) {
        this.input = input;
    }

    /**
     * Up to count bytes from the stream's position; the position moves past them.
     */
    public byte[] readPrefix(int count) {
        byte[] buffer = new byte[count];
        int total = 0;
        while (total < count) {
            int read = input.getStream().read(buffer, total, count - total);
            if (read <= 0) {
                break;
            }
            total += read;
        }
        return java.util.Arrays.copyOf(buffer, total);
    }
}
