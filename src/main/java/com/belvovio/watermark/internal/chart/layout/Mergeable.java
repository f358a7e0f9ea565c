package com.belvovio.watermark.internal.chart.layout;

/**
 * A text frame format that can be merged with another of its kind; its callers only pass it and
 * compare it by type.
 */
interface Mergeable
{
}
