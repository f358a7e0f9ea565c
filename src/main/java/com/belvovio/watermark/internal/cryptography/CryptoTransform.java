package com.belvovio.watermark.internal.cryptography;

/**
 * A cryptographic transform that runs over blocks of bytes (the .NET ICryptoTransform).
 */
public interface CryptoTransform {
    boolean canReuseTransform();

    boolean canTransformMultipleBlocks();

    /** The size of an input block, in bytes. */
    int getInputBlockSize();

    /** The size of an output block, in bytes. */
    int getOutputBlockSize();

    /**
     * Transforms whole blocks of the input into the output and returns the number of bytes
     * written; a decrypting transform that removes padding holds back the last block until the
     * final one.
     */
    int transformBlock(byte[] input, int inputOffset, int inputCount, byte[] output, int outputOffset);

    /** Transforms the rest of the input, with the padding added or removed, and starts over. */
    byte[] transformFinalBlock(byte[] input, int inputOffset, int inputCount);
}
