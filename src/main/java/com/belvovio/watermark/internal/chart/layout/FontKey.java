package com.belvovio.watermark.internal.chart.layout;

/**
 * The key of a font in the export context's font map ({@code PresentationExportContext.getFontMap()}),
 * which its callers only name as the map's key type.
 */
final class FontKey {
}
