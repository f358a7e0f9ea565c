package com.belvovio.watermark.internal.c.a.s.internal.encryption;

/**
 * Encrypts the strings of a PDF file with the document's security handler (ISO 32000-1, 7.6).
 */
public interface Encryptor {
    byte[] encrypt(byte[] data);
}
