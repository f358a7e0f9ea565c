package com.belvovio.watermark.internal.export;

import com.belvovio.watermark.internal.core.api.imaging.FormatExporter;

/** The exporter the raster format provider makes; it is held by type only. */
class RasterFormatExporter implements FormatExporter {
}
