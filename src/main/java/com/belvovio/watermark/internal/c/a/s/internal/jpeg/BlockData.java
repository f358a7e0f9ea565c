package com.belvovio.watermark.internal.c.a.s.internal.jpeg;

/**
 * The coefficient blocks of one MCU (ITU T.81 A.2), one block of 64 quantized coefficients for
 * each block the scan codes, in the order of the scan's components.
 */
public class BlockData {
    private QuantValues[] blocks;

    public BlockData() {
    }

    /** An MCU of count blocks, each still to be set. */
    public BlockData(int count) {
        blocks = new QuantValues[count];
    }

    public QuantValues[] getBlocks() {
        return blocks;
    }

    public void setBlocks(QuantValues[] value) {
        blocks = value;
    }

    /**
     * The blocks, one for each component of the scan, as getBlocks gives them.
     */
    public QuantValues[] getComponents() {
        return blocks;
    }
}
