package com.belvovio.watermark.internal.core.api.imaging.options;

import com.belvovio.watermark.internal.core.api.imaging.BulletFormat;

/** The options of an export to a raster format; its callers test for it by type only. */
public class RasterFormatOptions extends BulletFormat {
}
