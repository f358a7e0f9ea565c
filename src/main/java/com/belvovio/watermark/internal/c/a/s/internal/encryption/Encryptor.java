package com.belvovio.watermark.internal.c.a.s.internal.encryption;

/**
 * Encrypts the strings of a PDF file with the document's security handler (ISO 32000-1, 7.6).
 */
public interface Encryptor {
    byte[] encrypt(byte[] data);

    /**
     * A stream that encrypts the data written to it into the output (a stream object's data).
     */
    com.belvovio.watermark.internal.c.a.s.internal.io.Stream encryptStream(com.belvovio.watermark.internal.c.a.s.internal.io.Stream output);
}
