package com.belvovio.watermark.internal.diagram.connector;

/**
 * A shape's gradient fill (MS-VSDX): its direction (FillGradientDir: 0 linear, the others radial
 * or from a corner or the centre, by number) and its stops, the rows of its Fill Gradient section.
 */
class GradientFill {
    private final FormulaValue type = new FormulaValue(0);
    private final GradientStops stops;

    GradientFill(GradientStops stops) {
        this.stops = stops == null ? new GradientStops() : stops;
    }

    /** FillGradientDir. */
    FormulaValue getType() {
        return type;
    }

    GradientStops getStops() {
        return stops;
    }
}
