package com.belvovio.watermark.internal.c.a.s.internal.cryptography;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

/**
 * The MD5 hash algorithm (RFC 1321), as the file identifier of a PDF file is made with it (ISO
 * 32000-1, 14.4).
 */
public final class Color2 {

    private Color2() {
    }

    public static Color2 getInstance() {
        return new Color2();
    }

    public byte[] computeHash(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("MD5 is not available", e);
        }
    }
}
