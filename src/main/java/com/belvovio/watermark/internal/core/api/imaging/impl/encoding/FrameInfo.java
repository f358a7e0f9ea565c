package com.belvovio.watermark.internal.core.api.imaging.impl.encoding;

/**
 * The frame of a JPEG image being written: its size, and the size of its data unit (8 x 8 samples
 * times the largest sampling factors, ITU T.81 A.2.4) that the channel planes are padded to.
 */
public class FrameInfo {
    private final int width;
    private final int height;
    private final int blockWidth;
    private final int blockHeight;

    public FrameInfo(int width, int height, int blockWidth, int blockHeight) {
        this.width = width;
        this.height = height;
        this.blockWidth = blockWidth;
        this.blockHeight = blockHeight;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getBlockWidth() {
        return blockWidth;
    }

    public int getBlockHeight() {
        return blockHeight;
    }
}
