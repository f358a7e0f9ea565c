package com.belvovio.watermark.internal.c.a.s.internal.support;

import com.belvovio.watermark.internal.core.graphics.shared.internal.codec.ImageCodec;

/**
 * The pixel data of a locked bitmap: a block of raw bytes, or none.
 */
public final class ImageData {
    private final ImageCodec rawData;

    /** Data of that many zero bytes; 0 gives empty data. */
    public ImageData(long size) {
        this.rawData = size > 0 ? ImageCodec.fromBytes(new byte[(int) size]) : null;
    }

    public ImageData(ImageCodec rawData) {
        this.rawData = rawData;
    }

    /** The bytes, or null for empty data. */
    public ImageCodec getRawData() {
        return rawData;
    }

    public boolean isEmpty() {
        return rawData == null || rawData.getBytes() == null || rawData.getBytes().length == 0;
    }

    /** The bytes, as {@link #getRawData}. */
    public ImageCodec getCodec() {
        return rawData;
    }

    /** Pixel data is never released, so it is never disposed. */
    public boolean isDisposed() {
        return false;
    }
}
