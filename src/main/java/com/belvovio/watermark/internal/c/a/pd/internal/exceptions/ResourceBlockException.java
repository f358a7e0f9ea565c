package com.belvovio.watermark.internal.c.a.pd.internal.exceptions;

import com.belvovio.watermark.internal.c.a.pd.internal.resources.ResourceBlock;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;

/**
 * An image resource block of a Photoshop file that cannot be read, with the block where one was
 * made.
 */
public class ResourceBlockException extends ImageException {
    private final transient ResourceBlock block;

    public ResourceBlockException(String message, ResourceBlock block) {
        super(message);
        this.block = block;
    }

    public ResourceBlockException(String message, ResourceBlock block, Throwable cause) {
        super(message, cause);
        this.block = block;
    }

    public ResourceBlock getBlock() {
        return this.block;
    }
}
