package com.belvovio.watermark.internal.c.a.s.internal.gradient;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.c.a.s.internal.drawing2.TransformUtils;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

/**
 * Wraps a java.awt AffineTransform, and every mutator changes that transform in place. Matrices
 * that share one transform through wrap therefore see each other's changes.
 */
public class Matrix implements Disposable {
    /**
     * A single shared mutable instance. StateSnapshot takes copy() of it rather than storing it,
     * so its own later changes never reach IDENTITY.
     */
    public static final Matrix IDENTITY = new Matrix();
    final AffineTransform transform;

    Matrix(AffineTransform transform)
    {
        this.transform = transform;
    }

    public Matrix()
    {
        this(new AffineTransform());
    }

    /**
     * Maps rect onto a parallelogram. rect's top-left goes to plgpts[0], its top-right to
     * plgpts[1] and its bottom-left to plgpts[2]. Take rect (10,20,100,50) with points
     * (0,0),(200,0),(0,100): both scales become 2, and (110,20) maps to (200,0).
     */
    public Matrix(FloatRectangle rect, FloatPoint[] plgpts)
    {
        if (plgpts == null)
            throw new ArgumentNullException("Value of 'plgpts' cannot be null");

        if (plgpts.length != 3)
            throw new ArgumentException("Value of 'plgpts' is invalid");

        double u1x = plgpts[1].getX() - plgpts[0].getX();
        double u1y = plgpts[1].getY() - plgpts[0].getY();
        double u2x = plgpts[2].getX() - plgpts[0].getX();
        double u2y = plgpts[2].getY() - plgpts[0].getY();

        // A zero width or height gives infinite or NaN elements, because rect's size is not
        // checked.
        transform = new AffineTransform(
                u1x / rect.getWidth(), u1y / rect.getWidth(),
                u2x / rect.getHeight(), u2y / rect.getHeight(),
                plgpts[0].getX(), plgpts[0].getY());

        // translate is concatenated, so it acts on input points before the mapping above. This is
        // what moves rect's origin onto plgpts[0].
        transform.translate(-rect.getX(), -rect.getY());
    }

    public Matrix(float m11, float m12, float m21, float m22, float dx, float dy)
    {
        this(new AffineTransform(m11, m12, m21, m22, dx, dy));
    }

    /**
     * The element order is m11, m12, m21, m22, dx, dy, the same as the six-float constructor. Each
     * element is narrowed to float.
     */
    public float[] getMatrixElements()
    {
        return new float[]
                {
                        (float) getTransform().getScaleX(), (float) getTransform().getShearY(),
                        (float) getTransform().getShearX(), (float) getTransform().getScaleY(),
                        (float) getTransform().getTranslateX(), (float) getTransform().getTranslateY()
                };
    }

    public boolean isValid()
    {
        return TransformUtils.isIdentity(this);
    }

    public boolean isInvertible()
    {
        // Compared against the smallest positive double, so in practice only a zero determinant
        // counts as singular. Tiny nonzero determinants still pass.
        return Math.abs(getTransform().getDeterminant()) > Double.MIN_VALUE;
    }

    public float getOffsetX()
    {
        return (float) getTransform().getTranslateX();
    }

    public float getOffsetY()
    {
        return (float) getTransform().getTranslateY();
    }

    public Matrix copy()
    {
        return new Matrix((AffineTransform) getTransform().clone());
    }

    /** Whether the matrix is the identity (.NET Matrix.IsIdentity). */
    public boolean isIdentity()
    {
        return getTransform().isIdentity();
    }

    /** The bounds of the rectangle mapped through the matrix: all four corners are mapped. */
    public com.belvovio.watermark.internal.lib.core.imaging.port.drawing.RectF transformRect(com.belvovio.watermark.internal.lib.core.imaging.port.drawing.RectF rect)
    {
        java.awt.geom.Rectangle2D bounds = getTransform().createTransformedShape(rect.getRectangle()).getBounds2D();
        return com.belvovio.watermark.internal.lib.core.imaging.port.drawing.RectF.fromLTRB((float) bounds.getMinX(), (float) bounds.getMinY(), (float) bounds.getMaxX(), (float) bounds.getMaxY());
    }

    @Override
    public void dispose()
    {
    }

    public void copyTo(Matrix matrix)
    {
        matrix.getTransform().setTransform(getTransform());
    }

    @Override
    public boolean equals(Object obj)
    {
        Matrix other = TypeUtils.cast(obj, Matrix.class);
        if (other == null)
            return false;
        float[] otherElements = other.getMatrixElements();
        float[] thisElements = getMatrixElements();
        boolean res = true;
        // All six float-narrowed elements are compared, so differences below float precision are
        // ignored.
        for (int idx = 0; idx < otherElements.length; idx++)
        {
            res &= (otherElements[idx] == thisElements[idx]);
        }
        return res;
    }

    @Override
    public int hashCode()
    {
        return getTransform().hashCode();
    }

    /**
     * Works in place. createInverse throws before setTransform runs, so a singular matrix raises
     * ArgumentException and stays unchanged.
     */
    public void invert()
    {
        try
        {
            transform.setTransform(transform.createInverse());
        }
        catch (NoninvertibleTransformException e)
        {
            throw new ArgumentException(e.getMessage(), e);
        }
    }

    public void multiply(Matrix matrix)
    {
        multiplyOrdered(matrix, 0);
    }

    public void multiplyOrdered(Matrix matrix, int order)
    {
        if (matrix == null)
            throw new ArgumentNullException("Value of 'matrix' cannot be null");
        applyTransform(matrix.getTransform(), order);
    }

    public void setIdentity()
    {
        getTransform().setToIdentity();
    }

    /**
     * Angle is in degrees. It is always appended, like rotateOrdered with order 0.
     */
    public void rotate2(float angle)
    {
        getTransform().rotate(Math.toRadians(angle));
    }

    public void rotateOrdered(float angle, int order)
    {
        applyTransform(AffineTransform.getRotateInstance(Math.toRadians(angle)), order);
    }

    /**
     * Degrees, appended, and rotating about center instead of the origin.
     */
    public void rotateAround(float angle, FloatPoint center)
    {
        getTransform().rotate(Math.toRadians(angle), center.getX(), center.getY());
    }

    /**
     * Degrees, appended, about the point: rotateAround under the name the layout helpers use to
     * move and turn a box about its centre.
     */
    public void scaleAndTranslate(float angle, FloatPoint center)
    {
        rotateAround(angle, center);
    }

    /** The bounds of the rectangle mapped through the matrix: all four corners are mapped. */
    public FloatRectangle transform(FloatRectangle rect)
    {
        java.awt.geom.Rectangle2D bounds = getTransform().createTransformedShape(new java.awt.geom.Rectangle2D.Float(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight())).getBounds2D();
        return FloatRectangle.fromCorners((float) bounds.getMinX(), (float) bounds.getMinY(), (float) bounds.getMaxX(), (float) bounds.getMaxY());
    }

    public void scale(float scaleX, float scaleY)
    {
        scaleOrdered(scaleX, scaleY, 0);
    }

    public void scaleOrdered(float scaleX, float scaleY, int order)
    {
        applyTransform(AffineTransform.getScaleInstance(scaleX, scaleY), order);
    }

    /**
     * Overwrites each point with its transformed value, rounded to float. A null or empty array is
     * rejected.
     */
    public void transformPoints(FloatPoint[] pts)
    {
        if (pts == null)
            throw new ArgumentNullException("Value of 'pts' cannot be null");
        if (pts.length < 1)
            throw new ArgumentException("Argument 'pts' is invalid");

        // One reused Point2D. AffineTransform allows the source and destination to be the same
        // object.
        Point2D.Float dst = new Point2D.Float();
        for (int idx = 0; idx < pts.length; idx++)
        {
            dst.setLocation(pts[idx].getX(), pts[idx].getY());
            getTransform().transform(dst, dst);
            pts[idx].setX((float) dst.getX());
            pts[idx].setY((float) dst.getY());
        }
    }

    /**
     * The same for points of the converted drawing types: each element is replaced by its
     * transformed point.
     */
    public void transformPoints(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3[] pts)
    {
        if (pts == null)
            throw new ArgumentNullException("Value of 'pts' cannot be null");
        if (pts.length < 1)
            throw new ArgumentException("Argument 'pts' is invalid");

        Point2D.Float dst = new Point2D.Float();
        for (int idx = 0; idx < pts.length; idx++)
        {
            dst.setLocation(pts[idx].getX(), pts[idx].getY());
            getTransform().transform(dst, dst);
            pts[idx] = new com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3((float) dst.getX(), (float) dst.getY());
        }
    }

    /**
     * deltaTransform skips the translation, so this suits directions and sizes rather than
     * positions.
     */
    public void transformVectors(FloatPoint[] pts)
    {
        if (pts == null)
            throw new ArgumentNullException("Value of 'pts' cannot be null");
        if (pts.length < 1)
            throw new ArgumentException("Argument 'pts' is invalid");

        Point2D.Float dst = new Point2D.Float();

        for (int idx = 0; idx < pts.length; idx++)
        {
            dst.setLocation(pts[idx].getX(), pts[idx].getY());
            getTransform().deltaTransform(dst, dst);
            pts[idx].setX((float) dst.getX());
            pts[idx].setY((float) dst.getY());
        }
    }

    /**
     * Appended, the same as translateOrdered with order 0.
     */
    public void translate3(float offsetX, float offsetY)
    {
        getTransform().translate(offsetX, offsetY);
    }

    /** The translation by the offsets in the order given (0 before, 1 after), as translateOrdered. */
    public void setTranslate(float offsetX, float offsetY, int order)
    {
        translateOrdered(offsetX, offsetY, order);
    }

    public void translateOrdered(float offsetX, float offsetY, int order)
    {
        applyTransform(AffineTransform.getTranslateInstance(offsetX, offsetY), order);
    }

    public AffineTransform getTransform()
    {
        return transform;
    }

    /** The box that holds the rectangle mapped through the matrix. */
    public com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.geometry.RectF transformBounds(com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.geometry.RectF rect)
    {
        java.awt.geom.Rectangle2D mapped = transform.createTransformedShape(
                new java.awt.geom.Rectangle2D.Float(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight())).getBounds2D();
        return new com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.geometry.RectF(
                (float) mapped.getX(), (float) mapped.getY(), (float) mapped.getWidth(), (float) mapped.getHeight());
    }

    /** The box that holds the rectangle mapped through the matrix. */
    public FloatRectangle transformBounds(FloatRectangle rect)
    {
        java.awt.geom.Rectangle2D mapped = transform.createTransformedShape(
                new java.awt.geom.Rectangle2D.Float(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight())).getBounds2D();
        return new FloatRectangle((float) mapped.getX(), (float) mapped.getY(), (float) mapped.getWidth(), (float) mapped.getHeight());
    }

    /**
     * A copy of the transform.
     */
    public AffineTransform toAffineTransform()
    {
        return new AffineTransform(transform);
    }

    private void applyTransform(AffineTransform right, int order)
    {
        concatenateInOrder(getTransform(), right, order);
    }

    // order 0 appends the transform, order 1 prepends it
    public static void concatenateInOrder(AffineTransform left, AffineTransform right, int order)
    {
        switch (order)
        {
            case 0:
                // concatenate applies right to points before the existing mapping, and
                // preConcatenate applies it after.
                left.concatenate(right);
                break;
            case 1:
                left.preConcatenate(right);
                break;
            default:
                throw new ArgumentException("Value of 'order' is invalid");
        }
    }

    /**
     * null maps to null in both directions. wrap shares the given transform and makes no copy of
     * it.
     */
    public static AffineTransform unwrap(Matrix matrix)
    {
        return matrix == null ? null : matrix.getTransform();
    }

    public static Matrix wrap(AffineTransform transform)
    {
        return transform == null ? null : new Matrix(transform);
    }

    /**
     * Appended, the same as translate3.
     */
    public void translate(float offsetX, float offsetY)
    {
        translate3(offsetX, offsetY);
    }

    /**
     * Degrees, appended, the same as rotate2.
     */
    public void rotate(float angle)
    {
        rotate2(angle);
    }

    /**
     * Degrees, appended, and rotating about point instead of the origin.
     */
    public void rotateAt(float angle, PointF point)
    {
        getTransform().rotate(Math.toRadians(angle), point.getX(), point.getY());
    }

    /**
     * Appended. A point (x, y) goes to (x + shearX * y, shearY * x + y) before the existing
     * mapping.
     */
    public void shear(float shearX, float shearY)
    {
        applyTransform(AffineTransform.getShearInstance(shearX, shearY), 0);
    }

    /** The elements m11, m12, m21, m22, dx, dy, as getElements. */
    public float[] toArray()
    {
        return getElements();
    }

    /**
     * The six elements in the order of getMatrixElements.
     */
    public float[] getElements()
    {
        return getMatrixElements();
    }

    /**
     * The point mapped by the matrix, as a new point.
     */
    public PointF transformPoint(PointF point)
    {
        Point2D.Float dst = new Point2D.Float(point.getX(), point.getY());
        getTransform().transform(dst, dst);
        return new PointF((float) dst.getX(), (float) dst.getY());
    }
    /**
     * The x scale (M11).
     */
    public float getScaleX()
    {
        return (float) getTransform().getScaleX();
    }

    /**
     * The y scale (M22).
     */
    public float getScaleY()
    {
        return (float) getTransform().getScaleY();
    }

    /**
     * The first skew term (M12): how much x adds to y, the RotateSkew0 of an SWF MATRIX.
     */
    public float getShearX()
    {
        return (float) getTransform().getShearY();
    }

    /**
     * The second skew term (M21): how much y adds to x, the RotateSkew1 of an SWF MATRIX.
     */
    public float getShearY()
    {
        return (float) getTransform().getShearX();
    }

    public float getTranslateX()
    {
        return getOffsetX();
    }

    /**
     * The six numbers of the matrix in the order of a PDF matrix [a b c d e f] (ISO 32000-1,
     * 8.3.3): a = M11, b = M12, c = M21, d = M22, e and f the offsets.
     */
    public float getA()
    {
        return (float) getTransform().getScaleX();
    }

    public float getB()
    {
        return (float) getTransform().getShearY();
    }

    public float getC()
    {
        return (float) getTransform().getShearX();
    }

    public float getD()
    {
        return (float) getTransform().getScaleY();
    }

    public float getE()
    {
        return (float) getTransform().getTranslateX();
    }

    public float getF()
    {
        return (float) getTransform().getTranslateY();
    }

    public float getTranslateY()
    {
        return getOffsetY();
    }

    /** The .NET element names: M11 = a, M12 = b, M21 = c, M22 = d. */
    public float getM11()
    {
        return getA();
    }

    public float getM12()
    {
        return getB();
    }

    public float getM21()
    {
        return getC();
    }

    public float getM22()
    {
        return getD();
    }

    /** Translate in the matrix order given, as translateOrdered. */
    public void translateWithOrder(float offsetX, float offsetY, int order)
    {
        translateOrdered(offsetX, offsetY, order);
    }

    /** Translate in the matrix order given, as translateOrdered. */
    public void translate(float offsetX, float offsetY, int order)
    {
        translateOrdered(offsetX, offsetY, order);
    }

    /** Scale in the matrix order given, as scaleOrdered. */
    public void scale(float scaleX, float scaleY, int order)
    {
        scaleOrdered(scaleX, scaleY, order);
    }

    /** Multiply in the matrix order given, as multiplyOrdered. */
    public void multiply(Matrix matrix, int order)
    {
        multiplyOrdered(matrix, order);
    }

    /** Multiply in the matrix order given, as multiplyOrdered. */
    public void addMatrix(Matrix matrix, int order)
    {
        multiplyOrdered(matrix, order);
    }

    /** A copy of the matrix, as copy. */
    public Matrix getMatrix()
    {
        return copy();
    }

    /** A copy of the matrix, as copy. */
    public Matrix cloneMatrix()
    {
        return copy();
    }

    /** Sets the translation (e, f) and leaves the other elements as they are. */
    public void setTranslation(float offsetX, float offsetY)
    {
        AffineTransform t = getTransform();
        t.setTransform(t.getScaleX(), t.getShearY(), t.getShearX(), t.getScaleY(), offsetX, offsetY);
    }

    /**
     * Degrees, in the order given (as rotateOrdered: 0 or 1, System.Drawing.Drawing2D.MatrixOrder
     * Prepend or Append).
     */
    public void rotate(float angle, int order)
    {
        rotateOrdered(angle, order);
    }

    /**
     * Degrees, about point, in the order given (see rotate(float, int)).
     */
    public void rotateAt(float angle, PointF point, int order)
    {
        applyTransform(AffineTransform.getRotateInstance(Math.toRadians(angle), point.getX(), point.getY()), order);
    }
}
