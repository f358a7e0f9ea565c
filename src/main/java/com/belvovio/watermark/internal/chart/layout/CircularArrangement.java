package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.openxml.markup.Ellipse;
import com.belvovio.watermark.internal.openxml.markup.Offset;
import com.belvovio.watermark.internal.c.a.s.internal.bezier.Point2;
import com.belvovio.watermark.internal.openxml.markup.Vector;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.chart.layout.internal.types.ObjectFactory;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.drawing.Size;

class CircularArrangement extends LayoutBase {
    static {
        // Factories are registered with TypeUtils so that Ellipse and Point2 instances can be
        // created by type, as the typed array creation below relies on.
        ObjectFactory onCreateEllipse = new ObjectFactory() {

    	    public Ellipse newEllipse() {
    	        return new Ellipse();
    	    }

    	    @Override
    	    public Object create() { return newEllipse(); }
    	};

        TypeUtils.registerFactory(Ellipse.class, onCreateEllipse);
        
        ObjectFactory onCreatePoint2 = new ObjectFactory() {

    	    public Point2 newPoint2() {
    	        return new Point2();
    	    }

    	    @Override
    	    public Object create() { return newPoint2(); }
    	};
    	
        TypeUtils.registerFactory(Point2.class, onCreatePoint2);
    }

    /** 
     Determines whether the layout manager performs node arranging operations.

     @return Boolean value
    */
    @Override
    public boolean isArrangeable() {
        return true;
    }

    /** 
     Scales the spacing values (29 and 30) of the specified layout node.

     @param node  Layout node.
     @param value The scale factor.
    */
    @Override
    public void setAngle(LayoutNode node, double value) {
        node.scaleValues(value, 29, 30);
    }

    /*
        Performs arrangement of the layout node which contains this layout rule.

        @param parent The parent node to arrange.
        @return True in case of success, false otherwise.
        */
    @Override
    public boolean arrange(LayoutNode parent) {
        // Get the working copies of arrangement options and children nodes
        ArrangeOptions options = getOptions();
        ResizableList<LayoutNode> children = parent.getFlexibleChildren();

        // Prepare auxiliary values
        final int count = children.size();
        // No flexible children means nothing to place; this counts as success and changes nothing.
        if (count == 0) {
            return true;
        }

        // A zero sweep is treated as a full circle.
        final double sweepAngle = options.getSweepAngle() == 0 ? 360 : options.getSweepAngle();
        // A negative start is shifted once by 360, so -30 becomes 330.
        final double startAngle = (options.getStartAngle() < 0) ? 360 + options.getStartAngle() : options.getStartAngle();
        final double maxWidth = parent.getValue(61);
        final double maxHeight = parent.getValue(15);

        // Create the arcSpacing object
        final ArcSpacing arc = new ArcSpacing(maxWidth, maxHeight, startAngle, sweepAngle, options.isClosed());

        double radius = arc.getScale();
        final double spacing0 = parent.getValue(29);

        // Calculate the angle of each child node on the arc
        double[] spacingRef = {0};
        double[] angleDelta = arc.distribute(count, options.isClosed(), spacingRef);
        double spacing = spacingRef[0];

        double[] spacings = new double[count];
        Ellipse[] bounds = (Ellipse[]) ArrayUtil.toTypedArray(ArrayUtil.newArray(TypeUtils.typeOf(Ellipse.class), count));

        boolean allRound = true;
        for (int i = 0; i < count; i++) {
            LayoutNode child = children.get_Item(i);
            // Shape type 35 marks a round shape
            allRound &= child.getStyle().getShape() != null && (child.getStyle().getShape().getShapeType() == 35);
            // Each child may override spacing value 29; otherwise the parent's value applies.
            spacings[i] = child.hasBaseValue(29) ? child.getValue(29) : spacing0;

            Size size = getNodeSize(child).copy();
            bounds[i] = new Ellipse(pointOnCircle(angleDelta[i]).copy(), radius, size.getWidth(), size.getHeight());
        }

        if (options.isClosed()) {
            LayoutNode close = children.get_Item(0);
            // On a closed arc, child 0 uses value 30 instead of 29, taken from the child when it
            // has it and otherwise from the parent.
            spacings[0] = close.hasBaseValue(30) ? close.getValue(30) : parent.getValue(30);
        }

        // Ensure that all children fit the specified borders and honor their spacings simultaneously
        if (count > 1) {
            // Grow the radius while the children overlap, shrink it otherwise
            boolean overlap = hasOverlap(bounds, spacings, allRound);
            // The radius moves by 2% per step, for example 100, then 102, then 104.04 while the
            // children still overlap.
            radius *= overlap ? 1.02 : 0.98;
            // The loop also ends when exceedsLimit no longer reports the ratio of the collected
            // bounds, or when the radius has shrunk to almost zero.
            while (radius > 0.00001) {
                Ellipse parentBound = new Ellipse(ArrayUtil.collectBounds(bounds));
                double ratio = remainingRatio(parentBound, maxWidth, maxHeight);
                if (!exceedsLimit(ratio)) { break; }

                // Recalculate the occupied area
                for (int i = 0; i < count; i++) {
                    Size size = getNodeSize(children.get_Item(i)).copy();
                    bounds[i] = new Ellipse(pointOnCircle(angleDelta[i]).copy(), radius, size.getWidth(), size.getHeight());
                }

                // Check if more iterations are needed
                boolean newOverlap = hasOverlap(bounds, spacings, allRound);
                // Iteration stops once the overlap state flips, so the radius ends just past the
                // boundary between overlapping and separated children.
                if (newOverlap != overlap) { break; }
                radius *= newOverlap ? 1.02 : 0.98;
            }
        }

        Ellipse occupied = new Ellipse(ArrayUtil.collectBounds(bounds));
        ShapeNode style = parent.getStyle();
        style.setExplicitLeft(occupied.getWidth());
        style.setExplicitTop(occupied.getHeight());

        // This offset moves every bound so that the top-left of the occupied area sits at the
        // origin.
        Vector offsetRef = new Vector(-occupied.getX(), -occupied.getY());
        // The ratio is never above 1. An occupied width of 200 against a maximum of 100, with a
        // height of 50 against 100, gives min(0.5, 1) = 0.5.
        double parentRatio = MathUtils.minDouble(1, remainingRatio(occupied.copy(), maxWidth, maxHeight));

        for (int i = 0; i < count; i++) {
            LayoutNode child = children.get_Item(i);
            ShapeNode childStyle = child.getStyle();

            double dx = bounds[i].getX() - childStyle.getOrigin().getX() + offsetRef.getX();
            double dy = bounds[i].getY() - childStyle.getOrigin().getY() + offsetRef.getY();

            // The child angle is its position angle plus 90, wrapped into [0;360).
            if (options.isRotating()) { childStyle.setAngle(normalizeAngle(angleDelta[i] + 90, false)); }
            childStyle.translate(dx, dy);

            child.setValue(61, childStyle.getEffectiveLeft() * parentRatio);
            child.setValue(15, childStyle.getEffectiveTop() * parentRatio);

            // chRatio compares all children with the flexible ones, for example 6 children of
            // which 3 are flexible gives 2.
            positionNode(child, angleDelta[i], spacing, radius, offsetRef.copy(), parent.getChildren().size() / (double) count);
        }

        // Center the layout rectangles within the computed bounds
        for (int i = 0; i < count; i++) {
            LayoutNode child = children.get_Item(i);

            Ellipse rect1 = bounds[i].copy();
            Ellipse rect2 = child.getStyle().getLayoutRect().copy();

            double dx = rect1.getWidth() - rect2.getWidth();
            double dy = rect1.getHeight() - rect2.getHeight();

            // The child is shifted by half the size difference so that its layout rect is centered
            // in its computed bound.
            if ((dx != 0) || (dy != 0)) { child.getStyle().translate(dx / 2, dy / 2); }
        }

        style.fitToContent();
        // When the ratio still exceeds the limit, the parent spacings 29 and 30 are shrunk by that
        // ratio and flushed, and the arrangement reports failure.
        if (exceedsLimit(parentRatio)) {
            parent.scaleValues(parentRatio, 29, 30);
            parent.flushPending();
            return false;
        }

        applyMargins(parent, options.getMarginX(), options.getMarginY());

        parent.setValue(12, radius * 2);
        Point2 parentCenter = children.get_Item(0).getStyle().getLayoutRect().getCenter().copy();
        Vector childCenter = pointOnCircle(angleDelta[0]).copy();
        // The circle origin is worked back from child 0: its center minus its unit direction times
        // the radius. On a closed arc that direction is zero, so the origin is child 0's center.
        Point2 origin = new Point2(parentCenter.getX() - childCenter.getX() * radius, parentCenter.getY() - childCenter.getY() * radius);

        parent.getStyle().setCachedValue(6, origin.getX());
        parent.getStyle().setCachedValue(7, origin.getY());

        return true;
    }

    /** 
     Calculates the offset from the node layout rectangle center to the node children centers origin point.
     Falls back to the base offset when the cached offset has zero length.

     @param node The layout node.
     @return A Vector representing the offset value.
    */
    @Override
    public Vector getOffset(LayoutNode node) {
        ShapeNode style = node.getStyle();
        Vector offset = new Vector(style.getCachedValue(2), style.getCachedValue(3));

        // A zero-length cached offset falls back to the base offset, as happens when positionNode
        // stored nothing.
        if (offset.getLength() == 0) {
            return super.getOffset(node);
        } else {
            return offset;
        }
    }

    /** 
     Caches the child node offset (values 2 and 3) when the node's layout defines a radius scale
     or an angular offset.

     @param node       The child layout node to position.
     @param angle      The angle to the specified node.
     @param angleDelta The angle step between nodes.
     @param radius     The length of circular path radius.
     @param offset     Path offset.
     @param chRatio    The ratio of all children to arranged children.
    */
    private void positionNode(LayoutNode node, double angle, double angleDelta, double radius, Vector offset, double chRatio) {
        ShapeNode style = node.getStyle();
        int scale = node.getNodeData().getLayout().getScaleValue();
        int offsetVal = node.getNodeData().getLayout().getOffsetValue();

        // Without a scale or offset value, cached values 2 and 3 are left as they are.
        if (scale != 0 || offsetVal != 0) {
            Size size = getNodeSize(node).copy();
            // Scale and offset are in units of 1/100000. A scale of 50000 halves the radius, and
            // an offset of 25000 with a 90 step and chRatio 1 adds 22.5 degrees.
            double adjRadius = (scale != 0) ? radius * (scale / 100000.0) : radius;
            if (offsetVal != 0) {
                angle = angle + angleDelta * ((offsetVal / 100000.0) / chRatio);
            }

            Ellipse childRect = new Ellipse(pointOnCircle(angle).copy(), adjRadius, size.getWidth(), size.getHeight());
            node.getStyle().setCachedValue(2, childRect.getX() + offset.getX() - style.getOrigin().getX());
            node.getStyle().setCachedValue(3, childRect.getY() + offset.getY() - style.getOrigin().getY());
        }
    }

    /** 
     Indicates whether two bounds may be located too closer to each other.

     @param bounds   Bounds of elements to check
     @param spacings Corresponding spacing values
     @param allRound True when all elements are round shapes
     @return Boolean value
    */
    private boolean hasOverlap(Ellipse[] bounds, double[] spacings, boolean allRound) {
        boolean closed = getOptions().isClosed();
        if (closed) {
            // On a closed arc, child 0 is checked against every other child with its own spacing.
            // The pairwise loop below then skips index 0 and checks each ordered pair with the
            // spacing of i.
            double spacing0 = spacings[0];
            Ellipse rect1 = bounds[0].copy();

            for (int i = 1; i < bounds.length; i++) {
                Ellipse rect2 = bounds[i].copy();

                boolean overlap = allRound ? isWithinClearance(rect1.copy(), rect2.copy(), spacing0) :
                        isWithinClearanceBounded(rect1.copy(), rect2.copy(), spacing0);

                if (overlap) { return true; }
            }
        }

        for (int i = (closed ? 1 : 0); i < bounds.length; i++) {
            Ellipse rect1 = bounds[i].copy();

            for (int j = (closed ? 1 : 0); j < bounds.length; j++) {
                Ellipse rect2 = bounds[j].copy();
                if (j == i) { continue; }

                boolean overlap = allRound ? isWithinClearance(rect1.copy(), rect2.copy(), spacings[i]) :
                        isWithinClearanceBounded(rect1.copy(), rect2.copy(), spacings[i]);

                if (overlap) { return true; }
            }
        }

        return false;
    }

    /** 
     Indicates whether two bounds intersect considering the spacing parameter.

     @param first   The 1st bound to check
     @param second  The 2nd bound to check
     @param spacing Corresponding spacing value
     @return Boolean value
    */
    private static boolean isWithinClearance(Ellipse first, Ellipse second, double spacing) {
        // && binds tighter than ||, so center distance is used when both bounds are circular, or
        // whenever the spacing is negative.
        if (first.getWidth() == first.getHeight() && second.getWidth() == second.getHeight() || spacing < 0) {
            double dist = clearanceBetween(first.getCenter().copy(), (MathUtils.maxDouble(first.getWidth(), first.getHeight()) / 2), second.getCenter().copy(), (MathUtils.maxDouble(second.getWidth(), second.getHeight()) / 2));
            
            return (dist - spacing < 0);
        } else {
            return isWithinClearanceSampled(first.copy(), second.copy(), spacing);
        }
    }

    /** 
     Advanced algorithm to determine whether two bounds intersect considering the spacing parameter.

     @param first   The 1st bound to check
     @param second  The 2nd bound to check
     @param spacing Corresponding spacing value
     @return Boolean value
    */
    private static boolean isWithinClearanceSampled(Ellipse first, Ellipse second, double spacing) {
        double dist = Double.MAX_VALUE;
        // Both bounds are halved before sampling.
        first.scaled(0.5).copyTo(first);
        second.scaled(0.5).copyTo(second);

        // The second bound is sampled at 360 points one degree apart. Any point inside the first
        // bound counts as overlap at once; otherwise the smallest distance found is compared with
        // the spacing.
        for (int j = 0; j < 360; j++) {
            // One degree in radians
            double angle = j * 0.017453292519943295;

            double x1 = second.getWidth() * MathUtils.cos(angle);
            double y1 = second.getHeight() * MathUtils.sin(angle);
            Point2 point = new Point2(x1 + second.getCenter().getX(), y1 + second.getCenter().getY());
            
            if (GeometryHelper.isPointInsideEllipse(first.copy(), point.copy())) { return true; }

            Point2 intersection = new Point2();
            Point2[] intersectionRef = {intersection};
            double distance = GeometryHelper.intersectEllipseWithSegment(new Size(first.getWidth(), first.getHeight()), new Point2(point.getX() - first.getCenter().getX(), point.getY() - first.getCenter().getY()), intersectionRef);
            
            intersectionRef[0].copyTo(intersection);
            if (distance < dist) { dist = distance; }
        }

        return dist < spacing;
    }

    /** 
     Adjusted algorithm to determine whether two bounds intersect considering the spacing parameter.

     @param first   The 1st bound to check
     @param second  The 2nd bound to check
     @param spacing Corresponding spacing value
     @return Boolean value
    */
    private static boolean isWithinClearanceBounded(Ellipse first, Ellipse second, double spacing) {
        double threshold = MathUtils.maxDouble(MathUtils.maxDouble(first.getWidth(), first.getHeight()), MathUtils.maxDouble(second.getWidth(), second.getHeight())) / 2;

        // A spacing larger than half the biggest dimension of either bound is left to the sampled
        // check.
        if (threshold < spacing) { return isWithinClearanceSampled(first.copy(), second.copy(), spacing); }

        if (spacing >= 0) {
            Ellipse fullBound = Ellipse.unionOf(first, second).copy();
            // A zero width or height of the combined bound leads to the corner distance test,
            // which only applies to a positive spacing. Any other result counts as overlap.
            if ((fullBound.getWidth() == 0) || (fullBound.getHeight() == 0)) {
                if ((spacing > 0) && (minDistance(first.copy(), second.copy()) <= spacing)) { return true; }
            } else {
                return true;
            }
        } else {
            // With a negative spacing, the first bound is inflated by that spacing before it is
            // combined with the second.
            Ellipse fullBound = Ellipse.unionOf(first.inflated(spacing), second).copy();
            if ((fullBound.getWidth() != 0) && (fullBound.getHeight() != 0)) {
                return true;
            }
        }

        return false;
    }

    /** 
     Calculates the size of the specified node.

     @param node The node to process.
     @return The node size.
    */
    private static Size getNodeSize(LayoutNode node) {
        double empty = GeometryHelper.convertFrom127Scale(100.0);
        // A paragraph list node with zero width3 or height3 gets a fixed placeholder size
        // converted from 100 on the 127 scale.
        double width = (node.getStyle().getWidth3() == 0 && TypeUtils.isInstanceOf(node.getLayoutRule(), ParagraphListLayout.class)) ? empty : node.getStyle().getEffectiveLeft();
        double height = (node.getStyle().getHeight3() == 0 && TypeUtils.isInstanceOf(node.getLayoutRule(), ParagraphListLayout.class)) ? empty : node.getStyle().getEffectiveTop();

        return new Size(width, height);
    }

    /** 
     Calculates the distance between two points minus the radii of their circular bounds.

     @param center1 The first center.
     @param r1      The first radius.
     @param center2 The second center.
     @param r2      The second radius.
     @return A double value.
    */
    private static double clearanceBetween(Point2 center1, double r1, Point2 center2, double r2) {
        return GeometryHelper.distance(center1.copy(), center2.copy()) - (r1 + r2);
    }

    /** 
     Calculates the minimum distance between two rectangular nodes.

     @param first  The first rectangle
     @param second The second rectangle
     @return A double value.
    */
    private static double minDistance(Ellipse first, Ellipse second) {
        Point2[] p1 = first.getCorners();
        Point2[] p2 = second.getCorners();
        double dist = Double.MAX_VALUE;
        
        // First, iterate through corners to find the shortest outgoing segments
        Ellipse segment = new Ellipse();
        for (Point2 pt1 : p1) {
            for (Point2 pt2 : p2) {
                Ellipse temp = new Ellipse(pt1.copy(), pt2.copy());
                
                // Keeps the shortest corner-to-corner segment as the starting minimum.
                if (dist > temp.getLength()) {
                    dist = temp.getLength();
                    temp.copyTo(segment);
                }
            }
        }

        // Second, iterate through all the points of each shape and perform the shortest distance check between these points and the second shape's rays
        for (Point2 pt2 : p2) {
            double intersection = distanceToSegments(second.copy(), pt2.copy(), p1);

            if (intersection < dist) { dist = intersection; }
        }

        return dist;
    }

    /** 
     Calculates the minimum distance from the specified Point2 to the specified bounds or segment's borders.

     @param element The element to which the distance has to be calculated.
     @param point   The point to check.
     @param corners Corners of element or segment to calculate distance to.
     @return A double value.
    */
    private static double distanceToSegments(Ellipse element, Point2 point, Point2[] corners) {
        // First, get each of the bounds's rays and positions them to the current Point2
        ResizableList<Offset> rays = element.getPointOffsets(point.getX(), point.getY());
        Point2[] rayPts = (Point2[]) ArrayUtil.toTypedArray(ArrayUtil.newArray(TypeUtils.typeOf(Point2.class), rays.size()));
        
        for (int i = 0; i < rays.size(); i++) {
            rayPts[i] = new Point2(point.getX() + rays.get_Item(i).getX(), point.getY() + rays.get_Item(i).getY());
        }

        double dist = Double.MAX_VALUE;
        Point2 prevCorner = corners[0].copy();

        // Running to corners.length inclusive wraps back to corner 0, so the closing edge is
        // tested too.
        for (int i = 1; i <= corners.length; i++) {
            Point2 corner = (i < corners.length ? corners[i] : corners[0]).copy();

            for (Point2 pt1 : rayPts) {
                Point2 intersection = new Point2();
                Point2[] intersectionRef = {intersection};
                // Only intersections for which intersectSegments returns 1 are measured.
                boolean tInRange = GeometryHelper.intersectSegments(corner.copy(), prevCorner.copy(), point.copy(), pt1.copy(), intersectionRef) == 1;
                
                intersectionRef[0].copyTo(intersection);
                if (!tInRange) { continue; }

                double distance = GeometryHelper.distance(point.copy(), intersection.copy());
                if (distance < dist) { dist = distance; }
            }

            corner.copyTo(prevCorner);
        }

        return dist;
    }

    /** 
     Calculates the ratio of the specified bounds and max width and height to check.

     @param bounds    Bounds to compare.
     @param maxWidth  Maximum width of the bounds to check.
     @param maxHeight Maximum height of the bounds to check.
     @return Ratio of the bound to max size.
    */
    private static double remainingRatio(Ellipse bounds, double maxWidth, double maxHeight) {
        // Each axis ratio is capped at 1. A maximum width of 300 against a bound width of 400
        // gives 0.75.
        return MathUtils.minDouble(MathUtils.minDouble(1, maxWidth / bounds.getWidth()), MathUtils.minDouble(1, maxHeight / bounds.getHeight()));
    }

    /** 
     Converts an angle in degrees to an angle in range [0;2*PI) radians.

     @param angle The angle in degrees
     @return The angle in radians
    */
    private static double toRadians(double angle) {
        return normalizeAngle(angle, false) * 0.017453292519943295;
    }

    /** 
     Translates the specified angle into the corresponding form which will be always equal or greater than zero.

     @param angle       Angle in degrees to process.
     @param normalized  True to skip reducing the angle modulo 360.
     @return The normalized angle
    */
    private static double normalizeAngle(double angle, boolean normalized) {
        if (!normalized) {
            // Java's % keeps the sign, so -30 stays -30 here and becomes 330 below, while 725
            // becomes 5.
            angle %= 360;
        }

        // With normalized set, only a negative angle is shifted, and only once by 360.
        return (angle < 0) ? 360 + angle : angle;
    }

    /** 
     Calculates the position of the point on circle specified by angle.

     @param angleDegree The position on circle to calculate.
     @return The point of path at specified angle.
    */
    private static Vector pointOnCircle(double angleDegree) {
        // NaN marks the closed arc's first slot and yields a zero vector.
        if (DoubleHelper.isNaN(angleDegree)) {
            return new Vector();
        }

        double angleRad = toRadians(angleDegree);
        return new Vector(MathUtils.cos(angleRad), MathUtils.sin(angleRad));
    }

    /** 
     A working copy of the control's layout options.

    */
    private ArrangeOptions getOptions() {
        return (ArrangeOptions) getLayoutOptions();
    }

    /** 
     Represents circular path arc to calculate angle deltas for arranging children nodes of the parent container
     which has to be arranged by this layout rule.

    */
    private static class ArcSpacing {
        /*
                    Radius scale that fits the arc into the available size.
                    */
        private double scale;
        
        /*
                    Start angle of an arc.
                    */
        private double startAngle;
        
        /*
                    Sweep angle of an arc.
                    */
        private double sweepAngle;

        /** 
         Gets the radius scale that fits the arc into the available size.

        */
        public final double getScale() {
            return scale;
        }

        /** 
         Creates an arcSpacing instance which calculates the angle deltas for each child node.

         @param width      Maximum width to accommodate.
         @param height     Maximum height to accommodate.
         @param startAngle The start angle in degrees.
         @param sweepAngle Angle of an arc in degrees.
         @param closed     Closed flag.
        */
        public ArcSpacing(double width, double height, double startAngle, double sweepAngle, boolean closed) {
            // The stored start is rotated back by 90 degrees and wrapped into [0;360), so a start
            // of 0 becomes 270 and a start of 45 becomes 315.
            this.startAngle = startAngle - 90;
            if (this.startAngle < 0) { this.startAngle += 360; }

            this.sweepAngle = sweepAngle;

            // Create the rectangle describing arc and decide which of its radii will be resized to fit the bounds
            Ellipse arcRect = buildHull(sampleAngles(this.startAngle, this.sweepAngle), closed).copy();
            // The scale is the smaller of the axis ratios. A zero hull dimension is replaced by 1
            // to avoid dividing by zero. For example, 400 by 200 against a 2 by 2 hull gives
            // min(200, 100) = 100.
            this.scale = MathUtils.minDouble(width / (arcRect.getWidth() != 0 ? arcRect.getWidth() : 1),
                    height / (arcRect.getHeight() != 0 ? arcRect.getHeight() : 1));
        }

        /** 
         Calculates an array of angles for each of the elements to be distributed along the circular arc.

         @param count      The number of calculated elements.
         @param closed     Closed flag.
         @param spacingRef Receives the angle step between elements.
         @return The array of angle values.
        */
        public final double[] distribute(int count, boolean closed, double[] spacingRef) {

            double start = startAngle;
            double end;

            if (sweepAngle > 0) {
                end = start + sweepAngle;
            }
            else {
                // A negative sweep is turned into an increasing range that ends at the old start.
                // Start 270 with sweep -90 gives start 180 and end 270.
                start = CircularArrangement.normalizeAngle(start + sweepAngle, false);
                end = start - sweepAngle;
            }

            int elCount = closed ? count - 1 : count;
            ResizableList<Double> angles = new ResizableList<Double>();

            // A closed arc reserves slot 0 for a NaN angle. pointOnCircle turns NaN into a zero
            // vector, so the first child gets no direction on the circle and is not spread along
            // the arc.
            if (closed) { angles.addItem(Double.NaN); }

            if (elCount > 0) {
                double s4AIncr;

                s4AIncr = (end - start);

                // Open partial arcs divide by elCount - 1 so that the first and last children land
                // on both ends of the arc. Full circles, or a single element, divide by elCount so
                // that the last child does not coincide with the first. For example, a 180 sweep
                // with 3 children gives a step of 90 (0, 90, 180), and a 360 sweep with 4 children
                // also gives 90.
                spacingRef[0] = ((MathUtils.abs(sweepAngle) != 360) && (elCount != 1)) ?
                        s4AIncr / (elCount - 1) :
                        s4AIncr / elCount;

                for (int i = 0; i < elCount; i++) {
                    angles.addItem(normalizeAngle(start, false));
                    start += spacingRef[0];
                }

                // For a negative sweep the order is reversed so that children follow the sweep
                // direction. The closed NaN slot stays at index 0, and for -360 the first angle
                // also stays in place.
                if (sweepAngle < 0) {
                    double[] revAngles = new double[angles.size()];
                    int startIndex = 0;

                    if (closed) {
                        int lastIndex = 0;
                        revAngles[lastIndex] = angles.get_Item(lastIndex);

                        startIndex++;
                    }

                    if (sweepAngle == -360) {
                        revAngles[startIndex] = angles.get_Item(startIndex);

                        startIndex++;
                    }

                    for (int i = startIndex, j = revAngles.length - 1; i < revAngles.length; i++, j--) {
                        revAngles[i] = angles.get_Item(j);
                    }

                    return revAngles;
                }
            } else {
                // This is reached only when closed with a single child: angles holds just NaN and
                // the step is zero.
                spacingRef[0] = 0d;
            }

            return CoreUtils.toDoubleArray(angles);
        }

        /** 
         Builds the bounding rectangle of the unit circle points at the specified angles.

         @param angles The set of angle headings.
         @param closed Closed flag.
         @return A rectangle hull built around the path of distribution of the elements.
        */
        private static Ellipse buildHull(double[] angles, boolean closed) {
            Ellipse hull = new Ellipse(0, 0, 0, 0);
            Vector pt1 = new Vector(MathUtils.cos(toRadians(angles[0])), MathUtils.sin(toRadians(angles[0])));
            Vector pt2 = new Vector();

            for (int i = 1; i < angles.length; i++) {
                pt2 = new Vector(MathUtils.cos(toRadians(angles[i])), MathUtils.sin(toRadians(angles[i])));
                
                // An open arc starts its hull from the first chord. A closed arc merges every
                // chord into the hull that starts at the origin, so the center slot is covered.
                if ((i == 1) && !closed) {
                    hull = new Ellipse(pt1.getX(), pt1.getY(), pt2.getX(), pt2.getY());
                } else {
                    Ellipse.merge(hull, new Ellipse(pt1.getX(), pt1.getY(), pt2.getX(), pt2.getY())).copyTo(hull);
                }

                pt2.copyTo(pt1);
            }

            return hull;
        }

        /** 
         Collects the start angle of an arc and the quadrant boundary angles it passes.

         @param start The start angle of an arc. The value should be between [0;360] range to produce a correct result.
         @param sweep A whole number of degrees to sweep by.
         @return An array with the collected angle values.
        */
        private static double[] sampleAngles(double start, double sweep) {
            // A full circle needs only its start angle.
            if (sweep == 360) { return new double[] { start }; }

            ResizableList<Double> angles = new ResizableList<Double>();
            double end;

            if (sweep > 0) {
                end = start + sweep;
            }
            else {
                start = CircularArrangement.normalizeAngle((start + sweep), false);
                end = start - sweep;
            }

            angles.addItem(start);

            // Steps in 90 degree increments, collecting quadrant boundaries that lie below the end
            // so that the hull includes the circle's extreme points.
            while (start < end) {
                double angle = roundToQuadrant(CircularArrangement.normalizeAngle(start, false));
                if ((angle + (start > 360 ? 360 : 0)) < CircularArrangement.normalizeAngle(end, true)) {
                    if (!angles.containsItem(angle)) { angles.addItem(angle); }
                }

                start += 90;
            }

            double endAngle = CircularArrangement.normalizeAngle(end, false);
            if (angles.containsItem(endAngle)) { angles.addItem(CircularArrangement.normalizeAngle(endAngle, false)); }

            return CoreUtils.toDoubleArray(angles);
        }

        /** 
         Rounds the specified angle up to the next quadrant boundary.

         @param angle The angle in degrees.
         @return The adjusted angle in degrees.
        */
        private static double roundToQuadrant(double angle) {
            // 0 stays 0, 45 and 90 give 90, 300 gives 360.
            if (angle == 0) {
                return angle;
            }
            else if ((angle > 0) && (angle <= 90)) {
                return 90;
            }
            else if ((angle > 90) && (angle <= 180)) {
                return 180;
            }
            else if ((angle > 180) && (angle <= 270)) {
                return 270;
            }
            else {
                return 360;
            }
        }
    }
}
