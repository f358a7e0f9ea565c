package com.belvovio.watermark.internal.fileformat.metafile;

/**
 * A brush of the device: sets the paint that fills with it.
 */
interface PaintSource {
    /**
     * Makes this the paint of the device's graphics.
     */
    void apply(EmfRenderContext context);
}
