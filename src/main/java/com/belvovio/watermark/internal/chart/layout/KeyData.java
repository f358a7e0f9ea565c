package com.belvovio.watermark.internal.chart.layout;

/**
 * The cipher parameters of an agile encryption (MS-OFFCRYPTO 2.3.4.10, the keyData and
 * p:encryptedKey elements): the salt, the cipher (cipherAlgorithm, cipherChaining) with its key
 * and block sizes in bits, and the hash algorithm.
 */
class KeyData {
    private byte[] salt;
    private String cipherAlgorithm;
    private String cipherChaining;
    private String hashAlgorithm;
    private int keyBits;
    private int blockSize;

    final byte[] getSalt() {
        return salt;
    }

    final void setSalt(byte[] value) {
        salt = value;
    }

    final String getCipherAlgorithm() {
        return cipherAlgorithm;
    }

    final void setCipherAlgorithm(String value) {
        cipherAlgorithm = value;
    }

    final String getCipherChaining() {
        return cipherChaining;
    }

    final void setCipherChaining(String value) {
        cipherChaining = value;
    }

    final String getHashAlgorithm() {
        return hashAlgorithm;
    }

    final void setHashAlgorithm(String value) {
        hashAlgorithm = value;
    }

    final int getKeyBits() {
        return keyBits;
    }

    final void setKeyBits(int value) {
        keyBits = value;
    }

    final int getBlockSize() {
        return blockSize;
    }

    final void setBlockSize(int value) {
        blockSize = value;
    }
}
