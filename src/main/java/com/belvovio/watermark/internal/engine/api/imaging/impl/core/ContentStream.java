package com.belvovio.watermark.internal.engine.api.imaging.impl.core;

/**
 * The header a creator recognises its images by: the kind of header, the image format and the
 * header's value.
 */
public class ContentStream {
    private final short type;
    private final int format;
    private final int value;

    public ContentStream(short type, int format, int value) {
        this.type = type;
        this.format = format;
        this.value = value;
    }

    public short getType() {
        return type;
    }

    public int getFormat() {
        return format;
    }

    public int getValue() {
        return value;
    }
}
