package com.belvovio.watermark.internal.vendor.lib.ms.core.imaging.formats.raster.codec.curves;

/**
 * The elements of a lutAtoB or lutBtoA tag (ICC.1, 10.12 and 10.13): the numbers of input and
 * output channels, the A, M and B curves, the CLUT and the 3x4 matrix. The A curves lie on the
 * device side and the M and B curves on the PCS side: in a lutAtoB tag (A to B) there is an A
 * curve for each input channel and an M and B curve for each output channel; in a lutBtoA tag
 * ('mBA ') it is the other way round.
 */
abstract class LutTag extends IccTag {
    private static final int B_TO_A = 0x6D424120; // 'mBA '

    protected int _input;
    protected int _output;
    private Border2[] curvesA;
    private Border2[] curvesB;
    private Border2[] curvesM;
    private float[] matrix;
    private Clut clut;

    public Border2[] getCurvesA() {
        if (curvesA == null) {
            curvesA = new Border2[_sig == B_TO_A ? _output : _input];
        }
        return curvesA;
    }

    public Border2[] getCurvesB() {
        if (curvesB == null) {
            curvesB = new Border2[_sig == B_TO_A ? _input : _output];
        }
        return curvesB;
    }

    public Border2[] getCurvesM() {
        if (curvesM == null) {
            curvesM = new Border2[_sig == B_TO_A ? _input : _output];
        }
        return curvesM;
    }

    public float[] getMatrix() {
        return matrix;
    }

    public void setMatrix(float[] value) {
        matrix = value;
    }

    public Clut getClut() {
        return clut;
    }

    /**
     * A CLUT for the tag's channels: input channels in, output channels out. The arguments are
     * the numbers of channels to take instead, 0 keeping the tag's own.
     */
    protected Clut createClut(byte inputs, byte outputs) {
        clut = new Clut(inputs != 0 ? inputs : _input, outputs != 0 ? outputs : _output);
        return clut;
    }
}
