/*
 * Stores an integer bit cost for every block and quantization index, and answers cost queries with
 * a small cache keyed by block number. setCoefficient fills the blocks table; mapCoefficients
 * reads one cost per block for a given set of quantization values, and TrellisOptimizer uses both
 * the table and that mapping.
 */
package com.belvovio.watermark.internal.vendor.engine.imaging.internals.trellis;

import com.belvovio.watermark.internal.drawing.graphics.imaging.errors.InvalidArgumentException;
import com.belvovio.watermark.internal.vendor.engine.imaging.internals.costs.CostModel;
import com.belvovio.watermark.internal.vendor.engine.imaging.internals.quant.QuantScale;

public class BlockCostTable extends CostModel {
    /**
     * Laid out as block number by quantization index, with maxQuant entries per block.
     */
    private int[][] _blocks;

    public int[][] getBlocks() {
        return _blocks;
    }

    private void setBlocks(int[][] value) {
        _blocks = value;
    }

    private int _blockSize;

    public int getBlockSize() {
        return _blockSize;
    }

    private void setBlockSize(int value) {
        _blockSize = value;
    }

    private final int maxQuant;
    /**
     * Multiplies every stored cost, turning fractional bit counts into integers.
     */
    private final int scale;
    private double[] costCache;

    public BlockCostTable(int blocksCount, int maxQuant, int scale) {
        setBlocks(new int[blocksCount][]);
        for (int index = 0; index < blocksCount; index++) {
            getBlocks()[index] = new int[maxQuant];
        }
        setBlockSize(blocksCount);
        this.maxQuant = maxQuant;
        this.scale = scale;
    }

    public void setCoefficient(int blockNumber, int quantCoeff, double bits) {
        if (blockNumber > getBlockSize()) {
            throw new InvalidArgumentException("Pixel number exceeds block size");
        }

        if (quantCoeff > this.maxQuant) {
            throw new InvalidArgumentException("Quantization value exceeds configured maximum");
        }

        // Costs are stored per coefficient, truncated toward zero. For example, 128 bits with
        // scale 100 becomes 128 / 64 * 100 = 200.
        getBlocks()[blockNumber][QuantScale.toIndex(quantCoeff)] = (int) (bits / 64 * this.scale);
    }

    /**
     * The cache is created on the first call, with slot 0 holding that call's quantCoeff and slot
     * n + 1 holding block n. Lookups hit only when quantCoeff equals slot 0 and the block number
     * is below 4999. A stored 0 counts as a miss, so zero costs are recomputed every time.
     */
    public double computeCost(int blockNumber, int quantCoeff) {
        if (costCache == null) {
            costCache = new double[5000];
            costCache[0] = (double) quantCoeff;
        }

        BlockCostKey key = new BlockCostKey(blockNumber, quantCoeff);
        double cost = 0;
        boolean isCached = (costCache.length > blockNumber + 1) && ((int) costCache[0] == quantCoeff);
        if (isCached) {
            cost = costCache[blockNumber + 1];
        }
        if (cost == 0) {
            cost = calculateCost(key);
            if (isCached) {
                costCache[blockNumber + 1] = cost;
            }
        }
        return cost;
    }

    /**
     * Entry i is the stored cost of block i at the index of qTables[i]. Entries past the block
     * count or at an index of maxQuant or more stay 0. For example, with 2 blocks and 3 values,
     * the third result is always 0.
     */
    public int[] mapCoefficients(int[] qTables) {
        int[] results = new int[qTables.length];

        for (int sIndex = 0; sIndex < qTables.length; sIndex++) {
            int quantized = QuantScale.toIndex(qTables[sIndex]);
            if (sIndex < getBlockSize() && quantized < this.maxQuant) {
                results[sIndex] = (getBlocks())[sIndex][quantized];
            }
        }

        return results;
    }
}
