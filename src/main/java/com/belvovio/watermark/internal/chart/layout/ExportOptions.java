package com.belvovio.watermark.internal.chart.layout;

/**
 * The options a presentation is saved to its zip package with, as the package writer
 * ({@code PresentationZipWriter.writePresentationToZipFile}) takes them and hands them on as the
 * save's options; its callers name it only in that signature.
 */
public class ExportOptions extends SlideShowOptionsBase {
}
