package com.belvovio.watermark.internal.rtf.writer;

/**
 * The settings a frame of lines is laid out by: where its lines stand in it, 0 from its top, 1
 * at its bottom.
 */
final class FrameSettings {
    private int verticalAlignment;

    int getVerticalAlignment() {
        return verticalAlignment;
    }

    void setVerticalAlignment(int value) {
        verticalAlignment = value;
    }
}
