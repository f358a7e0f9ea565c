/*
 * Chooses one quantization value per block so that the summed integer bit cost stays within
 * maxCost while the summed distortion is as small as possible, using dynamic programming over
 * blocks. costs[b][c] holds the least distortion of blocks 0 to b at a total cost of exactly c,
 * and choices[b][c] holds the value chosen for block b there. optimize fills both tables row by
 * row, findBestCost searches downward from the budget for a cost whose path is valid, and
 * backtrack rebuilds the per-block values from choices.
 */
package com.belvovio.watermark.internal.vendor.engine.imaging.internals.trellis;

import com.belvovio.watermark.internal.c.a.s.internal.errors.ImagingException;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.vendor.engine.imaging.internals.quant.JaggedArrays;
import com.belvovio.watermark.internal.vendor.engine.imaging.internals.quant.QuantScale;
import com.belvovio.watermark.internal.vendor.engine.imaging.options.QuantizationOptions;

public class TrellisOptimizer {
    private final int blockCount;
    private final int maxCost;
    /**
     * Each row has maxCost + 1 columns, one per exact total cost from 0 to maxCost.
     * Integer.MAX_VALUE marks a total that cannot be reached.
     */
    private final int[][] costs;
    /**
     * Holds 0 where no quantization value was recorded.
     */
    private final int[][] choices;
    private final QuantizationOptions quantizer;

    public TrellisOptimizer(int blockCount, int maxCost, QuantizationOptions quantizer) {
        this.blockCount = blockCount;
        this.maxCost = maxCost;
        this.costs = new int[blockCount][];
        for (int blockIndex = 0; blockIndex < blockCount; blockIndex++) {
            this.costs[blockIndex] = new int[(maxCost + 1)];
        }

        JaggedArrays.fill(this.costs, Integer.MAX_VALUE);
        this.choices = new int[blockCount][];
        for (int blockIndex = 0; blockIndex < blockCount; blockIndex++) {
            this.choices[blockIndex] = new int[(maxCost + 1)];
        }

        this.quantizer = quantizer;
    }

    /**
     * The cost table comes from blockCosts and the distortions are discretized first, because both
     * tables must use integer indices and sums. Row 0 is seeded from block 0's limits, and each
     * later row extends every reachable total of the row before it.
     */
    public int optimize(BlockCostTable blockCosts, DistortionMatrix distortions, int[][] qLimits) {
        // get cost and distortion tables
        int[][] costTable = blockCosts.getBlocks();
        int[][] distortionTable = distortions.discretize();

        // The bit-cost table is passed as the first argument, so inside relaxFirstRow the
        // parameter named qLimits is that cost table.
        relaxFirstRow(costTable, distortionTable, qLimits);
        int budget = this.maxCost;
        int dRows = SystemArray.wrapChecked(distortionTable, 1, true).getLength(0);

        // Converts every index from 0 to the quantizer's maximum into a quantization value once,
        // so the inner loop can record values without calling QuantScale.
        int nQ = quantizer.getMaxQ();
        int[] quantValues = new int[nQ];
        for (int idx = 0; idx < nQ; idx++) {
            quantValues[idx] = QuantScale.toValue(idx, nQ);
        }

        for (int block = 1; block < dRows; block++) {
            // allowed quantization index range for this block
            int qMin = QuantScale.toIndex(qLimits[0][block]);
            // qLimits[0] holds each block's lowest allowed value and qLimits[1] its highest; both
            // are turned into index bounds.
            int qMax = QuantScale.toIndex(qLimits[1][block]);
            for (int prevCost = 0; prevCost <= budget; prevCost++) {
                if (this.costs[block - 1][prevCost] == Integer.MAX_VALUE) {
                    continue;
                }

                for (int qValue = qMin; qValue <= qMax; qValue++) {
                    // Example: a previous total of 10 plus a cost of 4 for this index reaches
                    // total 14. The entry at 14 is replaced only if the combined distortion is
                    // lower than what is already there.
                    int candidateCost = prevCost + costTable[block][qValue];
                    if (candidateCost > budget) {
                        continue;
                    }

                    int distortion = distortionTable[block][qValue] + this.costs[block - 1][prevCost];
                    if (distortion < this.costs[block][candidateCost]) {
                        this.costs[block][candidateCost] = distortion;
                        this.choices[block][candidateCost] = quantValues[qValue];
                    }
                }
            }
        }

        // The search starts from maxCost, the largest total that can be stored.
        return findBestCost(blockCosts, this.maxCost);
    }

    /**
     * Walks from the last block to the first, reading the recorded value at the remaining total
     * and then subtracting that value's cost. A recorded 0 falls back to the quantizer's minimum.
     * A total outside 0 to maxCost leaves the entry 0, and a negative target returns null.
     */
    public int[] backtrack(int targetCost, BlockCostTable blockCosts) {
        if (targetCost < 0) {
            return null;
        }

        int[] lowValues = new int[this.blockCount];
        int cost = targetCost;
        for (int block = this.blockCount - 1; block >= 0; block--) {
            if ((cost >= 0) && (cost <= this.maxCost)) {
                lowValues[block] = this.choices[block][cost] > 0 ? this.choices[block][cost] : this.quantizer.getMinQ();
            }
            // The cost column comes from the chosen value's index, so the remaining total follows
            // the path the forward pass recorded.
            cost -= blockCosts.getBlocks()[block][QuantScale.toIndex(lowValues[block])];
        }
        return lowValues;
    }

    /**
     * For each allowed index of block 0, the bit cost at that index gives the total, and the
     * distortion at that index is kept if it is lower than the one already stored for that total.
     */
    private void relaxFirstRow(int[][] qLimits, int[][] distortionTable, int[][] limits) {
        int from = QuantScale.toIndex(limits[0][0]);
        int to = QuantScale.toIndex(limits[1][0]);
        for (int qValue = from; qValue <= to; qValue++) {
            if ((qLimits[0][qValue] <= this.maxCost) && (distortionTable[0][qValue] < this.costs[0][qLimits[0][qValue]])) {
                this.costs[0][qLimits[0][qValue]] = distortionTable[0][qValue];
                this.choices[0][qLimits[0][qValue]] = QuantScale.toValue(qValue, this.quantizer.getMaxQ());
            }
        }
    }

    /**
     * Lowers the budget one step at a time until the last block has a choice at that total and the
     * backtracked values' mapped costs, combined by QuantScale.total, are within maxCost. A budget
     * of 0 is never accepted, so no valid path above 0 means an exception.
     */
    private int findBestCost(BlockCostTable blockCosts, int minCost) {
        int rows = SystemArray.wrapChecked(this.choices, 1, true).getLength(0);
        int budget = minCost;
        int tailBlock = rows - 1;
        while (budget > 0) {
            if ((this.choices[tailBlock][budget]) > 0) {
                int[] tail = backtrack(budget, blockCosts);
                if ((tail != null) && (QuantScale.total(blockCosts.mapCoefficients(tail)) <= this.maxCost)) {
                    break;
                }
            }
            budget--;
        }

        if (budget <= 0) {
            throw new ImagingException("Optimization fault - nothing was optimized");
        }

        return budget;
    }
}
