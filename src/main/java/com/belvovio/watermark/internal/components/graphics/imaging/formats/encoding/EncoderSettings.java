package com.belvovio.watermark.internal.components.graphics.imaging.formats.encoding;

/**
 * The settings of a WebP encoding: lossless or lossy, the quality (0 to 100) and the effort
 * (method 0, fastest, to 6), starting from a preset (0, the default).
 */
public class EncoderSettings {
    public boolean lossless;
    public float quality = 75.0f;
    public int method = 4;
    private final int preset;

    public EncoderSettings(int preset) {
        this.preset = preset;
    }

    public int getPreset() {
        return preset;
    }

    /** The settings with quality and method brought into their ranges. */
    public EncoderSettings toConfig() {
        EncoderSettings config = new EncoderSettings(preset);
        config.lossless = lossless;
        config.quality = Math.max(0.0f, Math.min(100.0f, quality));
        config.method = Math.max(0, Math.min(6, method));
        return config;
    }
}
