package com.belvovio.watermark.internal.chart.layout;

/**
 * The type BevelFormat implements. Its one user casts to it only to reach BevelFormat again, so it
 * declares no members.
 */
public interface IBevelFormat {
}
