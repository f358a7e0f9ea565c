package com.belvovio.watermark.internal.core.engine.pdf.internal.renderers;

/**
 * A renderer of the area tree of a formatting-object document into an output format.
 */
public abstract class Renderer {
    /**
     * The MIME type of the output this renderer makes.
     */
    public abstract String getMimeType();
}
