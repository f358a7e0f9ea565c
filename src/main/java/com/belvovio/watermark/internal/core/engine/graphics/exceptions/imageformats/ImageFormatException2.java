package com.belvovio.watermark.internal.core.engine.graphics.exceptions.imageformats;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.imaging.psd.ResourceBlock;

/**
 * A PSD resource block that cannot be read, with the resource read so far (or null).
 */
public class ImageFormatException2 extends ImageFormatException {
    private final ResourceBlock resource;

    public ImageFormatException2(String message, ResourceBlock resource) {
        super(message);
        this.resource = resource;
    }

    public ImageFormatException2(String message, ResourceBlock resource, Throwable cause) {
        super(message, cause);
        this.resource = resource;
    }

    public ResourceBlock getResource() {
        return this.resource;
    }
}
