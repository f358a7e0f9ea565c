package com.belvovio.watermark.internal.pdf.internal.ms.System.Security.Cryptography;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A hash algorithm by the JDK's MessageDigest (.NET HashAlgorithm): create gives the default one,
 * SHA-1, as .NET's HashAlgorithm.Create() does.
 */
public class HashAlgorithm {
    private final MessageDigest digest;

    private HashAlgorithm(String name) {
        try {
            digest = MessageDigest.getInstance(name);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static HashAlgorithm create() {
        return new HashAlgorithm("SHA-1");
    }

    public byte[] computeHash(byte[] data) {
        digest.reset();
        return digest.digest(data);
    }
}
