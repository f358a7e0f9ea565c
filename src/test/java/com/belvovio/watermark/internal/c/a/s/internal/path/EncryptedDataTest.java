/*
 * Checks the password verifier that EncryptedData builds by deriving the RC4 key again from the
 * salt and password and decrypting with the JCE ARCFOUR cipher. It also checks EncryptedStream's
 * per-block key against a SHA-1 computed in the test.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;

/**
 * The RC4 CryptoAPI verifier of an encrypted presentation (MS-OFFCRYPTO 2.3.5.2 and 2.3.5.6),
 * checked the way a reader checks a password: the block-0 key from SHA-1(salt + password), the
 * verifier and its hash decrypted as one RC4 run, the hash of the verifier matching.
 */
class EncryptedDataTest
{
    private static byte[] sha1(byte[]... parts) throws Exception
    {
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        for (byte[] part : parts)
            digest.update(part);
        return digest.digest();
    }

    /**
     * key holds the salt, iv the encrypted verifier and payload its encrypted hash. For 40-bit
     * keys, the 5 hash bytes are padded with zeros to 16 before use. The two update calls share
     * one keystream, so the hash is decrypted starting where the verifier ended.
     */
    private static boolean verifies(EncryptedData data, String password, int keyBits) throws Exception
    {
        byte[] h0 = sha1(data.key, password.getBytes(StandardCharsets.UTF_16LE));
        byte[] blockKey = Arrays.copyOf(sha1(h0, new byte[] {0, 0, 0, 0}), keyBits / 8);
        if (keyBits == 40)
            blockKey = Arrays.copyOf(blockKey, 16);
        Cipher rc4 = Cipher.getInstance("ARCFOUR");
        rc4.init(Cipher.DECRYPT_MODE, new SecretKeySpec(blockKey, "ARCFOUR"));
        byte[] verifier = rc4.update(data.iv);
        byte[] verifierHash = rc4.update(data.payload);
        return Arrays.equals(sha1(verifier), verifierHash);
    }

    @Test
    void verifierOpensWithThePasswordOnly() throws Exception
    {
        EncryptedData data = new EncryptedData("Sesame", 128);

        assertEquals(16, data.key.length);
        assertEquals(16, data.iv.length);
        assertEquals(20, data.payload.length);
        assertEquals(60, data.getTotalSize());
        org.junit.jupiter.api.Assertions.assertTrue(verifies(data, "Sesame", 128));
        // Only the exact password passes: its UTF-16LE bytes feed the hash, so a change of case
        // gives a different key.
        assertFalse(verifies(data, "sesame", 128));
    }

    @Test
    void blockKeyHashesTheBlockNumberAsLittleEndianDword() throws Exception
    {
        // Salt bytes run 1, 8, 15 and so on, from i * 7 + 1.
        byte[] salt = new byte[16];
        for (int i = 0; i < salt.length; i++)
            salt[i] = (byte) (i * 7 + 1);
        byte[] h0 = sha1(salt, "pw".getBytes(StandardCharsets.UTF_16LE));

        EncryptedStream stream = new EncryptedStream("pw", salt, 128);

        // Block 0x0102 is hashed as the bytes 02 01 00 00, and deriveBlock must give the first 16
        // of SHA-1's 20 bytes.
        assertArrayEquals(Arrays.copyOf(sha1(h0, new byte[] {0x02, 0x01, 0, 0}), 16), stream.deriveBlock(0x0102));
    }

    @Test
    void fortyBitKeyIsPaddedWithZeros() throws Exception
    {
        EncryptedData data = new EncryptedData("Sesame", 40);

        org.junit.jupiter.api.Assertions.assertTrue(verifies(data, "Sesame", 40));
    }
}
