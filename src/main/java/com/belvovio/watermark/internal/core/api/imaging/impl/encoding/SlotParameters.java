/*
 * Holds the compression mode, frame information and quality that a JPEG image is written with. The
 * constructor stores each value as given and the getters return them, so keeping quality within 1
 * to 100 falls to the caller.
 */
package com.belvovio.watermark.internal.core.api.imaging.impl.encoding;

import com.belvovio.watermark.internal.core.api.imaging.impl.compression.CompressionMode;

/** What a JPEG image is written with: its process, frame and quality (1 to 100). */
public class SlotParameters {
    private final CompressionMode mode;
    private final FrameInfo frameHeader;
    private final int quality;

    public SlotParameters(CompressionMode mode, FrameInfo frameHeader, int quality) {
        this.mode = mode;
        this.frameHeader = frameHeader;
        this.quality = quality;
    }

    public CompressionMode getMode() {
        return mode;
    }

    public FrameInfo getFrameHeader() {
        return frameHeader;
    }

    public int getQuality() {
        return quality;
    }
}
