package com.belvovio.watermark.internal.engine.drawing.graphics.tools.imaging;

import com.belvovio.watermark.internal.imaging.psd.ResourceBlock;

/**
 * Builds the image resource of one resource ID of a Photoshop file (the image resource blocks of
 * the Photoshop file format) from the resource's data bytes.
 */
public interface ResourceLoader
{
    /**
     * The resource read from its data bytes.
     */
    ResourceBlock load( byte[] dataBytes );
}
