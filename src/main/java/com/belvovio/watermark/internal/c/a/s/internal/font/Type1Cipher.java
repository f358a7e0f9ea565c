/*
 * Byte-wise stream cipher with a running 16-bit key that is set by mode and updated after every
 * byte. Each output is the input XORed with the key's high byte. Both directions update the key
 * from the ciphertext byte, so encrypt and decrypt starting from the same mode undo each other.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.util.TypeUtils;

class Type1Cipher {
    private int key;

    public Type1Cipher(int mode) {
        // The initial key depends on the mode.
        switch (mode) {
            case 0:
                {
                    key = 55665;
                    break;
                }
            case 1:
                {
                    key = 4330;
                    break;
                }
        }
        return;
    }

    public final byte decrypt(byte cipher) {
        byte plain;
        // With the mode 0 start key 55665 the high byte is 217, so the first byte is XORed with
        // 217.
        byte keyByte = (byte)(key >> 8);
        plain = (byte)(TypeUtils.toInt(cipher, 6) ^ TypeUtils.toInt(keyByte, 6));
        key = (((TypeUtils.toInt(cipher, 6) + key) * 52845) + 22719) & 65535;
        return plain;
    }

    public final byte encrypt(byte plain) {
        byte cipher;
        byte keyByte = (byte)(key >> 8);

        cipher = (byte)(TypeUtils.toInt(plain, 6) ^ TypeUtils.toInt(keyByte, 6));
        key = (((TypeUtils.toInt(cipher, 6) + key) * 52845) + 22719) & 65535;
        return cipher;
    }
}
