/*
 * Multiplies the geometry of an element tree by one factor, visiting each element through accept
 * and writing the results back in place. Points, sizes and rectangles are replaced through the
 * element setters with newly built scaled values, while pen widths are changed on the existing Pen
 * objects. applyScale stores the factor and starts the walk, and the factor stays in the instance
 * afterwards. PictureElement.normalizeScale uses this class with scalePoints enabled to shrink
 * converted shapes, visiting the same members that BoundsCalculator measured.
 */
package com.belvovio.watermark.internal.c.a.s.internal.appearance;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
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
 * Scales the geometry of an element tree by a given factor.
 */
public class ScaleTransformer extends AppearanceContext
{
    private float scale;
    /**
     * Holds the anchors already handled by scalePoint, so an anchor reached more than once has its
     * offset scaled only the first time.
     */
    private GenericDictionary<Anchor,Anchor> visitedPoints = new GenericDictionary<Anchor,Anchor>();
    /**
     * When false, scalePoint only records the anchor and leaves its offset alone.
     */
    private boolean scalePoints;
    
    /**
     * Scales the given element by the specified factor.
     */
    public final void applyScale(Element element, double scale) {
        // The double factor is narrowed to float, and every later multiplication uses that float.
        setScale((float)scale);
        element.accept(this);
    }
    
    @Override
    public void visit(Node2 element) {
        if (element.getMatrix() != null) {
            scaleMatrix(element.getMatrix());
        }
        
        if (element.getBounds() != null) {
            // The Transform is replaced by a new one with a scaled rectangle and the original
            // mode.
            element.setBounds(scaleTransform(element.getBounds()));
        }
        
        if (element.getElement() != null) {
            element.getElement().accept(this);
        }
    }
    
    /**
     * Every component, position included, is multiplied, so the rectangle scales about the origin;
     * for example (10, 20, 4, 6) at 0.5 becomes (5, 10, 2, 3).
     */
    public final FloatRectangle scaleRectangle(FloatRectangle rect) {
        return new FloatRectangle(rect.getX() * getScale(), rect.getY() * getScale(),
                rect.getWidth() * getScale(), rect.getHeight() * getScale());
    }
    
    @Override
    public void visit(TextRun element) {
        // The child is scaled before this run's own matrix, paint, origin and size.
        if (element.getElement() != null) {
            element.getElement().accept(this);
        }
        
        if (element.getMatrix() != null) {
            scaleMatrix(element.getMatrix());
        }
        
        if (element.getPaint() != null) {
            scaleShape(element.getPaint());
        }
        
        element.setOrigin(scaledPoint(element.getOrigin().copy()).copy()); // deep copy
        element.setSize(scaledSize(element.getSize().copy()).copy()); // deep copy
    }
    
    /**
     * This override and the next have empty bodies, so this transformer leaves these elements, and
     * anything they contain, as they are.
     */
    @Override
    public void visit(OperationBatch element) {
    }
    
    @Override
    public void visit(AuxiliaryElement element) {
    }
    
    @Override
    public void visit(PathGroup element) {
        if (element.getMatrix() != null) {
            scaleMatrix(element.getMatrix());
        }
        
        if (element.getFill() != null) {
            scaleShape(element.getFill());
        }
        
        if (element.getStroke() != null) {
            // The stroke pen's width is multiplied on the Pen object itself.
            scaleLength(element.getStroke());
        }
        
        if (element.getElement() != null) {
            element.getElement().accept(this);
        }
    }
    
    @Override
    public void visit(PointList element) {
        for (int i = 0; i < element.getPoints().size(); i++) {
            // Each slot is overwritten with a new scaled point; an empty list is left unchanged.
            element.getPoints().set_Item(i, scaledPoint(((FloatPoint) element.getPoints().get_Item(i)).copy()).copy()); // deep copy
        }
    }
    
    @Override
    public void visit(Container2 element) {
        // A fresh QuadTransform receives all four scaled corners and then replaces the old quad,
        // so the old quad object itself is not modified.
        QuadTransform result = new QuadTransform();
        result.setCorner2(scaledPoint(element.getQuad().getCorner2().copy()).copy()); // deep copy
        result.setCorner3(scaledPoint(element.getQuad().getCorner3().copy()).copy()); // deep copy
        result.setCorner4(scaledPoint(element.getQuad().getCorner4().copy()).copy()); // deep copy
        result.setCorner1(scaledPoint(element.getQuad().getCorner1().copy()).copy()); // deep copy
        
        element.setQuad(result.copy());
    }
    
    @Override
    public void visit(PictureElement element) {
        if (element.getTransform() != null) {
            element.setTransform(scaleTransform(element.getTransform()));
        }
        
        element.setLocation(scaledPoint(element.getLocation().copy()).copy()); // deep copy
        element.setSize(scaledSize(element.getSize().copy()).copy()); // deep copy
    }
    
    private Transform scaleTransform(Transform transform) {
        return new Transform(scaleRectangle(transform.getBounds().copy()).copy(), transform.getMode());
    }
    
    private void scaleMatrix(Matrix matrix) {
        matrix.scale(getScale(), getScale(), 1);
        matrix.scale((float)(1.0 / getScale()), (float)(1.0 / getScale()), 0);
    }
    
    private void scaleShape(Paint2 paint) {
        // Paints that are not brushes are skipped. Type 3 and type 4 brushes also get their bounds
        // or origin scaled, and pattern content is walked with this same transformer, sharing its
        // factor and visited anchors.
        Brush brush = TypeUtils.cast(paint, Brush.class);
        if (brush == null)
            return;
        
        scaleLength(brush.getPen());
        switch (paint.getType()) {
            case 3: // gradient brush
                GradientBrush gradientBrush = (GradientBrush)paint;
                gradientBrush.setBounds(scaleRectangle(gradientBrush.getBounds().copy()).copy()); // deep copy
                break;
            case 4: // pattern brush
                PatternBrush patternBrush = (PatternBrush)paint;
                patternBrush.setOrigin(scaledPoint(patternBrush.getOrigin().copy()).copy()); // deep copy
                patternBrush.getContent().accept(this);
                break;
        }
    }
    
    private void scaleLength(Pen pen) {
        // The Pen object is changed in place rather than replaced.
        pen.setWidth(pen.getWidth() * getScale());
    }
    
    private void scalePoint(Anchor point) {
        if (visitedPoints.containsKey(point))
            return;
        
        visitedPoints.addItem(point, point);
        if (scalePoints) {
            point.setOffset(point.getOffset() * getScale());
        }
    }
    
    /**
     * Returns a new point and leaves the argument alone; callers store the result through a
     * setter.
     */
    private FloatPoint scaledPoint(FloatPoint point) {
        return new FloatPoint(point.getX() * getScale(), point.getY() * getScale());
    }
    
    private FloatSize scaledSize(FloatSize offset) {
        return new FloatSize(offset.getWidth() * getScale(), offset.getHeight() * getScale());
    }
    
    /**
     * Must be set before applyScale for anchor offsets to be scaled during that walk.
     */
    public final void setScalePoints(boolean value) {
        this.scalePoints = value;
    }
    private float getScale() {
        return this.scale;
    }
    private void setScale(float value) {
        this.scale = value;
    }
}
