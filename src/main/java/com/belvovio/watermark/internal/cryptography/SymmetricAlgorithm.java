package com.belvovio.watermark.internal.cryptography;

/**
 * The settings of a symmetric block cipher (the .NET SymmetricAlgorithm): its block size in bits,
 * its mode and its padding, with .NET's defaults (CBC and PKCS #7).
 */
public abstract class SymmetricAlgorithm {
    /** The cipher modes, in .NET's numbering. */
    public static final int MODE_CBC = 1;
    public static final int MODE_ECB = 2;

    /** The padding modes, in .NET's numbering. */
    public static final int PADDING_NONE = 1;
    public static final int PADDING_PKCS7 = 2;

    private int blockSize;
    private int mode = MODE_CBC;
    private int padding = PADDING_PKCS7;

    protected SymmetricAlgorithm(int blockSize) {
        this.blockSize = blockSize;
    }

    /** The block size in bits. */
    public int getBlockSize() {
        return blockSize;
    }

    public void setBlockSize(int value) {
        blockSize = value;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int value) {
        mode = value;
    }

    public int getPadding() {
        return padding;
    }

    public void setPadding(int value) {
        padding = value;
    }
}
