package com.belvovio.watermark.internal.drawing.graphics.imaging.fileformat.psd.resources;

/**
 * A Photoshop fixed-point number (16.16): its integer part and its fraction, as the resolution
 * info resource holds its resolutions.
 */
public final class MimeMessage {
    private final int integer;
    private final int fraction;

    public MimeMessage(int integer, int fraction) {
        this.integer = integer;
        this.fraction = fraction;
    }

    public int getInteger() {
        return integer;
    }

    public int getFraction() {
        return fraction;
    }
}
