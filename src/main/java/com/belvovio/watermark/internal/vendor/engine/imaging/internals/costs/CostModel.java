package com.belvovio.watermark.internal.vendor.engine.imaging.internals.costs;

import com.belvovio.watermark.internal.vendor.engine.imaging.internals.quant.QuantScale;
import com.belvovio.watermark.internal.vendor.engine.imaging.internals.trellis.BlockCostKey;

/**
 * The bit cost of coding a block at a quantization value, read from the table a model holds:
 * one row per block, one slot per quantization value.
 */
public abstract class CostModel {
    public abstract int[][] getBlocks();

    protected double calculateCost(BlockCostKey key) {
        return getBlocks()[key.getBlockNumber()][QuantScale.toIndex(key.getQuantValue())];
    }
}
