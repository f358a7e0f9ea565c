package com.belvovio.watermark.internal.diagram.connector.shared.rendering;

import com.belvovio.watermark.internal.io.DataStream;

import java.io.ByteArrayOutputStream;

/**
 * Helpers of the diagram readers.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    /**
     * The bytes of the stream from its start; null for no stream.
     */
    public static byte[] toByteArray(DataStream stream) {
        if (stream == null) {
            return null;
        }
        stream.setPosition(0);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = stream.read(buffer, 0, buffer.length)) > 0) {
            output.write(buffer, 0, read);
        }
        return output.toByteArray();
    }

    /**
     * Whether the value is a number a drawing can use: neither NaN nor infinite (a page scale of 0
     * gives an infinite one).
     */
    public static boolean isValidNumber(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }
}
