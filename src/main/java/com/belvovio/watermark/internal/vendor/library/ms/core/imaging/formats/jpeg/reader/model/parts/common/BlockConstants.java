package com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.reader.model.parts.common;

/**
 * The size of a DCT block: 8 by 8 samples.
 */
public final class BlockConstants {
    public static final int BlockSize = 8;
    public static final int BlockSize2 = BlockSize * BlockSize;

    private BlockConstants() {
    }
}
