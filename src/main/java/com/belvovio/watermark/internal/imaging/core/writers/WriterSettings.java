package com.belvovio.watermark.internal.imaging.core.writers;

/**
 * Settings a DataWriter is made with. The JPEG2000 box writers only take the defaults.
 */
public class WriterSettings {
    public static WriterSettings createDefault() {
        return new WriterSettings();
    }
}
