package com.belvovio.watermark.internal.svg.path;

import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes.FilterUtils;

/**
 * The painting properties of one element gathered while its style is read (SVG 1.1, 11.3-11.4):
 * fill opacity, the stroke and its dashes, caps and join, and the scale of the current transform
 * that the stroke width is drawn at. -1 marks a value that was not given.
 */
class StrokeState {
    /** The fill-opacity; 0 removes the fill. */
    float opacity = 1f;

    boolean hasStroke;

    FilterUtils strokeColor;

    /** The stroke-opacity; 0 when not given, which leaves the stroke colour as it is. */
    float strokeOpacity;

    float strokeWidth = -1f;

    float[] dashArray = new float[0];

    float dashOffset = -1f;

    int lineCap = -1;

    int lineJoin = -1;

    /** The scale of the current transform (its square root scales the stroke width). */
    float scale = 1f;
}
