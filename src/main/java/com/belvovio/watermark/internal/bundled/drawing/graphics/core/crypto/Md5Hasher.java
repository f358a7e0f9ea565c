package com.belvovio.watermark.internal.bundled.drawing.graphics.core.crypto;

import com.belvovio.watermark.internal.system.Disposable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 (RFC 1321) by the JDK's MessageDigest: fed by update and closed by finish, after which
 * getHash gives the 16-byte digest; computeHash digests one buffer at once.
 */
public class Md5Hasher implements Disposable {
    private MessageDigest digest;
    private byte[] hash;

    public Md5Hasher() {
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Adds the first length bytes of data.
     */
    public void update(byte[] data, int length) {
        digest.update(data, 0, length);
    }

    public void finish() {
        hash = digest.digest();
    }

    /**
     * The digest of the bytes given since the last finish.
     */
    public byte[] getHash() {
        return hash;
    }

    public byte[] computeHash(byte[] data) {
        return computeHash(data, 0, data.length);
    }

    public byte[] computeHash(byte[] data, int offset, int count) {
        digest.reset();
        digest.update(data, offset, count);
        hash = digest.digest();
        return hash;
    }

    public void dispose() {
        digest.reset();
    }
}
