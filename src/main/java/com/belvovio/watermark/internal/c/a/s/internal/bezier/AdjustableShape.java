package com.belvovio.watermark.internal.c.a.s.internal.bezier;

/**
 * Shape outlined by two cubic curves whose offset is set by the "adj" adjustment.
 */
public class AdjustableShape extends PresetShape {
    /**
     * @return The shape type.
     */
    @Override
    public int getShapeType() {
        return 18;
    }

    /**
     * Creates a copy of this shape with the same adjustment value.
     *
     * @return A copy of this shape.
     */
    @Override
    public Alignment copy() {
        AdjustableShape shape = new AdjustableShape();
        shape.getAdjustments().setValue("adj", this.getAdjustments().getValue("adj"));
        return shape;
    }

    /**
     * Creates the path that outlines the shape.
     *
     * @return The path that outlines the shape.
     */
    @Override
    public ShapePath buildPath() {
        // Guide formulas as in DrawingML preset geometry: adj, limited to 0..56338, is in 1/100000
        // of the frame height. The default 45977 with height 1000 gives 459.77. The upper curve's
        // controls then sit at y 344.83 and 574.71, and it ends at (width, 459.77).
        double adjHeight = pin(0d, getAdjustments().getValue("adj"), 56338d);
        adjHeight = mulDiv(adjHeight, getFrame().getBounds().getHeight(), 100000d);
        double threeQuarters = mulDiv(adjHeight, 3d, 4d);
        double fiveQuarters = mulDiv(adjHeight, 5d, 4d);
        double threeEighths = mulDiv(adjHeight, 3d, 8d);
        double oneEighth = mulDiv(adjHeight, 1d, 8d);
        // The lower curve ends at height - 3/8 adj (827.59 in the example) on both sides. Both of
        // its controls sit at height + 1/8 adj (1057.47), below the frame.
        double lowerEnd = addSub(getFrame().getBounds().getHeight(), 0d, threeEighths);
        double lowerControl = addSub(oneEighth, getFrame().getBounds().getHeight(), 0d);
        double upperEndY = addSub(0d, adjHeight, 0d);
        double upperControl1Y = addSub(0d, threeQuarters, 0d);
        double upperControl2Y = addSub(0d, fiveQuarters, 0d);
        addSub(0d, threeEighths, 0d);
        addSub(0d, oneEighth, 0d);
        double lowerEndY = addSub(0d, lowerEnd, 0d);
        double lowerControlY = addSub(0d, lowerControl, 0d);
        // Controls sit at one and two thirds of the width.
        double control1X = addSub(0d, getFrame().getBounds().getWidth() / 3d, 0d);
        double control2X = addSub(getFrame().getBounds().getWidth(), 0d, getFrame().getBounds().getWidth() / 3d);
        double width = getFrame().getBounds().getWidth();
        double height = getFrame().getBounds().getHeight();
        ShapePath p = new ShapePath(width, height, 0, false, true);
        p.startFigure();
        p.moveTo(0d, 0d);
        p.cubicTo(new Point2(control1X, upperControl1Y), new Point2(control2X, upperControl2Y), new Point2(getFrame().getBounds().getWidth(), upperEndY));
        // A second startFigure keeps the two curves as separate open figures.
        p.startFigure();
        p.moveTo(0d, lowerEndY);
        p.cubicTo(new Point2(control1X, lowerControlY), new Point2(control2X, lowerControlY), new Point2(getFrame().getBounds().getWidth(), lowerEndY));
        return p;
    }

    /**
     * Set the default values of the adjustments.
     *
     * @param adj The AdjustmentSet.AdjustmentBuilder that holds
     *            the adjustments of the shape.
     */
    @Override
    protected void setDefaultAdjustments(AdjustmentSet.AdjustmentBuilder adj) {
        adj.setValue("adj", 45977d);
    }

    /**
     * @return A new shape that is a copy of this instance.
     */
    @Override
    public Object cloneT() {
        return copy();
    }

}
