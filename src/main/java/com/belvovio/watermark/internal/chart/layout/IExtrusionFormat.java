package com.belvovio.watermark.internal.chart.layout;

/**
 * The type ExtrusionFormat implements. Its one user casts to it only to reach ExtrusionFormat again, so it
 * declares no members.
 */
public interface IExtrusionFormat {
}
