package com.belvovio.watermark.internal.c.a.s.internal.cryptography;

import com.belvovio.watermark.internal.system.Disposable;
import javax.crypto.Cipher;
import javax.crypto.ShortBufferException;

/**
 * An encryptor or decryptor made by a {@link CryptoProvider} (.NET ICryptoTransform): transform
 * runs a block of data through the cipher and gives the number of bytes written.
 */
public class Cryptor implements Disposable {
    private final Cipher cipher;

    Cryptor(Cipher cipher) {
        this.cipher = cipher;
    }

    /** Transforms count bytes of the input into the output (TransformBlock); the two may be one array. */
    public int transform(byte[] input, int offset, int count, byte[] output, int outputOffset) {
        try {
            byte[] data = cipher.update(input, offset, count);
            if (data == null) {
                return 0;
            }
            System.arraycopy(data, 0, output, outputOffset, data.length);
            return data.length;
        } catch (IllegalStateException e) {
            throw new IllegalStateException("The cipher is not initialised", e);
        }
    }

    public void dispose() {
    }
}
