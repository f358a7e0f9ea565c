/*
 * Maps a four-channel input color to output values by multilinear interpolation over a
 * four-dimensional color lookup table. initOffsets builds a 16-entry table of distances from a
 * cell's first sample to each of its corners. interpolate uses that table and the sample array
 * held by ClutBase, so initOffsets must run first. interpolate finds the grid cell holding the
 * input, weights the cell's 16 corners by their closeness to the input point, and writes the
 * blended, clamped results back into the array it read from.
 */
package com.belvovio.watermark.internal.c.a.s.internal.icc;

import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * CLUT with four input channels.
 */
class Clut4D extends ClutBase {
    /**
     * Initializes a new instance of the {@link Clut4D} class.
     *
     * @param inputChannels  The number of input channels.
     * @param outputChannels The number of output channels.
     * @param gridPointsA    The number of grid points of type A.
     * @param gridPointsB    The number of grid points of type B.
     */
    public Clut4D(byte inputChannels, byte outputChannels, byte gridPointsA, byte gridPointsB) {
        super(inputChannels, outputChannels, gridPointsA, gridPointsB);
    }

    /**
     * Initializes the table of offsets to locations in CLUT.
     */
    @Override
    public void initOffsets() {
        // initialize table of offsets to locations in CLUT
        this.offsets = new int[16];

        // Entry j is the offset of the cell corner whose bits select a step along each input axis,
        // bit 0 for input 0 through bit 3 for input 3, matching the weight order in interpolate.
        this.offsets[0] = 0;
        // Stride of input 0, the slowest axis: outputChannels times gridPoints cubed, so 14739 for
        // 3 outputs and 17 grid points.
        this.offsets[1] = TypeUtils.toInt32(this.outputChannels, 6)
                * TypeUtils.toInt32(this.gridPoints, 6)
                * TypeUtils.toInt32(this.gridPoints, 6)
                * TypeUtils.toInt32(this.gridPoints, 6);
        // Stride of input 1, which is 867 in the same example.
        this.offsets[2] = TypeUtils.toInt32(this.outputChannels, 6)
                * TypeUtils.toInt32(this.gridPoints, 6)
                * TypeUtils.toInt32(this.gridPoints, 6);
        // Combined entries add the single-axis strides; entry 3 steps along inputs 0 and 1
        // together.
        this.offsets[3] = this.offsets[2] + this.offsets[1];
        // Stride of input 2, which is 51 in the example.
        this.offsets[4] = TypeUtils.toInt32(this.outputChannels, 6) * TypeUtils.toInt32(this.gridPoints, 6);
        this.offsets[5] = this.offsets[4] + this.offsets[1];
        this.offsets[6] = this.offsets[4] + this.offsets[2];
        this.offsets[7] = this.offsets[4] + this.offsets[3];
        // Stride of input 3 is one sample of outputChannels values, so a sample's output channels
        // are stored next to each other and vary fastest.
        this.offsets[8] = TypeUtils.toInt32(this.outputChannels, 6);
        this.offsets[9] = this.offsets[8] + this.offsets[1];
        this.offsets[10] = this.offsets[8] + this.offsets[2];
        this.offsets[11] = this.offsets[8] + this.offsets[3];
        this.offsets[12] = this.offsets[8] + this.offsets[4];
        this.offsets[13] = this.offsets[8] + this.offsets[5];
        this.offsets[14] = this.offsets[8] + this.offsets[6];
        this.offsets[15] = this.offsets[8] + this.offsets[7];
    }

    /**
     * Interpolates the specified values.
     *
     * @param values The values.
     */
    @Override
    public void interpolate(float[] values) {
        // Highest cell index on each axis; all four axes use the same grid size.
        byte grid0 = (byte) (TypeUtils.toInt32(this.gridPoints, 6) - 1);
        byte grid1 = (byte) (TypeUtils.toInt32(this.gridPoints, 6) - 1);
        byte grid2 = (byte) (TypeUtils.toInt32(this.gridPoints, 6) - 1);
        byte grid3 = (byte) (TypeUtils.toInt32(this.gridPoints, 6) - 1);

        // scale input value to grid length
        float gridPosition0 = values[0] * TypeUtils.toFloat(grid0, 6);
        float gridPosition1 = values[1] * TypeUtils.toFloat(grid1, 6);
        float gridPosition2 = values[2] * TypeUtils.toFloat(grid2, 6);
        float gridPosition3 = values[3] * TypeUtils.toFloat(grid3, 6);

        // get integer part
        int cell0 = TypeUtils.toInt32(gridPosition0, 13);
        int cell1 = TypeUtils.toInt32(gridPosition1, 13);
        int cell2 = TypeUtils.toInt32(gridPosition2, 13);
        int cell3 = TypeUtils.toInt32(gridPosition3, 13);

        // get fractional part
        float x0 = gridPosition0 - cell0;
        float x1 = gridPosition1 - cell1;
        float x2 = gridPosition2 - cell2;
        float x3 = gridPosition3 - cell3;

        // Single-element arrays let adjustEdge replace both the cell index and the fraction, which
        // are read back before use.
        int[] ref0 = new int[]{cell0};
        float[] ref1 = new float[]{x0};
        adjustEdge(grid0, ref0, ref1);
        cell0 = ref0[0];
        x0 = ref1[0];
        int[] ref2 = new int[]{cell1};
        float[] ref3 = new float[]{x1};
        adjustEdge(grid1, ref2, ref3);
        cell1 = ref2[0];
        x1 = ref3[0];
        int[] ref4 = new int[]{cell2};
        float[] ref5 = new float[]{x2};
        adjustEdge(grid2, ref4, ref5);
        cell2 = ref4[0];
        x2 = ref5[0];
        int[] ref6 = new int[]{cell3};
        float[] ref7 = new float[]{x3};
        adjustEdge(grid3, ref6, ref7);
        cell3 = ref6[0];
        x3 = ref7[0];

        // complementary fractions
        float cellX0 = 1 - x0;
        float cellX1 = 1 - x1;
        float cellX2 = 1 - x2;
        float cellX3 = 1 - x3;

        // Offset of the cell's lowest corner, combining each cell index with its axis stride.
        int offset = cell0 * this.offsets[1]
                + cell1 * this.offsets[2]
                + cell2 * this.offsets[4]
                + cell3 * this.offsets[8];

        float[] weights = new float[16];

        // get hypercube interpolation weights
        weights[0] = cellX3 * cellX2 * cellX1 * cellX0;
        // Each weight takes x or 1 - x per axis according to the corner's bits, so the 16 weights
        // sum to 1; with x0 = 0.25 and the other fractions 0, only weights 0 and 1 are nonzero, at
        // 0.75 and 0.25.
        weights[1] = cellX3 * cellX2 * cellX1 * x0;
        weights[2] = cellX3 * cellX2 * x1 * cellX0;
        weights[3] = cellX3 * cellX2 * x1 * x0;
        weights[4] = cellX3 * x2 * cellX1 * cellX0;
        weights[5] = cellX3 * x2 * cellX1 * x0;
        weights[6] = cellX3 * x2 * x1 * cellX0;
        weights[7] = cellX3 * x2 * x1 * x0;
        weights[8] = x3 * cellX2 * cellX1 * cellX0;
        weights[9] = x3 * cellX2 * cellX1 * x0;
        weights[10] = x3 * cellX2 * x1 * cellX0;
        weights[11] = x3 * cellX2 * x1 * x0;
        weights[12] = x3 * x2 * cellX1 * cellX0;
        weights[13] = x3 * x2 * cellX1 * x0;
        weights[14] = x3 * x2 * x1 * cellX0;
        weights[15] = x3 * x2 * x1 * x0;

        // Outputs overwrite the input array in place, which works because the inputs were already
        // copied into locals; the array needs at least four entries and at least outputChannels.
        for (int i = 0; i < TypeUtils.toInt32(this.outputChannels, 6); i++) {
            float value = 0;
            for (int j = 0; j < 16; j++) {
                // Channel i of corner j is at the base offset plus the corner's offset plus i.
                value += this.values[offset + this.offsets[j] + i] * weights[j];
            }

            values[i] = MathHelper.clamp01(value);
        }
    }
}
