/*
 * Walks an element tree as a visitor and folds every value it meets into one scalar range. The x
 * and y of points, widths and heights of sizes, rectangle edges and pen widths all pass through
 * addCoordinate, which keeps a single minimum and maximum rather than separate bounds per axis.
 * Callers run measure, then read hasBounds, getMinValue and getMaxValue.
 * PictureElement.computeScale takes the largest absolute value of that range to decide whether a
 * converted shape must be shrunk. The members visited follow the same structure as the ones
 * ScaleTransformer rewrites.
 */
package com.belvovio.watermark.internal.c.a.s.internal.appearance;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.c.a.s.internal.drawing2d.Anchor;
import com.belvovio.watermark.internal.c.a.s.internal.drawing2d.Brush;
import com.belvovio.watermark.internal.c.a.s.internal.drawing2d.GradientBrush;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Paint2;
import com.belvovio.watermark.internal.c.a.s.internal.drawing2d.PatternBrush;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Pen;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Collects the smallest and largest coordinate values found in an element tree.
 */
public class BoundsCalculator extends AppearanceContext {
    /**
     * Extremes of every value passed to addCoordinate since the last measure; they mean something
     * only while hasBounds is true.
     */
    private float maxValue;
    private float minValue;
    /**
     * False until the first coordinate arrives, which then seeds both min and max, so the zeros
     * set by measure never take part in a comparison.
     */
    private boolean hasBounds;
    
    /**
     * Resets the collected range and measures the given element.
     */
    public final void measure(Element element) {
        // Clearing all three fields lets one calculator be reused; without resetting hasBounds, a
        // second measure would extend the previous tree's range.
        this.minValue = 0;
        this.maxValue = 0;
        this.hasBounds = false;
        element.accept(this);
    }
    
    @Override
    public void visit(Node2 element) {
        if (element.getMatrix() != null) {
            measureMatrix(element.getMatrix());
        }
        
        // The bounds rectangle is added before the child is visited, but order does not change the
        // result because only the extremes are kept.
        if (element.getBounds() != null) {
            measureTransform(element.getBounds());
        }
        
        if (element.getElement() != null) {
            element.getElement().accept(this);
        }
    }
    
    private void measureTransform(Transform transform) {
        addRectangle(transform.getBounds().copy()); // deep copy
    }
    
    /**
     * Example: feeding -3, 40, 5 and 2 gives min -3 and max 40. The first value -3 sets both
     * fields, 40 then raises the max, and 5 and 2 change nothing.
     */
    private void addCoordinate(float value) {
        if (!hasBounds()) {
            this.hasBounds = true;
            this.minValue = value;
            this.maxValue = value;
        } else {
            if (value < getMinValue()) {
                this.minValue = value;
            }
            
            if (value > getMaxValue()) {
                this.maxValue = value;
            }
        }
    }
    
    /**
     * All four edges are treated as plain coordinates, so a rectangle adds its horizontal and
     * vertical extents to the same range.
     */
    public final void addRectangle(FloatRectangle value) {
        addCoordinate(value.getTop());
        addCoordinate(value.getLeft());
        addCoordinate(value.getRight());
        addCoordinate(value.getBottom());
    }
    
    private static void measureMatrix(Matrix value) {
    }
    
    @Override
    public void visit(TextRun element) {
        if (element.getElement() != null) {
            element.getElement().accept(this);
        }
        
        if (element.getMatrix() != null) {
            measureMatrix(element.getMatrix());
        }
        
        if (element.getPaint() != null) {
            measureShape(element.getPaint());
        }
        
        // The origin adds its x and y and the size adds its width and height, all as values in the
        // shared range.
        addPoint(element.getOrigin().copy()); // deep copy
        addSize(element.getSize().copy()); // deep copy
    }
    
    private static void measurePoint(Anchor value) {
    }
    
    @Override
    public void visit(PathGroup element) {
        if (element.getMatrix() != null) {
            measureMatrix(element.getMatrix());
        }
        
        if (element.getFill() != null) {
            measureShape(element.getFill());
        }
        
        if (element.getStroke() != null) {
            // For the stroke, only the pen width is recorded, as one more value in the range.
            measureLength(element.getStroke());
        }
        
        if (element.getElement() != null) {
            element.getElement().accept(this);
        }
    }
    
    private void measureShape(Paint2 paint) {
        // Paints that do not come back as a Brush from the cast add nothing. For brushes the pen
        // width is always recorded, and type 3 and type 4 paints are cast to their gradient or
        // pattern class to add their bounds or origin.
        Brush brush = TypeUtils.cast(paint, Brush.class);
        if (brush == null)
            return;
        
        measureLength(brush.getPen());
        switch (paint.getType()) {
            case 3: // gradient brush
                GradientBrush gradientBrush = (GradientBrush)paint;
                addRectangle(gradientBrush.getBounds().copy()); // deep copy
                break;
            case 4: // pattern brush
                PatternBrush patternBrush = (PatternBrush)paint;
                addPoint(patternBrush.getOrigin().copy()); // deep copy
                // Pattern content is visited with this same calculator, so its coordinates join
                // the range of the enclosing tree.
                patternBrush.getContent().accept(this);
                break;
        }
    }
    
    private void measureLength(Pen pen) {
        addCoordinate(pen.getWidth());
    }
    
    @Override
    public void visit(PointList element) {
        // Each point is read through get_Item and cast to FloatPoint; an empty list adds nothing
        // and leaves hasBounds unchanged.
        for (int i = 0; i < element.getPoints().size(); i++) {
            addPoint(((FloatPoint) element.getPoints().get_Item(i)).copy()); // deep copy
        }
    }
    
    private void addPoint(FloatPoint value) {
        addCoordinate(value.getX());
        addCoordinate(value.getY());
    }
    
    @Override
    public void visit(Container2 element) {
        // The corners are added in the order 2, 3, 4, 1; the order does not matter because
        // addCoordinate keeps only the extremes.
        addPoint(element.getQuad().getCorner2().copy()); // deep copy
        addPoint(element.getQuad().getCorner3().copy()); // deep copy
        addPoint(element.getQuad().getCorner4().copy()); // deep copy
        addPoint(element.getQuad().getCorner1().copy()); // deep copy
    }
    
    @Override
    public void visit(PictureElement element) {
        if (element.getTransform() != null) {
            measureTransform(element.getTransform());
        }
        
        addPoint(element.getLocation().copy()); // deep copy
        addSize(element.getSize().copy()); // deep copy
    }
    
    private void addSize(FloatSize value) {
        addCoordinate(value.getWidth());
        addCoordinate(value.getHeight());
    }
    
    public final float getMaxValue() {
        return this.maxValue;
    }
    public final float getMinValue() {
        return this.minValue;
    }
    public final boolean hasBounds() {
        return this.hasBounds;
    }
}
