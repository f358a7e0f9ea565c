package com.belvovio.watermark.internal.c.a.pd.internal.p119;

import com.belvovio.watermark.internal.pdf.internal.graphics.Matrix;

/**
 * A level of the text state stack (ISO 32000-1 9.3, 9.4.2): the text matrix, the text line matrix
 * and the text rendering mode (Tr: 0 fill, 1 stroke, 2 fill and stroke, 3 invisible, 4 to 7 the
 * same and add to the clipping path).
 */
public class PathStateStack extends ObjectList {
    private final Matrix textMatrix;
    private final Matrix lineMatrix;
    private int renderMode;

    public PathStateStack(Matrix textMatrix, Matrix lineMatrix) {
        this.textMatrix = textMatrix;
        this.lineMatrix = lineMatrix;
    }

    public Matrix getTextMatrix() {
        return this.textMatrix;
    }

    public Matrix getLineMatrix() {
        return this.lineMatrix;
    }

    public int getRenderMode() {
        return this.renderMode;
    }

    public void setRenderMode(int value) {
        this.renderMode = value;
    }

    @Override
    protected ObjectList copyState() {
        PathStateStack copy = new PathStateStack(this.textMatrix.copy(), this.lineMatrix.copy());
        copy.renderMode = this.renderMode;
        return copy;
    }
}
