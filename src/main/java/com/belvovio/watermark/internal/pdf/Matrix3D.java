package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.util.FloatUtil;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.util.TypeConverter;

/**
 * Represents a 4 x 3 transform matrix. The first 9 elements of the matrix
 * represent the linear transformation, and the last 3 elements represent the
 * offset.
 *
 */
public final class Matrix3D {
    /**
     * Twelve values: the first nine form the linear part and the last three are tx, ty, tz.
     */
    private double[] elements;

    /**
     * Represents an element of Matrix.
     */
    public double getA() {
        return elements[0];
    }

    /**
     * Represents an element of Matrix.
     */
    public double getB() {
        return elements[1];
    }

    /**
     * Represents an element of Matrix.
     */
    public double getC() {
        return elements[2];
    }

    /**
     * Represents an element of Matrix.
     */
    public double getD() {
        return elements[3];
    }

    /**
     * Represents an element of Matrix.
     */
    public double getE() {
        return elements[4];
    }

    /**
     * Represents an element of Matrix.
     */
    public double getF() {
        return elements[5];
    }

    /**
     * Represents an element of Matrix.
     */
    public double getG() {
        return elements[6];
    }

    /**
     * Represents an element of Matrix.
     */
    public double getH() {
        return elements[7];
    }

    /**
     * Represents an element of Matrix.
     */
    public double getI() {
        return elements[8];
    }

    /**
     * Represents an element of Matrix.
     */
    public double getTx() {
        return elements[9];
    }

    /**
     * Represents an element of Matrix.
     */
    public double getTy() {
        return elements[10];
    }

    /**
     * Represents an element of Matrix.
     */
    public double getTz() {
        return elements[11];
    }

    /**
     * Creates an identity matrix.
     */
    public Matrix3D() {
        // Identity has 1 at positions 0, 4 and 8 and zeros in the offset.
        this.elements = new double[] { 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0 };
    }

    /**
     * Returns a string representation of the current Matrix3D object.
     *
     * @return A string that represents the current Matrix3D object.
     */
    @Override
    public String toString() {
        // Lists all twelve values in storage order, tx, ty and tz last.
        return Strings
                .format(
                        "[ {0}, {1}, {2}, {3}, {4}, {5}, {6}, {7}, {8}, {9}, {10}, {11}  ]",
                        TypeConverter.box(this.getA()), TypeConverter.box(this.getB()),
                        TypeConverter.box(this.getC()), TypeConverter.box(this.getD()),
                        TypeConverter.box(this.getE()), TypeConverter.box(this.getF()),
                        TypeConverter.box(this.getG()), TypeConverter.box(this.getH()),
                        TypeConverter.box(this.getI()), TypeConverter.box(this.getTx()),
                        TypeConverter.box(this.getTy()), TypeConverter.box(this.getTz()));
    }

    /**
     * Determines whether the specified object is equal to the current object.
     *
     * @param obj The specified object to compare with the current object.
     * @return true if the specified object is equal to the current object;
     *         otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        Matrix3D m = TypeConverter.cast(obj, Matrix3D.class);
        if (m != null) {
            // All twelve elements take part in the comparison, including the offset.
            return FloatUtil.areEqual(m.getA(), this.getA())
                    && FloatUtil.areEqual(m.getB(), this.getB())
                    && FloatUtil.areEqual(m.getC(), this.getC())
                    && FloatUtil.areEqual(m.getD(), this.getD())
                    && FloatUtil.areEqual(m.getE(), this.getE())
                    && FloatUtil.areEqual(m.getF(), this.getF())
                    && FloatUtil.areEqual(m.getG(), this.getG())
                    && FloatUtil.areEqual(m.getH(), this.getH())
                    && FloatUtil.areEqual(m.getI(), this.getI())
                    && FloatUtil.areEqual(m.getTx(), this.getTx())
                    && FloatUtil.areEqual(m.getTy(), this.getTy())
                    && FloatUtil.areEqual(m.getTz(), this.getTz());
        } else {
            // An object that does not cast to Matrix3D is compared with Object.equals.
            return super.equals(obj);
        }

    }

    /**
     * Serves as a hash function for the object.
     *
     * @return A hash code for the current Object.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Represents matrix as pdf array.
     */
    final PdfArray toPdfArray(PdfDocument doc) {
        // Writes the twelve values in storage order, which is the layout the array constructor
        // reads back.
        PdfEntry[] entries = new PdfEntry[elements.length];

        for (int i = 0; i < elements.length; ++i) {
            entries[i] = new PdfNameValue(elements[i]);
        }

        return new PdfArrayImpl(doc, entries);

    }

    /**
     * Reads the matrix from a pdf array.
     */
    Matrix3D(PdfArray array) {
        // Exactly twelve entries are required; any other size throws before anything is read.
        if (array.size() != 12) {
            throw new ArgumentException("Matrix array must have 12 elements");
        }
        elements = new double[12];
        for (int pos = 0; pos <= 11; pos++) {
            // Each entry must be numeric. The first non-number throws, and the partly filled array
            // is dropped along with the object.
            if (array.get(pos).getNumber() == null) {
                throw new ArgumentException("Matrix array must contain only numbers");
            } else {
                elements[pos] = array.get(pos).getNumber().doubleValue();
            }
        }
    }
}
