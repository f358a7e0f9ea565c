package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.util.TypeConverter;

/**
 * Affine transform matrix.
 */
public class Matrix {

    /**
     * Scale on X axis.
     */
    public double getA() {
        return elements[0];
    }

    public void setA(double value) {
        elements[0] = value;
    }

    /**
     * Skewing on Y axis.
     */
    public double getB() {
        return elements[1];
    }

    public void setB(double value) {
        elements[1] = value;
    }

    /**
     * Skewing on X axis.
     */
    public double getC() {
        return elements[2];
    }

    public void setC(double value) {
        elements[2] = value;
    }

    /**
     * Scale on Y axis.
     */
    public double getD() {
        return elements[3];
    }

    public void setD(double value) {
        elements[3] = value;
    }

    /**
     * Offset on X axis.
     */
    public double getE() {
        return elements[4];
    }

    public void setE(double value) {
        elements[4] = value;
    }

    /**
     * Offset on Y axis.
     */
    public double getF() {
        return elements[5];
    }

    public void setF(double value) {
        elements[5] = value;
    }

    /**
     * Holds a, b, c, d, e, f in that order. Every constructor ensures exactly six entries.
     */
    private double[] elements;

    /**
     * Create identity matrix.
     */
    public Matrix() {
        // Create identity matrix
        //     [ 1, 0, 0
        // M =   0, 1, 0    <=> [1, 0, 0, 1, 0, 0]
        //       0, 0, 1 ]
        elements = new double[] { 1, 0, 0, 1, 0, 0 };

    }

    /**
     * Initialize matrix with given elements.
     */
    public Matrix(double[] values) {
        if (values.length != 6) {
            throw new ArgumentException();
        }
        // Keeps the caller's array itself, so later writes to that array change this matrix.
        this.elements = values;
    }

    /**
     * Initialize matrix with given elements.
     */
    public Matrix(float[] values) {
        if (values.length != 6) {
            throw new ArgumentException();
        }
        // Floats are widened into a new array, so the caller's array is not shared.
        elements = new double[6];
        for (int i = 0; i < 6; i++) {
            elements[i] = values[i];
        }
    }

    /**
     * Copy matrix.
     */
    public Matrix(Matrix m) {
        // Shares the element array with m, so a setter on either matrix changes both.
        elements = m.elements;
    }

    /** The six elements a b c d e f (ISO 32000-1, 8.3.4). */
    public double[] toArray() {
        return elements.clone();
    }

    /**
     * Convert matrix to float array.
     */
    public float[] getElements() {
        // Narrowing to float can lose precision in every element.
        return new float[] { (float) elements[0], (float) elements[1],
                (float) elements[2], (float) elements[3], (float) elements[4],
                (float) elements[5] };
    }

    /**
     * Convert to string in format "[ a, b, c, d, e, f ]".
     */
    @Override
    public String toString() {
        return Strings.format(
                "[ {0}, {1}, {2}, {3}, {4}, {5} ]",
                getA(),
                getB(),
                getC(),
                getD(),
                getE(),
                getF()
        );
    }

    @Override
    public boolean equals(Object obj) {
        Matrix m = TypeConverter.cast(obj, Matrix.class);
        if (m != null) {
            // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0.
            return Double.compare(m.getA(), getA()) == 0
                    && Double.compare(m.getB(), getB()) == 0
                    && Double.compare(m.getC(), getC()) == 0
                    && Double.compare(m.getD(), getD()) == 0
                    && Double.compare(m.getE(), getE()) == 0
                    && Double.compare(m.getF(), getF()) == 0;
        } else {
            // When the cast yields null, equality falls back to Object.equals.
            return super.equals(obj);
        }
    }

    /**
     * Convert matrix to PDF array, to store in content stream.
     */
    public final PdfArray toPdfArray(PdfDocument doc) {
        PdfArray result = new PdfArrayImpl(doc);
        result.add(new PdfNameValue(getA()));
        result.add(new PdfNameValue(getB()));
        result.add(new PdfNameValue(getC()));
        result.add(new PdfNameValue(getD()));
        result.add(new PdfNameValue(getE()));
        result.add(new PdfNameValue(getF()));
        return result;
    }

    /**
     * Constituate rotation matrix to store in content stream.
     *
     * @param angle Rotation angle in radians.
     */
    public static Matrix createRotation(double angle) {
        // For angle = PI/2 this gives approximately [0, 1, -1, 0, 0, 0], which maps point (1, 0)
        // to (0, 1).
        return new Matrix(new double[] { MathHelper.cos(angle),
                MathHelper.sin(angle), -MathHelper.sin(angle),
                MathHelper.cos(angle), 0, 0 });
    }

    /**
     * Constituate skew matrix to store in content stream.
     *
     * @param dx X skew angle in radians.
     * @param dy Y skew angle in radians.
     */
    public static Matrix createSkew(double dx, double dy) {
        // The tangent of dx goes into b and the tangent of dy into c. An angle of 0 leaves that
        // axis unskewed.
        return new Matrix(new double[] { 1, MathHelper.tan(dx),
                MathHelper.tan(dy), 1, 0, 0 });
    }

    /**
     * Constituate scale matrix to store in content stream.
     *
     * <p>1.0 means no scale, i.e.
     * 1) createScale(2.0, 2.0) means 2x scale of X and Y
     * 2) createScale(-1.0, -1.0) flip over X and Y
     * 3) createScale(2.0, -0.5) 2x scale of X and 2x smaller scale of Y
     * etc
     *
     * @param x X scale factor.
     * @param y Y scale factor.
     */
    public static Matrix createScale(double x, double y) {
        return new Matrix(new double[] { x, 0, 0, y, 0, 0 });
    }

    /**
     * Returns rotation angle which corresponds to the specified rotation of
     * PageRotation.
     *
     * @param rotation Page rotation.
     */
    public static double getAngle(int rotation) {
        double rads;
        // Codes 1, 2 and 3 map to 90, 180 and 270 degrees. Any other value, including 0, gives 0.
        switch (rotation) {
            case 1:
                rads = Math.PI / 2;
                break;
            case 2:
                rads = Math.PI;
                break;
            case 3:
                rads = 3 * Math.PI / 2;
                break;
            default:
                rads = 0;
                break;
        }
        return rads;
    }

    /**
     * Converts to 3-by-3 matrix for multiplication.
     */
    private double[] toMatrixArray() {
        // Row-major 3x3 [a b 0; c d 0; e f 1], acting on row vectors (x, y, 1).
        return new double[] { getA(), getB(), 0, getC(), getD(), 0, getE(),
                getF(), 1 };
    }

    /**
     * Multiply matrix by another matrix.
     */
    public Matrix multiply(Matrix rightMultiplier) {
        // Get both matrices
        double[] left = toMatrixArray();
        // Computes this times rightMultiplier. With row vectors, a point is transformed by this
        // matrix first and by the multiplier second, so swapping operands changes the result.
        double[] right = rightMultiplier.toMatrixArray();
        // Multiply

        double[] result = new double[9];
        int n = 3;

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                double sum = 0;
                for (int k = 0; k < n; k++) {
                    sum = sum + left[i * n + k] * right[k * n + j];
                }
                result[i * n + j] = sum;
            }
        }
        // The third column of the product is always 0, 0, 1, so only entries 0, 1, 3, 4, 6 and 7
        // are kept.
        return new Matrix(new double[] { result[0], result[1], result[3],
                result[4], result[6], result[7] });
    }

    /**
     * Transform given point by this matrix.
     *
     * @return The transformed point.
     */
    public Point2 transformPoint(Point2 point) {
        double x = point.getX() * getA() + point.getY() * getC() + getE();
        double y = point.getX() * getB() + point.getY() * getD() + getF();
        return new Point2(x, y);
    }

    /**
     * Transform given rectangle by this matrix. If rectangle contains rotation
     * resulting rectangle main contain it plus some extra space.
     *
     * @return The transformed rectangle.
     */
    public Rectangle2 transformRect(Rectangle2 rect) {
        // Transform all corner points
        Point2[] points = new Point2[]{
                new Point2(rect.getLLX(), rect.getLLY()),
                new Point2(rect.getLLX(), rect.getURY()),
                new Point2(rect.getURX(), rect.getLLY()),
                new Point2(rect.getURX(), rect.getURY())};
        // The first transformed corner seeds the bounds, so a result lying entirely at negative
        // coordinates is not clamped to 0.
        double maxX = 0, minX = 0, maxY = 0, minY = 0;
        for (int i = 0; i < points.length; ++i) {
            // Example: a PI/2 rotation of (0, 0)-(2, 1) yields x in [-1, 0] and y in [0, 2], up to
            // rounding.
            Point2 p = transformPoint(points[i]);
            // Enlarge accumulated rect
            if (i == 0) {
                maxX = p.getX();
                minX = p.getX();
                maxY = p.getY();
                minY = p.getY();
            } else {
                minX = MathHelper.min(minX, p.getX());
                maxX = MathHelper.max(maxX, p.getX());
                minY = MathHelper.min(minY, p.getY());
                maxY = MathHelper.max(maxY, p.getY());
            }
        }

        return new Rectangle2(minX, minY, maxX, maxY);
    }

    /**
     * Initialize explicitly by values of matrix components.
     */
    public Matrix(double a, double b, double c, double d, double e, double f) {
        this(new double[] { a, b, c, d, e, f });
    }

    /**
     * The point (x, y) mapped by the matrix (ISO 32000-1, 8.3.4: x' = a x + c y + e,
     * y' = b x + d y + f), into tx[0] and ty[0].
     */
    public void transform(double x, double y, double[] tx, double[] ty) {
        double rx = getA() * x + getC() * y + getE();
        double ry = getB() * x + getD() * y + getF();
        tx[0] = rx;
        ty[0] = ry;
    }

    /** The vector (x, y) mapped by the matrix without its translation (x' = a x + c y, y' = b x + d y). */
    public void transformVector(double x, double y, double[] tx, double[] ty) {
        double rx = getA() * x + getC() * y;
        double ry = getB() * x + getD() * y;
        tx[0] = rx;
        ty[0] = ry;
    }

    /** The same as transform. */
    public void transformPoint(double x, double y, double[] tx, double[] ty) {
        transform(x, y, tx, ty);
    }

    /** The point (x, y) mapped by the inverse of the matrix, into tx[0] and ty[0]. */
    public void inverseTransform(double x, double y, double[] tx, double[] ty) {
        invert().transform(x, y, tx, ty);
    }

    /** The entry at index of [a b c d e f]. */
    public double getElement(int index) {
        switch (index) {
            case 0: return getA();
            case 1: return getB();
            case 2: return getC();
            case 3: return getD();
            case 4: return getE();
            case 5: return getF();
            default: throw new IndexOutOfBoundsException("index");
        }
    }

    /** The scale the matrix gives lengths along x: the length of (a, b). */
    public double getHorizontalScale() {
        return Math.sqrt(getA() * getA() + getB() * getB());
    }

    /** Sets the horizontal translation, e. */
    public void setOffsetX(double value) {
        setE(value);
    }

    /** Sets the vertical translation, f. */
    public void setOffsetY(double value) {
        setF(value);
    }

    /** The horizontal translation: e. */
    public double getOffsetX() {
        return getE();
    }

    /** The vertical translation: f. */
    public double getOffsetY() {
        return getF();
    }

    /**
     * Returns an inverse of this matrix.
     */
    public Matrix invert() {
        // A zero determinant is not checked; the double divisions below then give infinities or
        // NaN instead of throwing.
        double detM = getA() * getD() - getC() * getB();

        return new Matrix(getD() / detM, -getB() / detM, -getC() / detM,
                getA() / detM, (getC() * getF() - getE() * getD()) / detM,
                -(getA() * getF() - getE() * getB()) / detM);
    }

    @Override public int hashCode() {
        return super.hashCode();
    }
}
