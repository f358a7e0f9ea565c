package com.belvovio.watermark.internal.chart.layout;

/**
 * The bi-level effect of a blip (a:biLevel, ECMA-376 Part 1, 20.1.8.11): pixels whose luminance is at or
 * above the threshold become white, the others black.
 */
interface BiLevelEffect
{
}
