package com.belvovio.watermark.internal.compat.platform.system.internal.imageio;

/**
 * Tests on the bit flags of image and pixel-format codes.
 */
public final class ImageFlags {
    private ImageFlags() {
    }

    /** Whether every bit of the flag is set in the value. */
    public static boolean hasFlag(int value, int flag) {
        return (value & flag) == flag;
    }
}
