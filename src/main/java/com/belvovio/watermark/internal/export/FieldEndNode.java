package com.belvovio.watermark.internal.export;

import com.belvovio.watermark.internal.core.api.imaging.FormatExporter;

/** The exporter the vector format provider makes; it is held by type only. */
class FieldEndNode implements FormatExporter {
}
