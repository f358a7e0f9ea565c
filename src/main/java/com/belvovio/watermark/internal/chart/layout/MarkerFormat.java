package com.belvovio.watermark.internal.chart.layout;

/**
 * The marker of a trendline (c:marker, ECMA-376 Part 1, 21.2.2), as the trendline makes it for
 * itself; its callers only pass it on.
 */
class MarkerFormat implements IMarkerFormat
{
    /** The trendline the marker belongs to. */
    private final Composer owner;

    MarkerFormat(Composer owner)
    {
        this.owner = owner;
    }
}
