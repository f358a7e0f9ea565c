package com.belvovio.watermark.internal.vendor.engine.imaging.internals.trellis;

/**
 * A block and a quantization value, the two things a bit cost depends on.
 */
public class BlockCostKey {
    private final int blockNumber;
    private final int quantValue;

    public BlockCostKey(int blockNumber, int quantValue) {
        this.blockNumber = blockNumber;
        this.quantValue = quantValue;
    }

    public int getBlockNumber() {
        return blockNumber;
    }

    public int getQuantValue() {
        return quantValue;
    }
}
