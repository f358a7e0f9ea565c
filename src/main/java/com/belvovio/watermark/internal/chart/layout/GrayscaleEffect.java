package com.belvovio.watermark.internal.chart.layout;

/**
 * The grayscale effect of a blip (a:grayscl, ECMA-376 Part 1, 20.1.8.34): every colour is replaced by
 * its gray of the same luminance.
 */
interface GrayscaleEffect
{
}
