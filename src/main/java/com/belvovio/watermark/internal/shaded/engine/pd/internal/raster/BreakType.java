package com.belvovio.watermark.internal.shaded.engine.pd.internal.raster;

import com.belvovio.watermark.internal.shaded.engine.pd.internal.exceptions.ImageFormatException;

/**
 * Makes the byte buffers of image data.
 */
public final class BreakType {
    private BreakType() {
    }

    /**
     * @throws ImageFormatException for a length a Java array can't have
     */
    public static byte[] newByteArray(long length) {
        if (length < 0 || length > Integer.MAX_VALUE - 8) {
            throw new ImageFormatException("The image data is too large: " + length + " bytes.");
        }
        return new byte[(int) length];
    }
}
