package com.belvovio.watermark.internal.c.a.s.internal.path;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The RC4 stream of one block of an RC4 CryptoAPI encrypted presentation (MS-OFFCRYPTO 2.3.5.2):
 * each call goes on with the key stream where the last one stopped, so the verifier and its hash
 * are encrypted as one run. Encryption and decryption are the same operation.
 */
public class StreamCipher {
    private final Cipher cipher;

    public StreamCipher(byte[] key) {
        try {
            this.cipher = Cipher.getInstance("ARCFOUR");
            this.cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "ARCFOUR"));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("RC4 is not available", e);
        }
    }

    public byte[] transform(byte[] data) {
        byte[] result = this.cipher.update(data);
        return result == null ? new byte[0] : result;
    }

    /**
     * The same as transform.
     */
    public byte[] encryptBytes(byte[] data) {
        return transform(data);
    }

    /**
     * The same as transform.
     */
    public byte[] decryptBytes(byte[] data) {
        return transform(data);
    }
}
