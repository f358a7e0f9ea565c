package com.belvovio.watermark.internal.shaded.engine.pd.internal.sources;

import com.belvovio.watermark.internal.shaded.engine.pd.internal.tiff.TiffDirectory;

/**
 * Gives the directory (the image file directory, TIFF 6.0 section 2) of an image.
 */
public interface ImageDataProvider {
    TiffDirectory getDirectory();
}
