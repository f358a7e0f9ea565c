/*
 * Crypto transform that hands every operation to an ObjectList engine, built from the algorithm,
 * direction flag, key and IV. Each method passes its arguments straight through and returns the
 * engine's answer unchanged, so block sizes, reuse and multi-block support all come from the
 * engine.
 */
package com.belvovio.watermark.internal.cryptography;

import com.belvovio.watermark.internal.system.Disposable;

public final class SymmetricTransform implements CryptoTransform, Disposable {
    private ObjectList engine;
    private int blockSize;

    SymmetricTransform(SymmetricAlgorithm algorithm, boolean encrypting, byte[] key, byte[] iv) {
        this.engine = new ObjectList(algorithm, encrypting, key, iv);
        this.blockSize = algorithm.getBlockSize();
    }

    @Override
    public boolean canReuseTransform() {
        return this.engine.canReuseTransform();
    }

    @Override
    public boolean canTransformMultipleBlocks() {
        return this.engine.canTransformMultipleBlocks();
    }

    @Override
    public int getInputBlockSize() {
        return this.engine.getInputBlockSize();
    }

    @Override
    public int getOutputBlockSize() {
        return this.engine.getOutputBlockSize();
    }

    @Override
    public void dispose() {
        // Disposal releases the engine but leaves this object's fields set.
        this.engine.release();
    }

    @Override
    public int transformBlock(byte[] input, int inputOffset, int inputCount, byte[] output, int outputOffset) {
        // Returns whatever count the engine reports for the bytes it handled.
        return this.engine.transformBlock(input, inputOffset, inputCount, output, outputOffset);
    }

    @Override
    public byte[] transformFinalBlock(byte[] input, int inputOffset, int inputCount) {
        // The final block's bytes come back exactly as the engine produces them.
        return this.engine.transformFinalBlock(input, inputOffset, inputCount);
    }
}
