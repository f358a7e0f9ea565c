package com.belvovio.watermark.internal.core.api.imaging;

/** An exporter an export provider makes; its callers hold it by type only. */
public interface FormatExporter {
}
