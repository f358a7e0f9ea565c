package com.belvovio.watermark.internal.c.a.s.internal.cryptography;

import com.belvovio.watermark.internal.system.Disposable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * A hash algorithm chosen by name (.NET HashAlgorithm): blocks are fed with initialize
 * (TransformBlock), the last one with update (TransformFinalBlock), after which getResult gives
 * the hash; reset starts a new hash. The names are those of MS-OFFCRYPTO's hashAlgorithm
 * attribute (SHA1, SHA256, SHA384, SHA512, MD5...), run by the JDK's message digests.
 */
public class CryptoAlgorithm implements Disposable {
    private final MessageDigest digest;
    private byte[] result;

    private CryptoAlgorithm(MessageDigest digest) {
        this.digest = digest;
    }

    /** The algorithm of that name, or null when there is none. */
    public static CryptoAlgorithm create(String name) {
        if (name == null) {
            return null;
        }
        String upper = name.toUpperCase(Locale.ROOT).replace("-", "");
        String jdkName;
        switch (upper) {
            case "SHA":
            case "SHA1":
                jdkName = "SHA-1";
                break;
            case "SHA256":
                jdkName = "SHA-256";
                break;
            case "SHA384":
                jdkName = "SHA-384";
                break;
            case "SHA512":
                jdkName = "SHA-512";
                break;
            case "MD5":
                jdkName = "MD5";
                break;
            case "MD4":
                jdkName = "MD4";
                break;
            case "MD2":
                jdkName = "MD2";
                break;
            default:
                jdkName = name;
                break;
        }
        try {
            return new CryptoAlgorithm(MessageDigest.getInstance(jdkName));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Feeds count bytes of the input into the hash and copies them to the output when one is given
     * (TransformBlock); gives count.
     */
    public int initialize(byte[] input, int offset, int count, byte[] output, int outputOffset) {
        digest.update(input, offset, count);
        if (output != null) {
            System.arraycopy(input, offset, output, outputOffset, count);
        }
        return count;
    }

    /** Feeds the last bytes and completes the hash (TransformFinalBlock). */
    public void update(byte[] input, int offset, int count) {
        digest.update(input, offset, count);
        result = digest.digest();
    }

    /** The hash completed by the last update. */
    public byte[] getResult() {
        return result == null ? null : result.clone();
    }

    /** The size of the hash in bits. */
    public int getHashSize() {
        return digest.getDigestLength() * 8;
    }

    /** Starts a new hash. */
    public void reset() {
        digest.reset();
        result = null;
    }

    public void dispose() {
        reset();
    }
}
