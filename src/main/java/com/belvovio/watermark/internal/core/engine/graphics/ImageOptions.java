package com.belvovio.watermark.internal.core.engine.graphics;

/**
 * What the channel codecs of a Photoshop file need beside the header: the colour mode data (for
 * indexed images, 768 bytes: the 256 reds, then the greens, then the blues).
 */
public class ImageOptions {
    private byte[] colorModeData;

    public byte[] getColorModeData() {
        return this.colorModeData;
    }

    public void setColorModeData(byte[] value) {
        this.colorModeData = value;
    }
}
