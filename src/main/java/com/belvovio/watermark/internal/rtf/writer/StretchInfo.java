package com.belvovio.watermark.internal.rtf.writer;

/**
 * How a picture fill stretches its picture (ECMA-376 part 1, 20.1.8.56 stretch): the mode of
 * its fill rectangle, 0 where it fills the whole shape.
 */
final class StretchInfo {
    private int mode;

    int getMode() {
        return mode;
    }

    void setMode(int value) {
        mode = value;
    }
}
