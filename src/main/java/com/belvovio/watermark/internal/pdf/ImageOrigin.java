package com.belvovio.watermark.internal.pdf;

/**
 * Where an image placed on a page takes its origin, by the code its callers give.
 */
public final class ImageOrigin {
    private final int code;

    public ImageOrigin(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
