package com.belvovio.watermark.internal.c.a.pd.internal.resources;

/**
 * The caption resource of a Photoshop file (id 1008, 0x03F0: the caption as a Pascal string).
 */
public class CaptionBlock extends ResourceBlock {
    private final String caption;

    public CaptionBlock(byte[] data, String caption) {
        super(data);
        this.caption = caption;
    }

    public String getCaption() {
        return this.caption;
    }
}
