package com.belvovio.watermark.internal.rtf.writer;

/**
 * The marker of a series or a point (ECMA-376 part 1, 21.2.2.106 marker).
 */
class Marker {

    private final MarkerStyle markerProperties = new MarkerStyle();

    /** The marker's properties: 0 symbol, 1 size, 2 spPr, 3 extLst. */
    MarkerStyle getMarkerProperties() {
        return markerProperties;
    }
}
