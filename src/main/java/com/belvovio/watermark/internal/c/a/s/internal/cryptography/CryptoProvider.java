package com.belvovio.watermark.internal.c.a.s.internal.cryptography;

import com.belvovio.watermark.internal.system.Disposable;
import java.security.GeneralSecurityException;
import java.util.Locale;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A block cipher chosen by name (.NET SymmetricAlgorithm), with its key and block sizes in bits,
 * its cipher mode (.NET CipherMode: 1 CBC, 2 ECB, 3 OFB, 4 CFB with an 8-bit feedback, as
 * MS-OFFCRYPTO's ChainingModeCFB has it) and padding (.NET PaddingMode: 1 none, 2 PKCS7), run by
 * the JDK's ciphers. The names are those of MS-OFFCRYPTO's cipherAlgorithm attribute.
 */
public class CryptoProvider implements Disposable {
    private final String algorithm;
    private int keySize;
    private int blockSize;
    private int cipherMode = 1;
    private int paddingMode = 2;

    private CryptoProvider(String algorithm) {
        this.algorithm = algorithm;
    }

    /** The cipher of that name (AES, Rijndael, DES, 3DES, RC2), or null when there is none. */
    public static CryptoProvider find(String name) {
        if (name == null) {
            return null;
        }
        switch (name.toUpperCase(Locale.ROOT)) {
            case "AES":
            case "RIJNDAEL":
                return new CryptoProvider("AES");
            case "DES":
                return new CryptoProvider("DES");
            case "3DES":
            case "DESEDE":
            case "TRIPLEDES":
                return new CryptoProvider("DESede");
            case "RC2":
                return new CryptoProvider("RC2");
            default:
                return null;
        }
    }

    public void setKeySize(int value) {
        keySize = value;
    }

    public void setBlockSize(int value) {
        blockSize = value;
    }

    public void setCipherMode(int value) {
        cipherMode = value;
    }

    public void setPaddingMode(int value) {
        paddingMode = value;
    }

    public Cryptor createEncryptor(byte[] key, byte[] iv) {
        return create(Cipher.ENCRYPT_MODE, key, iv);
    }

    public Cryptor createDecryptor(byte[] key, byte[] iv) {
        return create(Cipher.DECRYPT_MODE, key, iv);
    }

    private Cryptor create(int mode, byte[] key, byte[] iv) {
        String chaining;
        switch (cipherMode) {
            case 2:
                chaining = "ECB";
                break;
            case 3:
                chaining = "OFB";
                break;
            case 4:
                chaining = "CFB8";
                break;
            default:
                chaining = "CBC";
                break;
        }
        String padding = paddingMode == 1 ? "NoPadding" : "PKCS5Padding";
        try {
            Cipher cipher = Cipher.getInstance(algorithm + "/" + chaining + "/" + padding);
            SecretKeySpec keySpec = new SecretKeySpec(key, algorithm);
            if (cipherMode == 2) {
                cipher.init(mode, keySpec);
            } else {
                // The IV is one block long.
                int length = cipher.getBlockSize();
                byte[] vector = new byte[length];
                System.arraycopy(iv, 0, vector, 0, Math.min(length, iv.length));
                cipher.init(mode, keySpec, new IvParameterSpec(vector));
            }
            return new Cryptor(cipher);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("The cipher " + algorithm + " with a " + keySize + "-bit key and "
                    + blockSize + "-bit block cannot be made", e);
        }
    }

    public void dispose() {
    }
}
