/*
 * Holds one level of a painter's graphics state. ObjectList.push calls copyState to stack a new
 * level over this one, and pop returns this level unchanged, so whatever is set after a push is
 * dropped by the matching pop. The painter factory makes the bottom level with an identity matrix
 * and an empty path.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.p119;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.pdf.internal.graphics.GraphicsState;
import com.belvovio.watermark.internal.pdf.internal.graphics.Matrix;

/**
 * A level of the graphics state stack (ISO 32000-1 8.4): the current transformation matrix, the
 * clipping path, and the stroking and nonstroking colours with their alphas (CA, ca). The
 * colours are black and the alphas 1 at first.
 */
public class GraphicsStateStack extends ObjectList {
    /**
     * The reference is fixed, but the matrix itself is changed in place. Each level owns its own
     * matrix, copied in copyState.
     */
    private final Matrix transform;
    private final GraphicsState clipPath;
    private Color2 strokingColor = Color2.fromArgb(0xFF000000);
    private Color2 nonStrokingColor = Color2.fromArgb(0xFF000000);
    /**
     * Alphas are stored as given. The factory's brushes and pens clamp them to 0..1 and scale the
     * colour's own alpha by them, so a colour alpha of 255 at 0.5 gives round(127.5) = 128.
     */
    private float strokingAlpha = 1;
    private float nonStrokingAlpha = 1;

    public GraphicsStateStack(Matrix transform, GraphicsState clipPath) {
        this.transform = transform;
        this.clipPath = clipPath;
    }

    public Matrix getTransform() {
        return this.transform;
    }

    public GraphicsState getClipPath() {
        return this.clipPath;
    }

    public Color2 getStrokingColor() {
        return this.strokingColor;
    }

    public void setStrokingColor(Color2 value) {
        this.strokingColor = value;
    }

    public Color2 getNonStrokingColor() {
        return this.nonStrokingColor;
    }

    public void setNonStrokingColor(Color2 value) {
        this.nonStrokingColor = value;
    }

    public float getStrokingAlpha() {
        return this.strokingAlpha;
    }

    public void setStrokingAlpha(float value) {
        this.strokingAlpha = value;
    }

    public float getNonStrokingAlpha() {
        return this.nonStrokingAlpha;
    }

    public void setNonStrokingAlpha(float value) {
        this.nonStrokingAlpha = value;
    }

    /** Releases the level's clipping path. */
    public void release() {
        this.clipPath.dispose();
    }

    @Override
    protected ObjectList copyState() {
        // The matrix and clip path are copied so that edits on the new level don't reach this one.
        // The colours below are shared references.
        GraphicsStateStack copy = new GraphicsStateStack(this.transform.copy(), this.clipPath.copy());
        copy.strokingColor = this.strokingColor;
        copy.nonStrokingColor = this.nonStrokingColor;
        copy.strokingAlpha = this.strokingAlpha;
        copy.nonStrokingAlpha = this.nonStrokingAlpha;
        return copy;
    }
}
