package com.belvovio.watermark.internal.c.a.s.internal.icc;

import com.belvovio.watermark.internal.exceptions.NotSupportedException;

/**
 * Factory for color lookup tables.
 */
class ClutFactory {
    /**
     * Creates CLUT table of specified type.
     *
     * @param inputChannels  The number of input channels.
     * @param outputChannels The number of output channels.
     * @param gridPointsA    Count of grid points of type A.
     * @param gridPointsB    Count of grid points of type B.
     * @return CLUT table of specified type.
     */
    public static ClutBase create(byte inputChannels, byte outputChannels, byte gridPointsA, byte gridPointsB) {
        switch (inputChannels) {
            case 3:
                return new ClutBase(inputChannels, outputChannels, gridPointsA, gridPointsB);
            case 4:
                return new Clut4D(inputChannels, outputChannels, gridPointsA, gridPointsB);
            default:
                throw new NotSupportedException("Only 3D and 4D CLUT are supported");
        }
    }
}
