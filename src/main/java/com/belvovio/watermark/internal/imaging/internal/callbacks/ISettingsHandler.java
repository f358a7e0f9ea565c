package com.belvovio.watermark.internal.imaging.internal.callbacks;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

/**
 * Defines interface for settings handler
 */
public interface ISettingsHandler {
    /**
     * Gets the supported file formats.
     *
     * @return The formats supported by handler.
     */
    String[] getFormats();

    /**
     * Determines whether the specified content stream is accepted.
     *
     * @param contentStream The content stream.
     *
     * @return Value indicating if this settings handler could handle such kind of stream
     */
    boolean accepts(Object contentStream);

    /**
     * Fills the settings.
     *
     * @param settings The settings.
     */
    void fillSettings(GenericDictionary<String, String> settings);
}
