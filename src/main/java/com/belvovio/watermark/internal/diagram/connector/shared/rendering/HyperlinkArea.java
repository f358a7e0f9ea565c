package com.belvovio.watermark.internal.diagram.connector.shared.rendering;

import com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.geometry.RectF;

/**
 * An area of a drawn page that links to an address (a shape's hyperlink: its address, with
 * "?" and the sub-address where it has one).
 */
public class HyperlinkArea {
    private final RectF bounds;
    private final String address;

    public HyperlinkArea(RectF bounds, String address) {
        this.bounds = bounds;
        this.address = address;
    }
}
