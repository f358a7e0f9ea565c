package com.belvovio.watermark.internal.chart.layout.support.internal.pngcommon;

/**
 * The PNG image that a chunk is read for (PNG, ISO/IEC 15948): each chunk keeps the context it
 * was created with.
 */
public class PngChunkContext
{
}
