package com.belvovio.watermark.internal.c.a.i.t.bitio;

/**
 * The data units of one MCU (ITU T.81, A.2): the blocks of each component of the scan in turn,
 * each component's blocks row by row. The slots start empty.
 */
public class BlockGroup {
    private final CoefficientBlock[] blocks;

    public BlockGroup(int blockCount) {
        blocks = new CoefficientBlock[blockCount];
    }

    public CoefficientBlock[] getBlocks() {
        return blocks;
    }
}
