package com.belvovio.watermark.internal.chart.layout;

/**
 * The values of the bi-level effect (ECMA-376 Part 1, 20.1.8, a:biLevel): the luminance threshold,
 * a percentage.
 */
public interface ImageSize
{
    float getThreshold();
}
