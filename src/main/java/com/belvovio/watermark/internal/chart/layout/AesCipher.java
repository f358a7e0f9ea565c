package com.belvovio.watermark.internal.chart.layout;

import java.security.GeneralSecurityException;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (FIPS 197) over whole 16-byte blocks, as the standard encryption of Office documents
 * (MS-OFFCRYPTO 2.3.4.7) uses it; the JDK does the cipher.
 */
final class AesCipher {
    private static final int BLOCK_SIZE = 16;

    private final Cipher encryptor;
    private final Cipher decryptor;

    /**
     * keySize is 0, 1 or 2 for a 128, 192 or 256-bit key (the key's length gives it), and mode is
     * a .NET CipherMode: 2 for ECB, the only one standard encryption uses.
     */
    AesCipher(int keySize, byte[] key, int mode) {
        if (mode != 2) {
            throw new UnsupportedOperationException("Cipher mode " + mode);
        }
        try {
            SecretKeySpec spec = new SecretKeySpec(key, "AES");
            encryptor = Cipher.getInstance("AES/ECB/NoPadding");
            encryptor.init(Cipher.ENCRYPT_MODE, spec);
            decryptor = Cipher.getInstance("AES/ECB/NoPadding");
            decryptor.init(Cipher.DECRYPT_MODE, spec);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Encrypts the whole blocks of input into output; the two may be the same array.
     */
    void encrypt(byte[] input, byte[] output) {
        run(encryptor, input, output);
    }

    /**
     * Decrypts the whole blocks of input into output; the two may be the same array.
     */
    void decrypt(byte[] input, byte[] output) {
        run(decryptor, input, output);
    }

    private static void run(Cipher cipher, byte[] input, byte[] output) {
        int length = Math.min(input.length, output.length) / BLOCK_SIZE * BLOCK_SIZE;
        try {
            byte[] result = cipher.doFinal(input, 0, length);
            System.arraycopy(result, 0, output, 0, length);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
