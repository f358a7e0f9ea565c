package com.belvovio.watermark.internal.core.engine.system.internal.images;

/**
 * PDF compression settings.
 */
public class CompressionSettings {
    private static boolean initialized = false;

    /**
     * PDF document compression level.
     */
    private static int compressionLevel;

    /**
     * Set PDF document compression level.
     *
     * @param compressionLevel the PDF document compression level
     */
    public static void setCompressionLevel(int compressionLevel) {
        // The field is static, so the level is shared by every document in the process.
        CompressionSettings.compressionLevel = compressionLevel;
    }
}
