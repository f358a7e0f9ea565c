/*
 * Builds TIFF tags for a planar pixel format. All of its state comes from BaseTiffTagBuilder,
 * whose constructor makes a separate copy of the given options for the tags to be built in; this
 * class adds nothing of its own beyond the constructor.
 */
package com.belvovio.watermark.internal.c.a.i.t.tagbuilders;

import com.belvovio.watermark.internal.core.imaging.engine.formats.tiff.Brush;
import com.belvovio.watermark.internal.core.imaging.engine.formats.tiff.ImageInfo;
import com.belvovio.watermark.internal.drawing.graphics.ImageSource;

/**
 * The builder of options of a planar pixel format.
 */
public class PlanarTiffTagBuilder extends BaseTiffTagBuilder {
    public PlanarTiffTagBuilder(ImageSource image, ImageInfo options, Brush brush) {
        // The base constructor keeps the image, options and brush, and puts a new ImageInfo made
        // from the options into the output options.
        super(image, options, brush);
    }
}
