package com.belvovio.watermark.internal.rtf.writer;

/**
 * How a picture fill tiles its picture (ECMA-376 part 1, 20.1.8.58 tile): whether the tiles are
 * flipped (its flip attribute set to other than none).
 */
final class TileInfo {
    private boolean flag;

    boolean getFlag() {
        return flag;
    }

    void setFlag(boolean value) {
        flag = value;
    }
}
