/*
 * Keeps a distortion value for every block and quantization index and converts the whole matrix to
 * integers for TrellisOptimizer. setValue stores values divided by a scale, mapValues reads one
 * entry per block for a set of quantization values, and discretize multiplies by the largest trial
 * factor that leaves no negative entry. computeDistortion is a standalone squared-error formula.
 */
package com.belvovio.watermark.internal.vendor.engine.imaging.internals.trellis;

import com.belvovio.watermark.internal.c.a.s.internal.errors.ImagingException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.errors.InvalidArgumentException;
import com.belvovio.watermark.internal.vendor.engine.imaging.internals.quant.QuantScale;

public class DistortionMatrix {
    private final int blockCount;
    private final int maxQuant;
    /**
     * Laid out as block number by quantization index, with maxQuant entries per block.
     */
    private double[][] _values;

    public double[][] getValues() {
        return _values;
    }

    private void setValues(double[][] value) {
        _values = value;
    }


    public DistortionMatrix(int blocksCount, int maxQuant) {
        setValues(new double[blocksCount][]);

        for (int index = 0; index < blocksCount; index++) {
            getValues()[index] = new double[maxQuant];
        }
        this.blockCount = blocksCount;
        this.maxQuant = maxQuant;
    }


    public void setValue(int blockNumber, int quantValue, double value, int scale) {
        if (blockNumber > this.blockCount) {
            throw new InvalidArgumentException("Pixel number exceeds block size");
        }

        if (quantValue > this.maxQuant) {
            throw new InvalidArgumentException("Quantization value exceeds configured maximum");
        }

        // The value is stored already divided by scale, so later reads see the scaled-down
        // distortion.
        getValues()[blockNumber][QuantScale.toIndex(quantValue)] = (double) (value / scale);

    }

    /**
     * quantValue / (halfScale << 1) is an integer division, so the reconstruction is halfScale
     * times its floor. Example: original 10, quantValue 7 and halfScale 2 give 7 / 4 = 1, a
     * reconstruction of 2, a difference of 8, and with scale 3 an error of 192.
     */
    public double computeDistortion(double originalCoef, int quantValue, int scale, int halfScale) {
        // restore quantized coefficient
        double roundingDiff = originalCoef - halfScale * (quantValue / (halfScale << 1));

        // return error value
        return (double) (scale * roundingDiff * roundingDiff);
    }

    /**
     * Works like BlockCostTable.mapCoefficients: entries past the block count or at an index of
     * maxQuant or more stay 0.
     */
    public double[] mapValues(int[] qTables) {
        double[] results = new double[qTables.length];
        for (int component = 0; component < qTables.length; component++) {
            int quantized = QuantScale.toIndex(qTables[component]);
            if (component < this.blockCount && quantized < this.maxQuant) {
                results[component] = (getValues())[component][quantized];
            }
        }
        return results;
    }

    /**
     * Tries the factors 5000, 4000, 3000, 2000, 1000 and finally 1 (0 is raised to 1), in that
     * order. The first factor that yields no negative entry wins, and if none does an exception is
     * thrown.
     */
    public int[][] discretize() {
        int[][] values = new int[this.blockCount][];

        for (int blockIndex = 0; blockIndex < this.blockCount; blockIndex++) {
            values[blockIndex] = new int[this.maxQuant];
        }
        for (int scale = 5000; scale >= 0; scale -= 1000) {
            // The one-element holder lets discretizeWith write into the same array across
            // attempts. A failed attempt may leave some cells filled, but the next attempt
            // overwrites them.
            int[][][] tmpValues = {values};
            boolean allPositive = discretizeWith(tmpValues, scale);
            values = tmpValues[0];
            if (allPositive) {
                return values;
            }
        }

        throw new ImagingException("Distortions discretization error");
    }

    private boolean discretizeWith(int[][][] tmpValues, int scale) {
        if (scale == 0) {
            scale++;
        }

        for (int i = 0; i < this.blockCount; i++) {
            for (int u = 0; u < this.maxQuant; u++) {
                // The scaled value is truncated toward zero before the sign check.
                int value = (int) ((double) ((double) ((getValues())[i][u] * scale)));

                if (value < 0) {
                    return false;
                }

                tmpValues[0][i][u] = value;
            }
        }

        return true;
    }
}
