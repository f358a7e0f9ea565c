/*
 * Holds the settings of a drawing pen and turns them into a java.awt.Stroke. The settings are
 * brush, width, caps, line join, dash style and pattern, compound array, alignment and transform.
 * Setters check the enum-like integer codes and call checkMutable, so a pen whose mutable flag is
 * false refuses changes. setDashStyle, setDashPattern and createConfiguredStroke share the
 * dashArray holder and the static base patterns. createStrokedShape calls createStroke, which
 * calls createConfiguredStroke; that method scales the dash pattern by width, picks a transform
 * and hands everything to StrokeFactory. deepClone gives copies their own transform and marks them
 * mutable.
 */
package com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.drawing2.TransformUtils;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.GradientBrush2;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.GraphicsPathPair;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.engine.graphics.shared.internal.refs.Ref;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.InvalidEnumArgumentException;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.exceptions.NullReferenceException;
import com.belvovio.watermark.internal.exceptions.OutOfMemoryException;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.DeepCloneable;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.SolidBrush;
import com.belvovio.watermark.internal.drawing.StrokeFactory;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics;
import com.belvovio.watermark.internal.drawing.TransformablePaint;

import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

public final class Pen implements DeepCloneable, Disposable, Stroke, Cloneable {

    /**
     * Base dash patterns in multiples of pen width, shared by every pen; applyDashStyle hands
     * these arrays to Ref, and createConfiguredStroke multiplies them by the absolute width.
     */
    static float[] dotPattern;
    static float[] dashPattern;
    static float[] dashDotPattern;
    static float[] dashDotDotPattern;

    static {
        dotPattern = new float[]{1.0f, 1.0f};
        dashPattern = new float[]{3.0f, 1.0f};
        dashDotPattern = new float[]{3.0f, 1.0f, 1.0f, 1.0f};
        dashDotDotPattern = new float[]{3.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f};
    }

    private float[] compoundArray;
    /**
     * Every public setter except setCompoundArray checks this flag through checkMutable or its own
     * test; the constructor and deepClone set it to true.
     */
    boolean mutable;
    private TransformablePaint brush;
    private int dashStyle;
    private int dashCap;
    private int startCap;
    private int endCap;
    GraphicsPathPair customStartCap;
    GraphicsPathPair customEndCap;
    private int lineJoin;
    private int alignment;
    private Matrix transform;
    private float width;
    private float miterLimit;
    /**
     * Stays null until setDashStyle or setDashPattern runs, because the constructor sets dashStyle
     * to 0 without calling applyDashStyle; getDashPattern throws while it is null.
     */
    private Ref<float[]> dashArray;
    /**
     * Starts at 10 and is never below 1 after setDashScale.
     */
    private float dashScale;
    private float dashOffset;
    /**
     * Set by disposeCore; only setAlignment reads it.
     */
    private boolean disposed = false;

    public Pen(TransformablePaint brush) {
        this(brush, 1.0f);
    }

    public Pen(Color2 color) {
        this(color.copy(), 1.0f);
    }

    public Pen(Color2 color, float width) {
        this(new SolidBrush(color.copy()), width);
    }

    /**
     * mutable and compoundArray are set before the null check on brush; the stored brush is the
     * result of copyBrush, not the argument, while miterLimit and dashOffset keep their default of
     * 0.
     */
    public Pen(TransformablePaint brush, float width) {
        mutable = true;
        compoundArray = new float[0];
        if (brush == null) {
            throw new ArgumentNullException("Value of 'brush' cannot be null");
        }
        this.brush = copyBrush(brush);
        this.width = width;
        dashStyle = 0;
        startCap = 0;
        dashCap = 0;
        endCap = 0;
        alignment = 0;
        lineJoin = 0;
        dashScale = 10f;
        transform = new Matrix();
    }

    /**
     * Codes 0 to 4 install the empty or a predefined pattern, 5 keeps whatever dashArray already
     * holds, and any other code throws before dashStyle changes.
     */
    private void applyDashStyle(int value) {
        switch (value) {
            case 2: {
                dashArray = new Ref<float[]>(dotPattern);
                break;
            }
            case 1: {
                dashArray = new Ref<float[]>(dashPattern);
                break;
            }
            case 3: {
                dashArray = new Ref<float[]>(dashDotPattern);
                break;
            }
            case 4: {
                dashArray = new Ref<float[]>(dashDotDotPattern);
                break;
            }
            case 5: {
                break;
            }
            case 0: {
                dashArray = new Ref<float[]>(new float[0]);
                break;
            }
            default: {
                throw new RuntimeException();
            }
        }
        dashStyle = value;
    }

    public int getAlignment() {
        return alignment;
    }

    /**
     * checkMutable runs before the range check of 0 to 4, so an immutable pen fails on any value,
     * even a valid one.
     */
    public void setAlignment(int value) {
        checkMutable();
        if (value < 0 || value > 4) {
            throw new InvalidEnumArgumentException("alignment value");
        }
        if (disposed) {
            throw new ArgumentException("Pen is already disposed");
        }
        alignment = value;
    }

    public TransformablePaint getBrush() {
        return (TransformablePaint) brush.deepClone();
    }

    public void setBrush(TransformablePaint value) {
        checkMutable();
        if (value == null) {
            throw new ArgumentNullException("brush");
        }
        // Stores the argument itself, unlike the constructor, which goes through copyBrush.
        brush = value;
    }

    /**
     * SolidBrush uses duplicate, and GradientBrush2 and every other brush use deepClone.
     */
    private static TransformablePaint copyBrush(TransformablePaint brush) {
        if (brush instanceof SolidBrush) {
            return ((SolidBrush) brush).duplicate();
        } else if (brush instanceof GradientBrush2) {
            return (TransformablePaint) ((GradientBrush2) brush).deepClone();
        } else {
            return (TransformablePaint) brush.deepClone();
        }
    }

    /**
     * Brushes that are neither SolidBrush nor GradientBrush2 report a copy of Color2.DEFAULT.
     */
    private static Color2 brushColor(TransformablePaint brush) {
        if (brush instanceof SolidBrush) {
            return ((SolidBrush) brush).getDelegate();
        } else if (brush instanceof GradientBrush2) {
            return ((GradientBrush2) brush).getColor();
        } else {
            return Color2.DEFAULT.copy();
        }
    }

    public Color2 getColor() {
        return brushColor(brush);
    }

    /**
     * True only for an even length above 1 that is not exactly {0, 1}; for example, a new pen's
     * empty array gives false, {0, 1} gives false and {0, 0.4, 0.6, 1} gives true.
     */
    public boolean isCompoundArrayValid() {
        float[] compoundArray = getCompoundArray();
        if (compoundArray != null && compoundArray.length > 1) {
            if (compoundArray.length % 2 == 1) {
                return false;
            }
            if (compoundArray.length == 2 && compoundArray[0] == 0.0f && compoundArray[1] == 1.0f) {
                return false;
            }
            return true;
        }
        return false;
    }

    public float[] getCompoundArray() {
        return compoundArray;
    }

    /**
     * Does not call checkMutable. Entries must not decrease and must stay in the range 0 to 1,
     * because last starts at 0: {0.2, 0.2, 0.5, 1} passes, while {0.5, 0.3} or any negative entry
     * throws. A fresh array is then filled with ArrayUtil.copy.
     */
    public void setCompoundArray(float[] value) {
        if (value == null) {
            throw new NullReferenceException();
        }
        if (value.length == 0 || value.length % 2 == 1) {
            throw new ArgumentException();
        }
        // Alignment code 1 rejects compound arrays altogether.
        if (getAlignment() == 1) {
            throw new NotImplementedException();
        }
        float last = 0.0f;
        for (float inner : value) {
            if (inner < last || inner > 1.0f) {
                throw new ArgumentException();
            }
            last = inner;
        }
        compoundArray = new float[value.length];
        ArrayUtil.copy(ArrayUtil.wrap(value), 0, ArrayUtil.wrap(compoundArray), 0, value.length);
    }

    /**
     * Both copy helpers return null when no custom cap is set, but the public getters throw first
     * in that case.
     */
    private GraphicsPathPair copyCustomStartCap() {
        return (customStartCap != null) ? ((GraphicsPathPair) customStartCap.deepClone()) : null;
    }

    private GraphicsPathPair copyCustomEndCap() {
        return (customEndCap != null) ? ((GraphicsPathPair) customEndCap.deepClone()) : null;
    }

    public GraphicsPathPair getCustomEndCap() {
        if (customEndCap == null) {
            throw new ArgumentException("customEndCap member is null");
        }
        return copyCustomEndCap();
    }

    /**
     * setEndCap(255) clears customEndCap, so the cap must be stored after that call; swapping the
     * two lines would leave customEndCap null.
     */
    public void setCustomEndCap(GraphicsPathPair value) {
        if (value == null) {
            throw new ArgumentException("Parameter 'value' cannot be null");
        }
        if (!mutable) {
            throw new ArgumentException("Pen object is immutable");
        }
        setEndCap(255);
        customEndCap = (GraphicsPathPair) value.deepClone();
    }

    public GraphicsPathPair getCustomStartCap() {
        if (customStartCap == null) {
            throw new ArgumentException("customStartCap member is null");
        }
        return copyCustomStartCap();
    }

    public void setCustomStartCap(GraphicsPathPair value) {
        if (value == null) {
            throw new ArgumentException("Parameter 'value' cannot be null");
        }
        if (!mutable) {
            throw new ArgumentException("Pen object is immutable");
        }
        setStartCap(255);
        customStartCap = (GraphicsPathPair) value.deepClone();
    }

    public int getDashCap() {
        return dashCap;
    }

    /**
     * Only codes 0, 2 and 3 are accepted, and checkMutable runs only for them, so an invalid code
     * on an immutable pen reports the enum error.
     */
    public void setDashCap(int value) {
        if (value == 0 || value == 2 || value == 3) {
            checkMutable();
            dashCap = value;
            return;
        }
        throw new InvalidEnumArgumentException("DashCap value");
    }

    public float getMiterLimit() {
        return miterLimit;
    }

    /**
     * No range check; any float, including negative values, is stored.
     */
    public void setMiterLimit(float value) {
        checkMutable();
        miterLimit = value;
    }

    /** The distance into the dash pattern at which a line starts (GDI+ Pen.DashOffset). */
    public float getDashOffset() {
        return dashOffset;
    }

    public void setDashOffset(float value) {
        checkMutable();
        dashOffset = value;
    }

    /**
     * Returns a clone of the held array; a pen that never had a dash style or pattern set throws
     * here.
     */
    public float[] getDashPattern() {
        if (dashArray == null) {
            throw new OutOfMemoryException("dashPattern");
        }
        return dashArray.value.clone();
    }

    /**
     * Rejects null, empty arrays and any entry of zero or less. Sets dashStyle to 5 directly
     * instead of going through applyDashStyle.
     */
    public void setDashPattern(float[] value) {
        checkMutable();
        if (value != null && value.length != 0) {
            for (float inner : value) {
                if (inner <= 0.0f) {
                    throw new ArgumentException("Parameter is invalid");
                }
            }
            dashStyle = 5;
            dashArray = new Ref<float[]>(value);
            return;
        }
        throw new ArgumentException("Argument 'value' is invalid");
    }

    public int getDashStyle() {
        return dashStyle;
    }

    /**
     * The range check of 0 to 5 comes before checkMutable. For code 5 with no usable pattern, the
     * fallback {1} is a single entry, which createConfiguredStroke turns into a null dash pattern.
     */
    public void setDashStyle(int value) {
        if (value < 0 || value > 5) {
            throw new InvalidEnumArgumentException("DashStyle value");
        }
        checkMutable();
        applyDashStyle(value);
        if (value == 5 && (this.dashArray == null || this.dashArray.value == null || this.dashArray.value.length == 0)) {
            this.dashArray = new Ref<float[]>(new float[]{1.0f});
        }
    }

    public int getStartCap() {
        return startCap;
    }

    /**
     * Any accepted code, 255 included, clears customStartCap, which is why setCustomStartCap
     * assigns its cap only after calling this.
     */
    public void setStartCap(int value) {
        switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 240:
            case 255: {
                checkMutable();
                customStartCap = null;
                startCap = value;
                return;
            }
            default: {
                throw new InvalidEnumArgumentException("StartCap value");
            }
        }
    }

    public int getEndCap() {
        return endCap;
    }

    public void setEndCap(int value) {
        switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 240:
            case 255: {
                checkMutable();
                customEndCap = null;
                endCap = value;
                return;
            }
            default: {
                throw new InvalidEnumArgumentException("EndCap value");
            }
        }
    }

    public int getLineJoin() {
        return lineJoin;
    }

    public void setLineJoin(int value) {
        if (value < 0 || value > 3) {
            throw new InvalidEnumArgumentException("LineJoin");
        }
        checkMutable();
        lineJoin = value;
    }

    public float getDashScale() {
        return dashScale;
    }

    public void setDashScale(float value) {
        checkMutable();
        // Values below 1 are clamped: 0.5 becomes 1, while 3 stays 3.
        dashScale = ((value < 1.0f) ? 1.0f : value);
    }

    public Matrix getTransform() {
        return transform.copy();
    }

    /**
     * checkMutable runs before the null check; a non-invertible matrix throws, and a valid one is
     * copied into the existing transform object.
     */
    public void setTransform(Matrix value) {
        checkMutable();
        if (value == null) {
            throw new ArgumentNullException("Value of 'value' cannot be null");
        }
        if (!value.isInvertible()) {
            throw new ArgumentException("Matrix 'value' must be invertible");
        }
        value.copyTo(transform);
    }

    public float getWidth() {
        return width;
    }

    /**
     * Negative widths count as 0, so predefined dash patterns of a negative-width pen scale to all
     * zeros.
     */
    public float getAbsoluteWidth() {
        return (width < 0.0f) ? 0.0f : width;
    }

    public void setWidth(float value) {
        checkMutable();
        width = value;
    }

    /**
     * cloneObject makes a field-by-field copy, the clone then gets its own transform copy, and
     * mutable is forced to true so a clone of a locked pen can be edited.
     */
    @Override
    public Object deepClone() {
        Pen clone = (Pen) cloneObject();
        if (clone.transform != null) {
            clone.transform = clone.transform.copy();
        }
        if (clone.dashArray != null && clone.dashArray.value != null) {
            clone.dashArray.value = clone.dashArray.value.clone();
        }
        clone.mutable = true;
        return clone;
    }

    @Override
    public void dispose() {
        disposeCore(true);
    }

    /**
     * With disposing true, a pen whose mutable flag is false throws before it is marked disposed;
     * with disposing false, the pen becomes mutable again.
     */
    private void disposeCore(boolean disposing) {
        if (!mutable && disposing) {
            throw new ArgumentException("You may not change this Pen because it does not belong to you.");
        }
        disposed = true;
        if (!disposing) {
            mutable = true;
        }
    }

    private void checkMutable() {
        if (!mutable) {
            throw new ArgumentException("You may not change this Pen because it does not belong to you.");
        }
    }

    /**
     * Passes no region transform, no extra flags and no Graphics to createConfiguredStroke.
     */
    Stroke createStroke(AffineTransform transform, int floatMask) {
        return createConfiguredStroke(null, transform, floatMask, false, false, false, null);
    }

    /**
     * Builds the dash pattern from the dash style, then picks the line join and transform, then
     * chooses between the legacy and the normal StrokeFactory call by ignorePen.
     */
    Stroke createConfiguredStroke(AffineTransform regionTransform, AffineTransform transform, int floatMask, boolean ignoreTransform, boolean ignorePen, boolean skipSmallThicknessValidation, Graphics g) {
        float[] dashPattern = null;
        int dashCap = getDashCap();
        switch (getDashStyle()) {
            case 0: {
                // A solid line uses dash cap 0 whatever getDashCap returned.
                dashCap = 0;
                break;
            }
            case 1: {
                dashPattern = new float[Pen.dashPattern.length];
                for (int i = 0; i < dashPattern.length; ++i) {
                    dashPattern[i] = Pen.dashPattern[i] * getAbsoluteWidth();
                }
                break;
            }
            case 2: {
                dashPattern = new float[Pen.dotPattern.length];
                for (int i = 0; i < dashPattern.length; ++i) {
                    dashPattern[i] = Pen.dotPattern[i] * getAbsoluteWidth();
                }
                break;
            }
            case 3: {
                // Example: width 2 turns {3, 1, 1, 1} into {6, 2, 2, 2}.
                dashPattern = new float[Pen.dashDotPattern.length];
                for (int i = 0; i < dashPattern.length; ++i) {
                    dashPattern[i] = Pen.dashDotPattern[i] * getAbsoluteWidth();
                }
                break;
            }
            case 4: {
                dashPattern = new float[Pen.dashDotDotPattern.length];
                for (int i = 0; i < dashPattern.length; ++i) {
                    dashPattern[i] = Pen.dashDotDotPattern[i] * getAbsoluteWidth();
                }
                break;
            }
            case 5: {
                if (this.dashArray == null) {
                    break;
                }
                // A one-entry custom pattern gives no dash pattern, so the stroke is solid. An odd
                // length gets a trailing 0 to make the entry count even: {2, 1, 3} becomes {2, 1,
                // 3, 0}.
                if (this.dashArray.value.length == 1) {
                    dashPattern = null;
                } else if (this.dashArray.value.length % 2 != 0) {
                    dashPattern = new float[this.dashArray.value.length + 1];
                    dashPattern[dashPattern.length - 1] = 0.0f;
                } else {
                    dashPattern = new float[this.dashArray.value.length];
                }
                // Custom entries are multiplied by the width but never by less than 1: width 0.5
                // keeps {2, 1, 3, 0}, and width 4 gives {8, 4, 12, 0}.
                float coeff = (getWidth() < 1.0) ? 1.0f : getWidth();
                if (dashPattern != null) {
                    for (int i = 0, j = 0; i < this.dashArray.value.length; ++i, ++j) {
                        dashPattern[j] = this.dashArray.value[i] * coeff;
                    }
                    break;
                }
                break;
            }
        }
        // ignoreTransform forces line join 0 and replaces the pen transform with the result of
        // scaleTransform.
        int lineJoinValue = (ignoreTransform ? 0 : getLineJoin());
        AffineTransform affineTransform = this.transform.getTransform();
        if (ignoreTransform) {
            Matrix matrix = scaleTransform(this.transform);
            affineTransform = matrix.getTransform();
        }
        // Thin pens also take the region transform into their own transform.
        if (regionTransform != null && !regionTransform.isIdentity() && getWidth() < 1.0f) {
            // The concatenation works on a clone, so the object obtained from getTransform is not
            // changed.
            affineTransform = (AffineTransform) affineTransform.clone();
            affineTransform.concatenate(regionTransform);
        }
        // Width below 1 becomes 1 on both paths, except that the normal path keeps it when
        // skipSmallThicknessValidation is set and the width is at least 0. For example, width 0.3
        // gives 0.3 with the flag and 1 without it, and width -1 gives 1 either way. The legacy
        // call gets no dash cap and no Graphics.
        return ignorePen
                ? StrokeFactory.createStrokeLegacy((getWidth() >= 1.0f) ? getWidth() : 1.0f,
                getStartCap(), getEndCap(), lineJoinValue, getDashScale(), dashPattern, getMiterLimit(), affineTransform, transform, floatMask)
                : StrokeFactory.createStroke(((getWidth() >= 1.0f) || (skipSmallThicknessValidation && getWidth() >= 0.0f)) ? getWidth() : 1.0f,
                getStartCap(), getEndCap(), lineJoinValue, getDashScale(), dashPattern, getMiterLimit(), dashCap, affineTransform, transform, floatMask, g);
    }

    /**
     * Replaces scale factors between 0 and 1 by the reciprocal of the pen width times that factor.
     */
    public Matrix scaleTransform(Matrix matrix) {
        // TransformUtils.decompose supplies the x scale at index 0 and the y scale at index 1. A
        // scale whose magnitude is strictly between 0 and 1 becomes 1 / (width × scale) and keeps
        // its sign: width 2 with scale 0.25 gives 2, and with -0.5 gives -1. Scales of 0, or of
        // magnitude 1 or more, pass through unchanged.
        float[] thumb = TransformUtils.decompose(matrix);
        double x_scale = thumb[0];
        double y_scale = thumb[1];
        double absX = Math.abs(x_scale);
        double absY = Math.abs(y_scale);
        if (absX < 1.0 && absX > 0.0) {
            x_scale = 1.0 / (getWidth() * x_scale);
        }
        if (absY < 1.0 && absY > 0.0) {
            y_scale = 1.0 / (getWidth() * y_scale);
        }
        float[] m = matrix.getMatrixElements();
        return new Matrix((float) y_scale, m[1], m[2], (float) x_scale, m[4], m[5]);
    }

    @Override
    public Shape createStrokedShape(Shape s) {
        // Uses only the pen's own settings, with a null transform argument and mask 0.
        return createStroke(null, 0).createStrokedShape(s);
    }

    /**
     * The class implements Cloneable, so Object.clone does not throw here; the catch only turns
     * the checked exception into an unchecked one.
     */
    protected Object cloneObject() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
