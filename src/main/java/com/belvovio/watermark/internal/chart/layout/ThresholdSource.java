package com.belvovio.watermark.internal.chart.layout;

/**
 * The values of the alpha bi-level effect (ECMA-376 Part 1, 20.1.8, a:alphaBiLevel): the alpha
 * threshold, a percentage.
 */
interface ThresholdSource
{
    float getThreshold();
}
