package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * A gradient fill of a DrawingML shape (ECMA-376 part 1, 20.1.8.33 gradFill): its stops (gsLst,
 * each a position from 0 to 1 and a colour) and how it runs: along a line (lin) or out from a path
 * (path).
 */
final class DmlGradientFill extends Fill {
    private ArrayList<GradientStop> stops = new ArrayList<GradientStop>();
    private LinearShade linearShade;
    private PathShade pathShade;

    @Override
    int getFillType() {
        return 0;
    }

    ArrayList<GradientStop> getStops() {
        return stops;
    }

    /** The line the gradient runs along (null where it runs from a path). */
    LinearShade getLinearShade() {
        return linearShade;
    }

    void setLinearShade(LinearShade value) {
        linearShade = value;
    }

    /** The path the gradient runs out from (null where it runs along a line). */
    PathShade getPathShade() {
        return pathShade;
    }

    void setPathShade(PathShade value) {
        pathShade = value;
    }

    @Override
    Fill deepCopy() {
        DmlGradientFill copy = (DmlGradientFill) super.deepCopy();
        copy.stops = new ArrayList<GradientStop>(stops);
        return copy;
    }
}
