package com.belvovio.watermark.internal.pdf.internal.graphics;

/**
 * Six floats, read one by one through getElement1 to getElement6 and written all at once through
 * setElements.
 */
public interface Matrix extends Copyable {
    float getElement1();
    float getElement2();
    float getElement3();
    float getElement4();
    float getElement5();
    float getElement6();

    Matrix copy();

    void reset();

    void invert();

    void copyTo(Matrix matrix);

    void multiply(Matrix m, int order);

    void translate(float offsetX, float offsetY);

    void concatenate(Matrix m);

    void setElements(float a, float b, float c, float d, float e, float f);

    void transformPoints(float baseX, float baseY, float[] xs, float[] ys);

    /** Takes the other's six elements. */
    void copyFrom(Matrix m);

    /** Makes the matrix m times this one, m applied first, as the cm operator (ISO 32000-1 8.4.4). */
    void append(Matrix m);

    float getA();

    float getB();

    float getC();

    float getD();
}
