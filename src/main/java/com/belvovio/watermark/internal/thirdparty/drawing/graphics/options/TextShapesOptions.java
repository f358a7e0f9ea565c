package com.belvovio.watermark.internal.thirdparty.drawing.graphics.options;

import com.belvovio.watermark.internal.drawing.graphics.imaging.options.PageOptions;

/** The options of a vector export to SVG: the page the picture is drawn on, and whether text goes as shapes. */
public interface TextShapesOptions {
    boolean getTextAsShapes();

    PageOptions getVectorRasterizationOptions();
}
