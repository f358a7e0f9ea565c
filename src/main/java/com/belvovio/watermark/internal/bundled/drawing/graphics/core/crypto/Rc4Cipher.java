package com.belvovio.watermark.internal.bundled.drawing.graphics.core.crypto;

import java.security.GeneralSecurityException;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * RC4 by the JDK's ARCFOUR cipher. Each setKey starts a fresh key stream; encrypt continues it, so
 * two calls after one setKey encrypt as one run. Encrypting and decrypting are the same operation.
 */
public class Rc4Cipher {
    private Cipher cipher;

    public void setKey(byte[] key) {
        setKey(key, 0, key.length);
    }

    public void setKey(byte[] key, int offset, int length) {
        try {
            cipher = Cipher.getInstance("ARCFOUR");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, offset, length, "ARCFOUR"));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Encrypts data in place.
     */
    public void encrypt(byte[] data) {
        encrypt(data, 0, data.length);
    }

    /**
     * Encrypts count bytes of data from offset, in place.
     */
    public void encrypt(byte[] data, int offset, int count) {
        byte[] result = cipher.update(data, offset, count);
        if (result != null) {
            System.arraycopy(result, 0, data, offset, result.length);
        }
    }

    /**
     * Encrypts source into target, which must be at least as long.
     */
    public void encrypt(byte[] source, byte[] target) {
        byte[] result = cipher.update(source, 0, source.length);
        if (result != null) {
            System.arraycopy(result, 0, target, 0, result.length);
        }
    }
}
