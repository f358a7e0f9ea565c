package com.belvovio.watermark.internal.c.a.s.internal.streams;

/**
 * The receiver of the bytes that an encoder puts out.
 */
public interface Container2 {
    /**
     * Takes the first count bytes of the buffer.
     */
    void write(byte[] buffer, int count);

    /**
     * Ends the output: no bytes follow.
     */
    void end();
}
