package com.belvovio.watermark.internal.video.vp8;

/**
 * The scan buffers.
 */
public class ScanBuffers {
    /**
     * The alpha.
     */
    private boolean alpha;
    /**
     * The buffer 8.
     */
    private byte[] buffer8;
    /**
     * The buffer 4.
     */
    private byte[] buffer4;

    /**
     * Instantiates a new scan buffers.
     */
    ScanBuffers() {
        // Both buffers are allocated once, with 8 and 4 bytes. alpha starts as false.
        this.setBuffer8(new byte[8]);
        this.setBuffer4(new byte[4]);
    }

    /**
     * Gets the alpha.
     *
     * @return the alpha
     */
    boolean getAlpha() {
        return alpha;
    }

    /**
     * Sets the alpha.
     *
     * @param value the new alpha
     */
    void setAlpha(boolean value) {
        this.alpha = value;
    }

    /**
     * Gets the buffer 8.
     *
     * @return the buffer 8
     */
    byte[] getBuffer8() {
        // This returns the stored array itself, so callers share and change the same bytes.
        return buffer8;
    }

    /**
     * Sets the buffer 8.
     *
     * @param value the new buffer 8
     */
    void setBuffer8(byte[] value) {
        // The setter replaces the array without checking its length.
        this.buffer8 = value;
    }

    /**
     * Gets the buffer 4.
     *
     * @return the buffer 4
     */
    byte[] getBuffer4() {
        return buffer4;
    }

    /**
     * Sets the buffer 4.
     *
     * @param value the new buffer 4
     */
    void setBuffer4(byte[] value) {
        this.buffer4 = value;
    }
}
