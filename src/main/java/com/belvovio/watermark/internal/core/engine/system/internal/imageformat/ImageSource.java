package com.belvovio.watermark.internal.core.engine.system.internal.imageformat;

import com.belvovio.watermark.internal.core.engine.system.internal.imaging.ImageDataReader;

/**
 * Where the data of an image object is read from: by default the image bytes handed with it.
 */
public interface ImageSource {

    /**
     * Whether the image is read from a stream of its own instead of the bytes handed with it.
     */
    default boolean isStreamAvailable() {
        return false;
    }

    /**
     * Opens a reader over the image.
     */
    default ImageDataReader openStream(byte[] data) {
        return new ImageDataReader(data);
    }
}
