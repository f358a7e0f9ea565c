package com.belvovio.watermark.internal.c.a.i.t.tagbuilders;

import com.belvovio.watermark.internal.core.imaging.engine.formats.tiff.Brush;
import com.belvovio.watermark.internal.core.imaging.engine.formats.tiff.ImageInfo;
import com.belvovio.watermark.internal.drawing.graphics.ImageSource;

/**
 * A tag builder with options of its own to build tags in: they start as a copy of the options
 * given, and a handler sets a value there and takes the tag it made.
 */
public class BaseTiffTagBuilder extends TiffTagBuilder {
    private final ImageInfo outputOptions;

    public BaseTiffTagBuilder(ImageSource image, ImageInfo options, Brush brush) {
        super(image, options, brush);
        this.outputOptions = new ImageInfo(options);
    }

    public ImageInfo getOutputOptions() {
        return outputOptions;
    }
}
