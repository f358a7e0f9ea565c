package com.belvovio.watermark.internal.chart.layout;

/**
 * A live effect that leaves an image as it is.
 */
interface ImageStream
{
}
