package com.belvovio.watermark.internal.cryptography;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The SHA-1 digest (FIPS 180-4) that Sha1HashAlgorithm feeds; the JDK computes it.
 */
final class Attachment {
    private final MessageDigest digest;

    Attachment() {
        try {
            digest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    void update(byte[] data, int offset, int count) {
        digest.update(data, offset, count);
    }

    /**
     * The 20-byte digest of everything given since the last reset; it starts over afterwards.
     */
    byte[] digest() {
        return digest.digest();
    }

    void reset() {
        digest.reset();
    }
}
