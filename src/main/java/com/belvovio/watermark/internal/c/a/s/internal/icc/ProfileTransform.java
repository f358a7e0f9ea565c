package com.belvovio.watermark.internal.c.a.s.internal.icc;

/**
 * Base class for any ICC profile body presented as a lookup table or
 * a set of matrix and curves.
 */
abstract class ProfileTransform extends ProfileTag {
    /**
     * Whether this transformation is normalized.
     */
    protected boolean normalized = true;
    /**
     * Input channel count.
     */
    protected byte inputChannels = 0;
    /**
     * Output channel count.
     */
    protected byte outputChannels = 0;
    /**
     * First reference value.
     */
    private int referenceA = 0x3f3f3f3f;
    /**
     * Second reference value.
     */
    private int referenceB = 0x3f3f3f3f;
    /**
     * Input curves.
     */
    protected TransferCurve[] inputCurves = null;
    /**
     * CLUT (Color Lookup Table).
     */
    private ClutBase clut = null;
    /**
     * Matrix curves.
     */
    protected TransferCurve[] matrixCurves = null;
    /**
     * Color matrix.
     */
    private ColorMatrix matrix = null;
    /**
     * Output curves.
     */
    protected TransferCurve[] outputCurves = null;

    /**
     * Gets the input curves.
     *
     * @return Input curves.
     */
    public TransferCurve[] getInputCurves() {
        if (this.inputCurves == null) {
            this.inputCurves = new TransferCurve[!this.normalized ? this.inputChannels : this.outputChannels];
        }

        return this.inputCurves;
    }

    /**
     * Gets the CLUT (Color Lookup Table).
     *
     * @param reference0 The reference value 0.
     * @param reference1 The reference value 1.
     * @return Color Lookup Table.
     */
    public ClutBase getClut(byte reference0, byte reference1) {
        if (this.clut == null) {
            this.clut = ClutBase.create(this.inputChannels, this.outputChannels, reference0, reference1);
        }

        return this.clut;
    }

    /**
     * Gets the matrix curves.
     *
     * @return Matrix curves.
     */
    public TransferCurve[] getMatrixCurves() {
        if (this.matrixCurves == null) {
            this.matrixCurves = new TransferCurve[this.normalized ? this.inputChannels : this.outputChannels];
        }

        return this.matrixCurves;
    }

    /**
     * Gets the color matrix.
     *
     * @param values The values.
     * @return Color matrix.
     */
    public ColorMatrix getMatrix(float[] values) {
        if (this.matrix == null) {
            this.matrix = new ColorMatrix(values);
        }

        return this.matrix;
    }

    /**
     * Gets the output curves.
     *
     * @return Output curves.
     */
    public TransferCurve[] getOutputCurves() {
        if (this.outputCurves == null) {
            this.outputCurves = new TransferCurve[this.normalized ? this.inputChannels : this.outputChannels];
        }

        return this.outputCurves;
    }

    /**
     * Sets the reference values.
     *
     * @param valA The first value.
     * @param valB The second value.
     */
    public void setReferenceValues(int valA, int valB) {
        this.referenceA = valA;
        this.referenceB = valB;
    }

    /**
     * Gets a value indicating whether this transformation is normalized.
     *
     * @return <code>true</code> if normalized.
     */
    public boolean isNormalized() {
        return this.normalized;
    }

    /**
     * Gets the count of output channels.
     *
     * @return Count of output channels.
     */
    public byte getOutputChannelCount() {
        return this.outputChannels;
    }

    /**
     * Gets the input curves.
     *
     * @return Input curves.
     */
    public TransferCurve[] peekInputCurves() {
        return this.inputCurves;
    }

    /**
     * Gets the matrix curves.
     *
     * @return Matrix curves.
     */
    public TransferCurve[] peekMatrixCurves() {
        return this.matrixCurves;
    }

    /**
     * Gets the output curves.
     *
     * @return Output curves.
     */
    public TransferCurve[] peekOutputCurves() {
        return this.outputCurves;
    }

    /**
     * Gets the CLUT (Color Lookup Table).
     *
     * @return Color Lookup Table.
     */
    public ClutBase peekClut() {
        return this.clut;
    }

    /**
     * Peeks the color matrix.
     *
     * @return Color matrix.
     */
    public ColorMatrix peekMatrix() {
        return this.matrix;
    }

    /**
     * Gets a value indicating whether this transform reads its table values as floats.
     *
     * @return <code>true</code> if table values are read as floats.
     */
    public boolean isFloat() {
        return false;
    }
}
