package com.belvovio.watermark.internal.core.api.imaging.fileformat.metafile;

import com.belvovio.watermark.internal.drawing.graphics.Image2;

/**
 * A metafile image (EMF or WMF, a vector image).
 */
public abstract class MetafileImage extends Image2 {
}
