package com.belvovio.watermark.internal.drawing.graphics.imaging.impl.dngsources;

import com.belvovio.watermark.internal.core.graphics.imaging.impl.loaders.DngDataLoader;
import com.belvovio.watermark.internal.drawing.graphics.imaging.fileformats.dng.DngImage;

/** The pixel source of a loaded DNG image: its areas decoded tile by tile from the image's stream. */
public class DngPixelSource extends DngDataLoader {
    public DngPixelSource(DngImage image) {
        super(image);
    }
}
