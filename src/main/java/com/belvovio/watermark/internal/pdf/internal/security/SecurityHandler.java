/*
 * Contract for a PDF security handler: it holds the file identifier and encrypted flag, checks
 * passwords, and encrypts or decrypts strings, byte arrays and streams for the PDF object that the
 * given entry refers to.
 */
package com.belvovio.watermark.internal.pdf.internal.security;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;

public interface SecurityHandler {

    String getFileId();

    void setFileId(String value);

    boolean checkPassword(String password);

    EncryptionData getEncryptionData();

    boolean isEncrypted();

    void setEncrypted(boolean value);

    byte[] encryptBytes(byte[] value, PdfEntry entry);

    String encryptString(String value, PdfEntry entry);

    Stream encryptStream(Stream value, PdfEntry entry);

    String decryptString(String value, PdfEntry entry);

    Stream decryptStream(Stream value, PdfEntry entry);
}
