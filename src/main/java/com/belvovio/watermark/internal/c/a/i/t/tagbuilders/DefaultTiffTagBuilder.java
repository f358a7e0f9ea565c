package com.belvovio.watermark.internal.c.a.i.t.tagbuilders;

import com.belvovio.watermark.internal.core.imaging.engine.formats.tiff.Brush;
import com.belvovio.watermark.internal.core.imaging.engine.formats.tiff.ImageInfo;
import com.belvovio.watermark.internal.drawing.graphics.ImageSource;

/**
 * The builder of options whose pixel format needs no tag of its own.
 */
public class DefaultTiffTagBuilder extends BaseTiffTagBuilder {
    public DefaultTiffTagBuilder(ImageSource image, ImageInfo options, Brush brush) {
        super(image, options, brush);
    }
}
