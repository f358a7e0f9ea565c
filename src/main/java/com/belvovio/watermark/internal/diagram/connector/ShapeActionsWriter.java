package com.belvovio.watermark.internal.diagram.connector;

/**
 * Writes a shape's Image Properties cells (MS-VSDX) as Cell elements of the Shape, under the
 * name `ShapeWriter` gives the writer; default cells are not written.
 */
class ShapeActionsWriter {
    private final ImageProps image;
    private final FormatType18 writer;

    ShapeActionsWriter(ImageProps image, FormatType18 writer) {
        this.image = image;
        this.writer = writer;
    }

    void write() throws Exception {
        writer.writeValue("Gamma", image.getGamma());
        writer.writeValue("Contrast", image.getContrast());
        writer.writeValue("Brightness", image.getBrightness());
        writer.writeValue("Sharpen", image.getSharpen());
        writer.writeValue("Blur", image.getBlur());
        writer.writeValue("Denoise", image.getDenoise());
        writer.writeValue("Transparency", image.getTransparency());
    }
}
