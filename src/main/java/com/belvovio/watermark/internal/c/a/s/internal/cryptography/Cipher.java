package com.belvovio.watermark.internal.c.a.s.internal.cryptography;

import com.belvovio.watermark.internal.system.Disposable;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

/**
 * A hash algorithm made by {@code create} (MD5, the default of .NET's HashAlgorithm.Create of
 * this use): {@code transform} gives the 16-byte digest of the data.
 */
public final class Cipher implements Disposable {

    private final MessageDigest digest;

    private Cipher(MessageDigest digest) {
        this.digest = digest;
    }

    public static Cipher create() {
        try {
            return new Cipher(MessageDigest.getInstance("MD5"));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("MD5 is not available", e);
        }
    }

    public byte[] transform(byte[] data) {
        return digest.digest(data);
    }

    @Override
    public void dispose() {
        digest.reset();
    }
}
