package com.belvovio.watermark.internal.chart.layout;

/**
 * The alpha bi-level effect of a blip (a:alphaBiLevel, ECMA-376 Part 1, 20.1.8.1): alpha at or above the
 * threshold becomes fully opaque, below it fully transparent.
 */
interface AlphaBiLevelEffect
{
    /** The threshold (@thresh), percent. */
    float getThreshold();
}
