package com.belvovio.watermark.internal.cryptography;

import com.belvovio.watermark.internal.exceptions.ArgumentException;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cipher engine behind SymmetricTransform, over javax.crypto. The block and key sizes tell
 * the cipher: a 128-bit block is AES (keys of 128, 192 or 256 bits), a 64-bit block with a 64-bit
 * key is DES and with a 128- or 192-bit key Triple DES. The algorithm's mode (CBC with the iv, or
 * ECB) and padding (PKCS #7 or none) apply.
 */
final class ObjectList {
    private final Cipher cipher;
    private final int blockBytes;
    private byte[] key;

    ObjectList(SymmetricAlgorithm algorithm, boolean encrypting, byte[] key, byte[] iv) {
        if (key == null) {
            throw new ArgumentException("key");
        }
        this.blockBytes = algorithm.getBlockSize() / 8;
        this.key = key.clone();
        String name;
        if (blockBytes == 16 && (key.length == 16 || key.length == 24 || key.length == 32)) {
            name = "AES";
        } else if (blockBytes == 8 && key.length == 8) {
            name = "DES";
        } else if (blockBytes == 8 && (key.length == 16 || key.length == 24)) {
            name = "DESede";
        } else {
            throw new ArgumentException("Specified key is not a valid size for this algorithm.");
        }
        boolean cbc = algorithm.getMode() == SymmetricAlgorithm.MODE_CBC;
        boolean padded = algorithm.getPadding() == SymmetricAlgorithm.PADDING_PKCS7;
        byte[] keyBytes = this.key;
        if (name.equals("DESede") && keyBytes.length == 16) {
            // a two-key Triple DES key: the first key again as the third
            keyBytes = Arrays.copyOf(keyBytes, 24);
            System.arraycopy(keyBytes, 0, keyBytes, 16, 8);
        }
        try {
            this.cipher = Cipher.getInstance(name + (cbc ? "/CBC/" : "/ECB/") + (padded ? "PKCS5Padding" : "NoPadding"));
            SecretKeySpec spec = new SecretKeySpec(keyBytes, name);
            int opmode = encrypting ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
            if (cbc) {
                if (iv == null || iv.length < blockBytes) {
                    throw new ArgumentException("Specified initialization vector (IV) does not match the block size for this algorithm.");
                }
                cipher.init(opmode, spec, new IvParameterSpec(iv, 0, blockBytes));
            } else {
                cipher.init(opmode, spec);
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    boolean canReuseTransform() {
        return true;
    }

    boolean canTransformMultipleBlocks() {
        return true;
    }

    int getInputBlockSize() {
        return blockBytes;
    }

    int getOutputBlockSize() {
        return blockBytes;
    }

    int transformBlock(byte[] input, int inputOffset, int inputCount, byte[] output, int outputOffset) {
        try {
            return cipher.update(input, inputOffset, inputCount, output, outputOffset);
        } catch (ShortBufferException e) {
            throw new ArgumentException("Output buffer is too small.");
        }
    }

    /** The cipher starts over afterwards, with the same key and iv. */
    byte[] transformFinalBlock(byte[] input, int inputOffset, int inputCount) {
        try {
            return cipher.doFinal(input, inputOffset, inputCount);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Clears the key held. */
    void release() {
        if (key != null) {
            Arrays.fill(key, (byte) 0);
            key = null;
        }
    }
}
