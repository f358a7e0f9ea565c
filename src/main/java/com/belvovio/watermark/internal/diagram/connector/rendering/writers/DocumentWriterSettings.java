package com.belvovio.watermark.internal.diagram.connector.rendering.writers;

/**
 * How the document writer draws the pages it writes: at 150 dots per inch, as the PDF writer
 * draws them.
 */
public final class DocumentWriterSettings {
    private float resolution = 150.0f;

    /** The dots per inch a page's picture is drawn at. */
    public float getResolution() {
        return resolution;
    }

    public void setResolution(float value) {
        resolution = value;
    }
}
