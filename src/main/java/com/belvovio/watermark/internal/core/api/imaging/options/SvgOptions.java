package com.belvovio.watermark.internal.core.api.imaging.options;

/** The options of an export to SVG: the page a vector picture is drawn on, and whether text goes as shapes (not by default). */
public class SvgOptions extends VectorFormatOptions implements com.belvovio.watermark.internal.thirdparty.drawing.graphics.options.TextShapesOptions {
    private com.belvovio.watermark.internal.drawing.graphics.imaging.options.PageOptions vectorRasterizationOptions;
    private boolean textAsShapes;

    public com.belvovio.watermark.internal.drawing.graphics.imaging.options.PageOptions getVectorRasterizationOptions() {
        return vectorRasterizationOptions;
    }

    public void setVectorRasterizationOptions(com.belvovio.watermark.internal.drawing.graphics.imaging.options.PageOptions value) {
        vectorRasterizationOptions = value;
    }

    public boolean getTextAsShapes() {
        return textAsShapes;
    }

    public void setTextAsShapes(boolean value) {
        textAsShapes = value;
    }
}
