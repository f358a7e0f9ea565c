package com.belvovio.watermark.internal.common.api.imaging.options;

/**
 * The settings a JPEG frame is written with: the quality (1 to 100, 75 by default, the IJG scaling
 * of the ITU T.81 K.1 tables) and whether the Huffman tables are made for the image (T.81 K.2),
 * which takes a counting pass before the writing one.
 */
public class FieldBeginNode {
    private int quality = 75;
    private boolean optimizedTables;

    public int getQuality() {
        return quality;
    }

    public void setQuality(int value) {
        quality = Math.max(1, Math.min(100, value));
    }

    public boolean isOptimizedTables() {
        return optimizedTables;
    }

    public void setOptimizedTables(boolean value) {
        optimizedTables = value;
    }
}
