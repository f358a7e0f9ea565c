/*
 * Holds a pen's stroke settings (width, dash array, dash offset and phase, compound array, line
 * join, miter limit, alignment, and the start and end line ends) and turns the line ends into cap
 * shapes for a drawing target. Setters check their input and call the inherited onChanged once a
 * value is stored, and most of them return early when the value is unchanged. applyLineEndsTo
 * reads a pen's caps and either sets a built-in cap code on the LineEndTarget or asks
 * createCapShape for a custom LineCap. createCapShape picks one private static builder by the
 * line-end style. Each builder sizes its shape with computeCapSize, draws a CapPath around the
 * line end's origin, and reports a base inset through a one-element array.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.pen;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutResult;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.LineEndTarget;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing2d.CapPath;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing2d.CapStyle;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing2d.LineCap;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing2d.LineEndType;
import com.belvovio.watermark.internal.util.TypeConverter;

/**
 * Every setter calls onChanged after storing. Only setCompoundArray and setDashArray also call it
 * when the new value matches the old one.
 */
abstract class PenStyle extends PenBase {

    /**
     * Kept exactly as set. getDashOffset reports it negated and divided by the current width, so
     * reading it back does not return the value that was set.
     */
    private float dashOffset;
    private int alignment;
    private LineEnd startCap;
    private LineEnd endCap;
    /**
     * Defaults to 1 for pens made by the no-argument constructor. The width constructor overwrites
     * it directly, so a zero passed there is kept, unlike in setWidth.
     */
    private float width = 1;
    private float miterLimit;
    /**
     * Pairs of percentages of the pen width, checked by setCompoundArray; empty when unset or when
     * set to null.
     */
    private int[] compoundArray;
    private int dashPhase;
    private int lineJoin;
    /**
     * Either empty or an even-length array of positive integers; getDashPattern divides each entry
     * by the width.
     */
    private int[] dashArray;

    protected PenStyle() {
        this.compoundArray = new int[0];
        this.alignment = 0;
        this.dashArray = new int[0];
        this.dashPhase = 0;
        // Each cap is this pen's own copy of the default, so the copyTo calls in setStartCap and
        // setEndCap overwrite that copy rather than the object getDefault returned.
        this.startCap = LineEnd.getDefault().copy();
        this.lineJoin = 0;
        this.miterLimit = 10;
        this.endCap = LineEnd.getDefault().copy();
    }

    /**
     * Runs the default constructor first so the arrays and caps are set up, then assigns the width
     * without setWidth's zero check or its onChanged call.
     */
    protected PenStyle(float width) {
        this();
        this.width = width;
    }

    /**
     * Returns a clone, so callers cannot change the stored pairs without passing the setter's
     * checks.
     */
    public int[] getCompoundArray() {
        return this.compoundArray.clone();
    }

    /**
     * Null resets the array to empty. Otherwise the length must be even, and each element must lie
     * in 0..100 and be no smaller than the one before; equal neighbours pass. For example, {0, 20,
     * 80, 100} is accepted, {0, 50, 40, 100} throws at 40, and {0, 20, 80} throws for its odd
     * length.
     */
    public void setCompoundArray(int[] value) {
        if (value == null) {
            this.compoundArray = new int[0];
        } else {
            if (value.length % 2 != 0) {
                String str = Strings.concat("Compound values must consist of values in pairs.", "Each pair describes the start and the end of the paralel lines relative to the pen's width");
                throw new InvalidOperationException(str);
            }

            // n holds the previous element and starts at 0, so the first element is only tested
            // against the 0..100 range.
            int n = 0;
            for (int i = 0; i < value.length; i++) {
                int n2 = value[i];
                if (n2 < n || n2 < 0 || n2 > 100) {
                    throw new InvalidOperationException("The elements in the array must be in increasing order, not less than 0%, and not greater than 100%");
                }
                n = n2;
            }

            // The caller's array is stored itself, not copied; only the getter clones.
            this.compoundArray = value;
        }

        // Reached on every accepted call, including null and an array equal to the current one.
        onChanged();
    }

    public int getAlignment() {
        return this.alignment;
    }

    public void setAlignment(int value) {
        if (value == this.alignment) {
            return;
        }

        this.alignment = value;

        onChanged();
    }

    public void setDashOffset(float value) {
        if (value == this.dashOffset) {
            return;
        }

        this.dashOffset = value;

        onChanged();
    }

    /**
     * Example: a stored offset of 3 with width 2 returns -1.5; with the default width 1 it returns
     * -3.
     */
    public float getDashOffset() {
        return (-this.dashOffset / this.width);
    }

    public int[] getDashArray() {
        return this.dashArray.clone();
    }

    /**
     * Null and empty arrays are both accepted and stored as an empty array. Otherwise the count
     * must be even and every entry above zero, so {3, 0} and {3, 1, 2} both throw.
     */
    public void setDashArray(int[] value) {
        if (value != null && value.length > 0) {
            if (value.length % 2 != 0) {
                throw new InvalidOperationException("Dash pattern values must consist of alternating dashes and spaces as a pair.");
            }

            for (int n2 : value) {
                if (n2 <= 0) {
                    throw new InvalidOperationException("Dash pattern values must be positiv(non-zero)");
                }
            }
        }

        this.dashArray = (value != null ? value : new int[0]);

        onChanged();
    }

    /**
     * Returns null while the dash array is empty, which is the default, and also when the width is
     * not positive. Example: {4, 2} at width 2 gives {2.0, 1.0}.
     */
    public float[] getDashPattern() {
        return PenStyle.scaleDashArray(this.dashArray, this.width);
    }

    public int getDashPhase() {
        return this.dashPhase;
    }

    public void setDashPhase(int value) {
        if (value == this.dashPhase) {
            return;
        }

        this.dashPhase = value;

        onChanged();
    }

    /**
     * Returns the held instance, not a copy; applyLineEndsTo copies it before building anything
     * from it.
     */
    public LineEnd getStartCap() {
        return this.startCap;
    }

    public void setStartCap(LineEnd value) {
        if (LineEnd.areEqual(value, this.startCap)) {
            return;
        }

        // Copies value's fields into the existing startCap instead of storing the reference to
        // value.
        value.copyTo(this.startCap);

        onChanged();
    }

    public int getLineJoin() {
        return this.lineJoin;
    }

    public void setLineJoin(int value) {
        if (value == this.lineJoin) {
            return;
        }

        this.lineJoin = value;

        onChanged();
    }

    public float getMiterLimit() {
        return this.miterLimit;
    }

    public void setMiterLimit(float value) {
        if (value == this.miterLimit) {
            return;
        }

        this.miterLimit = value;

        onChanged();
    }

    public LineEnd getEndCap() {
        return this.endCap;
    }

    public void setEndCap(LineEnd value) {
        if (LineEnd.areEqual(value, this.endCap)) {
            return;
        }

        value.copyTo(this.endCap);

        onChanged();
    }

    public float getWidth() {
        return this.width;
    }

    public void setWidth(float value) {
        if (value == this.width) {
            return;
        }

        // A zero width becomes 1. The equality check runs first, so with width 1 a call with 0
        // still stores 1 and calls onChanged. Negative values are stored as given.
        if (value == 0) {
            value = 1;
        }

        this.width = value;

        onChanged();
    }

    /**
     * Returns null unless array is non-null, non-empty, of even length with all entries positive,
     * and width is positive. Otherwise each entry is divided by width; for example, {6, 3} at
     * width 1.5 gives {4.0, 2.0}.
     */
    public static float[] scaleDashArray(int[] array, float width) {
        if (array == null || width <= 0) {
            return null;
        }

        if (array.length == 0 || array.length % 2 != 0) {
            return null;
        }

        for (int n2 : array) {
            if (n2 <= 0) {
                return null;
            }
        }

        float[] array2 = new float[array.length];
        for (int i = 0; i < array2.length; i++) {
            array2[i] = (float) array[i] / width;
        }
        return array2;
    }

    /**
     * Style 10 yields no shape, and any style without a case throws, including 17 and 18;
     * applyLineEndsTo handles those three styles before calling here. Each builder receives a copy
     * of cap, so it cannot alter the caller's line end. The inset the builder writes into ref[0]
     * is applied to the LineCap after the fill-or-stroke choice.
     */
    public LineCap createCapShape(LineEnd cap, float n) {
        if (cap.getStyle() == 10) {
            return null;
        }

        // A one-element array lets the static builders hand back the inset alongside their path.
        // It starts at 0, but every builder overwrites it with the cap's inset.
        float[] ref = new float[]{0};
        CapPath path;
        switch (cap.getStyle()) {
            default: {
                throw new ArgumentException("CapStyle", "capStyle");
            }
            case 2: {
                path = PenStyle.createLineCap(cap.copy(), n, ref);
                break;
            }
            case 8: {
                path = PenStyle.createCircleCap(cap.copy(), n, ref);
                break;
            }
            case 9: {
                path = PenStyle.createOvalCap(cap.copy(), n, ref);
                break;
            }
            case 5: {
                path = PenStyle.createRoundTriangleCap(cap.copy(), n, ref);
                break;
            }
            case 6: {
                path = PenStyle.createDiamondCap(cap.copy(), n, ref);
                break;
            }
            case 24: {
                path = PenStyle.createTriangleOrDoubleCap(cap.copy(), n, ref, false);
                break;
            }
            case 26: {
                path = PenStyle.createTriangleOrDoubleCap(cap.copy(), n, ref, true);
                break;
            }
            case 21: {
                path = PenStyle.createFlatRectangleCap(cap.copy(), n, ref);
                break;
            }
            case 23: {
                path = PenStyle.createSquareOrDoubleCap(cap.copy(), n, ref, false);
                break;
            }
            case 25: {
                path = PenStyle.createSquareOrDoubleCap(cap.copy(), n, ref, true);
                break;
            }
            case 22: {
                path = PenStyle.createShiftedRectangleCap(cap.copy(), n, ref);
                break;
            }
            case 0: {
                path = PenStyle.createArrowCap(cap.copy(), n, ref);
                break;
            }
            case 1: {
                path = PenStyle.createInvertedArrowCap(cap.copy(), n, ref);
                break;
            }
            case 3: {
                path = PenStyle.createTriangleCap(cap.copy(), n, ref);
                break;
            }
            case 4: {
                path = PenStyle.createRectangleCap(cap.copy(), n, ref);
                break;
            }
            case 7: {
                path = PenStyle.createDiamondArrowCap(cap.copy(), n, ref);
                break;
            }
            case 15: {
                path = PenStyle.createSplitArrowCap(cap.copy(), n, ref);
                break;
            }
            case 16: {
                path = PenStyle.createSplitArrowDownCap(cap.copy(), n, ref);
                break;
            }
            case 12: {
                path = PenStyle.createHalfCircleDownCap(cap.copy(), n, ref);
                break;
            }
            case 11: {
                path = PenStyle.createHalfCircleUpCap(cap.copy(), n, ref);
                break;
            }
            case 20: {
                path = PenStyle.createDoubleCurveFlippedCap(cap.copy(), n, ref);
                break;
            }
            case 19: {
                path = PenStyle.createDoubleCurveCap(cap.copy(), n, ref);
                break;
            }
            case 13: {
                path = PenStyle.createLeftCurveCap(cap.copy(), n, ref);
                break;
            }
            case 14: {
                path = PenStyle.createRightCurveCap(cap.copy(), n, ref);
                break;
            }
        }

        // Paths with fill mode 0 become the fill path, all others the stroke path.
        LineCap shape = path.getFillMode() == 0
                ? new LineCap(path, null)
                : new LineCap(null, path);

        shape.setBaseInset(ref[0]);

        return shape;
    }

    /**
     * Applies this pen's own line ends to target.
     */
    public void applyTo(LineEndTarget target) {
        applyLineEndsTo(this, target);
    }

    /**
     * Does nothing when either argument is null. Both target caps are reset to 0 first, so a style
     * 10 line end leaves 0, and no earlier cap setting on the target survives.
     */
    public void applyLineEndsTo(PenStyle pen, LineEndTarget target) {
        if (target == null || pen == null) {
            return;
        }

        // The pen's alignment is looked up as a CapStyle name, and that name is parsed as a
        // LineEndType. An alignment with no CapStyle name leaves 0. The result becomes both stroke
        // caps of every custom cap built below.
        int alignArrowToCap = 0;
        String s = EnumHelper.getName(CapStyle.class, pen.getAlignment());
        if (s != null) {
            alignArrowToCap = (int) EnumHelper.parse(TypeConverter.typeOf(LineEndType.class), s);
        }

        target.setEndCap(0);
        target.setStartCap(0);

        LineEnd arrow = pen.getEndCap().copy();
        // Style 17 maps to target code 2 and style 18 to code 3. Every other style except 10
        // becomes 255, plus a custom cap built at the pen's width with the pen's line join.
        if (arrow.getStyle() != 10) {
            if (arrow.getStyle() == 17) {
                target.setEndCap(2);
            } else if (arrow.getStyle() == 18) {
                target.setEndCap(3);
            } else {
                target.setEndCap(255);
                LineCap style = createCapShape(arrow.copy(), pen.getWidth());
                style.setStrokeJoin(pen.getLineJoin());
                style.setStrokeCaps(alignArrowToCap, alignArrowToCap);
                target.setCustomEndCap(style);
            }
        }

        // Same mapping for the start cap, through setStartCap and setCustomStartCap.
        arrow = pen.getStartCap().copy();
        if (arrow.getStyle() != 10) {
            if (arrow.getStyle() == 17) {
                target.setStartCap(2);
            } else if (arrow.getStyle() == 18) {
                target.setStartCap(3);
            } else {
                target.setStartCap(255);
                LineCap style = createCapShape(arrow.copy(), pen.getWidth());
                style.setStrokeJoin(pen.getLineJoin());
                style.setStrokeCaps(alignArrowToCap, alignArrowToCap);
                target.setCustomStartCap(style);
            }
        }
    }

    /**
     * Picks a factor k of the pen width from the size code: 1 for code 0, multiplied by 1.5 for
     * each step up to code 5, and 0 for any other code. The result is sqrt(1 + 2k) times n; the
     * width cancels out of k*penWidth/penWidth. Example: code 1 gives k = 1.5 and sqrt(4) = 2, so
     * scale 3 yields 6.
     */
    private static float computeCapSize(int capSize, float penWidth, float n) {
        float size, n2 = 0;
        switch (capSize) {
            default: {
                break;
            }
            case 0: {
                n2 = penWidth;
                break;
            }
            case 1: {
                n2 = penWidth * 1.5F;
                break;
            }
            case 2: {
                n2 = penWidth * 1.5f * 1.5f;
                break;
            }
            case 3: {
                n2 = penWidth * 1.5f * 1.5f * 1.5f;
                break;
            }
            case 4: {
                n2 = penWidth * 1.5f * 1.5f * 1.5f * 1.5f;
                break;
            }
            case 5: {
                n2 = penWidth * 1.5f * 1.5f * 1.5f * 1.5f * 1.5f;
                break;
            }
        }

        // Code 0 gives sqrt(3) ≈ 1.732, and an unlisted code gives sqrt(1) = 1, before the scale
        // is applied.
        size = (float) MathHelper.sqrt(1 + 2 * n2 / penWidth);
        size = TypeConverter.round(size, 14);

        return size * n;
    }

    /**
     * Builds a closed four-point arrowhead with a notch. Placement 1 centres it on the origin with
     * its point at y = capSize. Other placements put the point at the origin, reach back to y = -2
     * * capSize, and notch at (0, -capSize).
     */
    private static CapPath createTriangleCap(LineEnd cap, float width, float[] push) {
        CapPath path = new CapPath();

        float capSize = PenStyle.computeCapSize(cap.getSize(), width, cap.getScale());
        PageSize[] pt = (PageSize[]) SystemArray.unbox(SystemArray.createInstance(TypeConverter.typeOf(PageSize.class), 4));

        push[0] = cap.getInset();

        boolean openPath = !cap.isClosed();
        if (cap.getPlacement() == 1) {
            pt[0] = new PageSize(capSize, -capSize);
            pt[1] = new PageSize(0, +capSize);
            pt[2] = new PageSize(-capSize, -capSize);
            // For an open cap the fourth point sits at the origin. For a closed cap it sits
            // slightly below: 0.2 for widths under 2, and 0.1 otherwise.
            pt[3] = new PageSize(0, openPath ? 0 : (width < 2 ? -0.2f : -0.1f));
        } else {
            // Only non-negative insets are raised. Example with capSize 2: an open cap with inset
            // 0.5 or 1.5 gets 2, and a closed cap with inset 0.5 gets 1. An inset of 1.5 on a
            // closed cap, or of -1 on either kind, is kept.
            if (openPath && push[0] >= 0 && push[0] < capSize) {
                push[0] = capSize;
            } else if (push[0] >= 0 && push[0] < capSize / 2) {
                push[0] = capSize / 2;
            }

            pt[0] = new PageSize(0, 0);
            pt[1] = new PageSize(-capSize, -2 * capSize);
            pt[2] = new PageSize(0, -capSize);
            pt[3] = new PageSize(capSize, -2 * capSize);
        }

        path.addPolygon(pt);

        if (openPath) {
            path.setFillMode(1);
        }

        return path;
    }

    /**
     * Draws an open three-point polyline rather than a polygon and always sets fill mode 1, so
     * createCapShape passes it as the stroke path. Its inset is passed through unchanged.
     */
    private static CapPath createRoundTriangleCap(LineEnd cap, float width, float[] push) {
        CapPath path = new CapPath();

        float capSize = PenStyle.computeCapSize(cap.getSize(), width, cap.getScale());
        PageSize[] pt = (PageSize[]) SystemArray.unbox(SystemArray.createInstance(TypeConverter.typeOf(PageSize.class), 3));

        push[0] = cap.getInset();

        if (cap.getPlacement() == 1) {
            pt[0] = new PageSize(capSize, -capSize);
            pt[1] = new PageSize(0, +capSize);
            pt[2] = new PageSize(-capSize, -capSize);
        } else {
            pt[0] = new PageSize(-capSize, -2 * capSize);
            pt[1] = new PageSize(0, 0);
            pt[2] = new PageSize(capSize, -2 * capSize);
        }

        path.addLines(pt);
        path.setFillMode(1);

        return path;
    }

    /**
     * A three-point V. Placement 1 opens upward from the origin to y = 2 * capSize. Other
     * placements open downward and raise a non-negative inset below 2 * capSize to 2 * capSize.
     */
    private static CapPath createDiamondCap(LineEnd cap, float width, float[] push) {
        CapPath path = new CapPath();

        float capSize = PenStyle.computeCapSize(cap.getSize(), width, cap.getScale());
        PageSize[] buffer = (PageSize[]) SystemArray.unbox(SystemArray.createInstance(TypeConverter.typeOf(PageSize.class), 3));

        push[0] = cap.getInset();

        if (cap.getPlacement() == 1) {
            buffer[0] = new PageSize(-capSize, 2 * capSize);
            buffer[1] = new PageSize(0, 0);
            buffer[2] = new PageSize(capSize, 2 * capSize);
        } else {
            if (push[0] >= 0 && push[0] < 2 * capSize) {
                push[0] = 2 * capSize;
            }

            buffer[0] = new PageSize(-capSize, 0);
            buffer[1] = new PageSize(0, -2 * capSize);
            buffer[2] = new PageSize(capSize, 0);
        }

        path.addLines(buffer);
        path.setFillMode(1);

        return path;
    }

    /**
     * A four-point polygon notched at (0, 0) for placement 1, or at (0, -capSize) otherwise.
     * Placement 1 raises the inset to capSize only for open caps. Other placements raise it to 2 *
     * capSize when open or capSize when closed, so with capSize 2 an inset of 3 stays on a closed
     * cap but becomes 4 on an open one.
     */
    private static CapPath createRectangleCap(LineEnd cap, float width, float[] push) {
        CapPath path = new CapPath();

        float capSize = PenStyle.computeCapSize(cap.getSize(), width, cap.getScale());
        PageSize[] pt = (PageSize[]) SystemArray.unbox(SystemArray.createInstance(TypeConverter.typeOf(PageSize.class), 4));

        push[0] = cap.getInset();

        boolean openPath = !cap.isClosed();
        if (cap.getPlacement() == 1) {
            if (openPath && push[0] >= 0 && push[0] < capSize) {
                push[0] = capSize;
            }

            pt[0] = new PageSize(-capSize, capSize);
            pt[1] = new PageSize(0, -capSize);
            pt[2] = new PageSize(capSize, capSize);
            pt[3] = new PageSize(0, 0);
        } else {
            float f = openPath ? 2 * capSize : capSize;
            if (push[0] >= 0 && push[0] < f) {
                push[0] = f;
            }

            pt[0] = new PageSize(-capSize, 0);
            pt[1] = new PageSize(0, -2 * capSize);
            pt[2] = new PageSize(capSize, 0);
            pt[3] = new PageSize(0, -capSize);
        }

        path.addPolygon(pt);

        if (openPath) {
            path.setFillMode(1);
        }

        return path;
    }

    /**
     * An open four-point outline of a band capSize/4 deep. The band runs from y = -capSize/4 to 0
     * for placement 1, or from -capSize/2 to -capSize/4 otherwise, where the inset is raised to at
     * least capSize/4.
     */
    private static CapPath createFlatRectangleCap(LineEnd cap, float width, float[] push) {
        CapPath path = new CapPath();

        float capSize = PenStyle.computeCapSize(cap.getSize(), width, cap.getScale());
        PageSize[] buffer = (PageSize[]) SystemArray.unbox(SystemArray.createInstance(TypeConverter.typeOf(PageSize.class), 4));

        push[0] = cap.getInset();

        if (cap.getPlacement() == 1) {
            buffer[0] = new PageSize(-capSize, -capSize / 4);
            buffer[1] = new PageSize(-capSize, 0);
            buffer[2] = new PageSize(capSize, 0);
            buffer[3] = new PageSize(capSize, -capSize / 4);
        } else {
            if (push[0] >= 0 && push[0] < capSize / 4) {
                push[0] = capSize / 4;
            }

            buffer[0] = new PageSize(-capSize, -capSize / 2);
            buffer[1] = new PageSize(-capSize, -capSize / 4);
            buffer[2] = new PageSize(capSize, -capSize / 4);
            buffer[3] = new PageSize(capSize, -capSize / 2);
        }

        path.addLines(buffer);
        path.setFillMode(1);

        return path;
    }

    /**
     * Like the flat variant, but the band runs from 0 to +capSize/4 for placement 1, and from
     * -capSize/4 to 0 otherwise.
     */
    private static CapPath createShiftedRectangleCap(LineEnd cap, float width, float[] push) {
        CapPath path = new CapPath();

        float capSize = PenStyle.computeCapSize(cap.getSize(), width, cap.getScale());
        PageSize[] buffer = (PageSize[]) SystemArray.unbox(SystemArray.createInstance(TypeConverter.typeOf(PageSize.class), 4));

        push[0] = cap.getInset();

        if (cap.getPlacement() == 1) {
            buffer[0] = new PageSize(-capSize, capSize / 4);
            buffer[1] = new PageSize(-capSize, 0);
            buffer[2] = new PageSize(capSize, 0);
            buffer[3] = new PageSize(capSize, capSize / 4);
        } else {
            if (push[0] >= 0 && push[0] < capSize / 4) {
                push[0] = capSize / 4;
            }

            buffer[0] = new PageSize(-capSize, 0);
            buffer[1] = new PageSize(-capSize, -capSize / 4);
            buffer[2] = new PageSize(capSize, -capSize / 4);
            buffer[3] = new PageSize(capSize, 0);
        }

        path.addLines(buffer);
        path.setFillMode(1);

        return path;
    }

    /**
     * Reached from createSquareOrDoubleCap when shift is set. Adds two four-point figures, one on
     * each side of x = 0, then closes the last figure.
     */
    private static CapPath createDoubleFlatCap(LineEnd cap, float width, float[] push) {
        CapPath path = new CapPath();

        float capSize = PenStyle.computeCapSize(cap.getSize(), width, cap.getScale());

        boolean openPath = !cap.isClosed();
        PageSize[] buffer1 = (PageSize[]) SystemArray.unbox(SystemArray.createInstance(TypeConverter.typeOf(PageSize.class), 4));
        PageSize[] buffer2 = (PageSize[]) SystemArray.unbox(SystemArray.createInstance(TypeConverter.typeOf(PageSize.class), 4));

        push[0] = cap.getInset();
        if (cap.getPlacement() == 1) {
            float x = 0;
            if (!openPath) {
                x = width >= 2 ? 0.05f : 0.2f;
                // For a closed cap at placement 1, the figures' lower edge moves to y = -x (0.2
                // below width 2, else 0.05). An inset in (-capSize/6, 0] is pushed to -capSize/6,
                // so with capSize 3 an inset of 0 becomes -0.5 while -1 is kept.
                if (push[0] <= 0 && push[0] > -capSize / 6) {
                    push[0] = -capSize / 6;
                }
            }

            buffer1[3] = new PageSize(-capSize, -x);
            buffer1[2] = new PageSize(-capSize, capSize / 2);
            buffer1[1] = new PageSize(0, -x);
            buffer1[0] = new PageSize(0, capSize / 2);

            buffer2[3] = new PageSize(0, capSize / 2);
            buffer2[2] = new PageSize(0, -x);
            buffer2[1] = new PageSize(capSize, capSize / 2);
            buffer2[0] = new PageSize(capSize, -x);
        } else {
            // Other placements raise a non-negative inset below capSize/2 to capSize/2, whether
            // the cap is open or closed.
            if (push[0] >= 0 && push[0] < capSize / 2) {
                push[0] = capSize / 2;
            }

            buffer1[3] = new PageSize(-capSize, -capSize / 2);
            buffer1[2] = new PageSize(-capSize, 0);
            buffer1[1] = new PageSize(0, -capSize / 2);
            buffer1[0] = new PageSize(0, 0);

            buffer2[3] = new PageSize(0, 0);
            buffer2[2] = new PageSize(0, -capSize / 2);
            buffer2[1] = new PageSize(+capSize, 0);
            buffer2[0] = new PageSize(+capSize, -capSize / 2);
        }

        path.addFigure(buffer1);
        path.addFigure(buffer2);

        if (openPath) {
            path.setFillMode(1);
        }

        path.closeFigure();

        return path;
    }

    /**
     * Reached from createTriangleOrDoubleCap when shift is set. For closed caps the two figures
     * are pulled apart by x on each side of x = 0 (0.1 from width 2, else 0.2), leaving a gap of
     * 2x. At placement 1 a closed cap also moves each inner corner to y = -x and pushes an inset
     * in (-capSize/4, 0] to -capSize/4.
     */
    private static CapPath createDoubleFlatShiftedCap(LineEnd cap, float width, float[] push) {
        CapPath path = new CapPath();

        float capSize = PenStyle.computeCapSize(cap.getSize(), width, cap.getScale());
        PageSize[] buffer1 = (PageSize[]) SystemArray.unbox(SystemArray.createInstance(TypeConverter.typeOf(PageSize.class), 4));
        PageSize[] buffer2 = (PageSize[]) SystemArray.unbox(SystemArray.createInstance(TypeConverter.typeOf(PageSize.class), 4));

        push[0] = cap.getInset();

        boolean openPath = !cap.isClosed();

        if (cap.getPlacement() == 1) {
            float x = 0;
            if (!openPath) {
                x = width >= 2 ? 0.1f : 0.2f;
                if (push[0] <= 0 && push[0] > -capSize / 4) {
                    push[0] = -capSize / 4;
                }
            }

            buffer1[0] = new PageSize(-capSize, capSize / 2);
            buffer1[1] = new PageSize(-capSize, 0);
            buffer1[2] = new PageSize(0, capSize / 2);
            buffer1[3] = new PageSize(-x, -x);

            buffer2[0] = new PageSize(x, -x);
            buffer2[1] = new PageSize(0, capSize / 2);
            buffer2[2] = new PageSize(capSize, 0);
            buffer2[3] = new PageSize(capSize, capSize / 2);
        } else {
            // Other placements raise the inset to capSize/2 for open caps, or to capSize/4 for
            // closed ones.
            float f = openPath ? capSize / 2 : capSize / 4;
            if (push[0] >= 0 && push[0] < f) {
                push[0] = f;
            }

            float x = 0;
            if (!openPath) {
                x = width >= 2 ? 0.1f : 0.2f;
            }

            buffer1[0] = new PageSize(-capSize, 0);
            buffer1[1] = new PageSize(-capSize, -capSize / 2);
            buffer1[2] = new PageSize(-x, 0);
            buffer1[3] = new PageSize(-x, -capSize / 2);

            buffer2[0] = new PageSize(+x, -capSize / 2);
            buffer2[1] = new PageSize(+x, 0);
            buffer2[2] = new PageSize(+capSize, -capSize / 2);
            buffer2[3] = new PageSize(+capSize, 0);
        }

        path.addFigure(buffer1);
        path.addFigure(buffer2);

        path.closeFigure();

        if (openPath) {
            path.setFillMode(1);
        }

        return path;
    }

    /**
     * With shift set, the work goes to createDoubleFlatCap on a further copy. Otherwise two
     * four-point figures meet at x = 0, spanning y = 0 to capSize/2 for placement 1 or -capSize/2
     * to 0 otherwise. The inset is left unchanged and the fill mode is always 1.
     */
    private static CapPath createSquareOrDoubleCap(LineEnd cap, float width, float[] push, boolean shift) {
        if (shift) {
            return createDoubleFlatCap(cap.copy(), width, push);
        }

        CapPath path = new CapPath();

        float capSize = PenStyle.computeCapSize(cap.getSize(), width, cap.getScale());

        PageSize[] buffer1 = (PageSize[]) SystemArray.unbox(SystemArray.createInstance(TypeConverter.typeOf(PageSize.class), 4));
        PageSize[] buffer2 = (PageSize[]) SystemArray.unbox(SystemArray.createInstance(TypeConverter.typeOf(PageSize.class), 4));

        push[0] = cap.getInset();

        if (cap.getPlacement() == 1) {
            buffer1[0] = new PageSize(-capSize, 0);
            buffer1[1] = new PageSize(-capSize, capSize / 2);
            buffer1[2] = new PageSize(0, 0);
            buffer1[3] = new PageSize(0, capSize / 2);

            buffer2[0] = new PageSize(0, capSize / 2);
            buffer2[1] = new PageSize(0, 0);
            buffer2[2] = new PageSize(+capSize, capSize / 2);
            buffer2[3] = new PageSize(+capSize, 0);
        } else {
            buffer1[0] = new PageSize(-capSize, -capSize / 2);
            buffer1[1] = new PageSize(-capSize, 0);
            buffer1[2] = new PageSize(0, -capSize / 2);
            buffer1[3] = new PageSize(0, 0);

            buffer2[0] = new PageSize(0, 0);
            buffer2[1] = new PageSize(0, -capSize / 2);
            buffer2[2] = new PageSize(+capSize, 0);
            buffer2[3] = new PageSize(+capSize, -capSize / 2);
        }

        path.addFigure(buffer1);
        path.addFigure(buffer2);
        path.setFillMode(1);

        return path;
    }

    /**
     * Delegates to createDoubleFlatShiftedCap when shift is set. The unshifted form draws two
     * figures meeting at x = 0 and always uses fill mode 1. Outside placement 1 it raises the
     * inset to at least capSize/2.
     */
    private static CapPath createTriangleOrDoubleCap(LineEnd cap, float width, float[] push, boolean shift) {
        if (shift) {
            return createDoubleFlatShiftedCap(cap.copy(), width, push);
        }

        CapPath path = new CapPath();

        float capSize = PenStyle.computeCapSize(cap.getSize(), width, cap.getScale());

        PageSize[] buffer1 = (PageSize[]) SystemArray.unbox(SystemArray.createInstance(TypeConverter.typeOf(PageSize.class), 4));
        PageSize[] buffer2 = (PageSize[]) SystemArray.unbox(SystemArray.createInstance(TypeConverter.typeOf(PageSize.class), 4));

        push[0] = cap.getInset();

        if (cap.getPlacement() == 1) {
            buffer1[0] = new PageSize(-capSize, capSize / 2);
            buffer1[1] = new PageSize(-capSize, 0);
            buffer1[2] = new PageSize(0, capSize / 2);
            buffer1[3] = new PageSize(0, 0);

            buffer2[0] = new PageSize(0, 0);
            buffer2[1] = new PageSize(0, capSize / 2);
            buffer2[2] = new PageSize(+capSize, 0);
            buffer2[3] = new PageSize(+capSize, capSize / 2);
        } else {
            if (push[0] >= 0 && push[0] < capSize / 2) {
                push[0] = capSize / 2;
            }

            buffer1[0] = new PageSize(-capSize, 0);
            buffer1[1] = new PageSize(-capSize, -capSize / 2);
            buffer1[2] = new PageSize(0, 0);
            buffer1[3] = new PageSize(0, -capSize / 2);

            buffer2[0] = new PageSize(0, -capSize / 2);
            buffer2[1] = new PageSize(0, 0);
            buffer2[2] = new PageSize(+capSize, -capSize / 2);
            buffer2[3] = new PageSize(+capSize, 0);
        }

        path.addFigure(buffer1);
        path.addFigure(buffer2);
        path.setFillMode(1);

        return path;
    }

    /**
     * A four-point diamond polygon, centred on the origin for placement 1 or spanning y = 0 to -2
     * * capSize otherwise. Inset minimums are capSize for open caps at placement 1, and elsewhere
     * 2 * capSize when open or capSize when closed.
     */
    private static CapPath createDiamondArrowCap(LineEnd cap, float width, float[] push) {
        push[0] = cap.getInset();

        CapPath path = new CapPath();

        float capSize = PenStyle.computeCapSize(cap.getSize(), width, cap.getScale());

        boolean openPath = !cap.isClosed();

        PageSize[] buffer = (PageSize[]) SystemArray.unbox(SystemArray.createInstance(TypeConverter.typeOf(PageSize.class), 4));

        if (cap.getPlacement() == 1) {
            if (openPath && push[0] >= 0 && push[0] < capSize) {
                push[0] = capSize;
            }

            buffer[0] = new PageSize(capSize, 0);
            buffer[1] = new PageSize(0, capSize);
            buffer[2] = new PageSize(-capSize, 0);
            buffer[3] = new PageSize(0, -capSize);
        } else {
            float f = openPath ? 2 * capSize : capSize;
            if (push[0] >= 0 && push[0] < f) {
                push[0] = f;
            }

            buffer[0] = new PageSize(0, 0);
            buffer[1] = new PageSize(-capSize, -capSize);
            buffer[2] = new PageSize(0, -2 * capSize);
            buffer[3] = new PageSize(+capSize, -capSize);
        }

        path.addPolygon(buffer);

        if (openPath) {
            path.setFillMode(1);
        }

        path.closeFigure();

        return path;
    }

    /**
     * Adds an arc with angles 0 and 180 on a square box 2 * capSize wide, then closes the figure.
     * The test is placement != 0, so every placement other than 0 takes the first branch, starting
     * the box at y = -1.5 * capSize and raising only open insets to capSize/2. Placement 0 starts
     * the box at -2 * capSize and raises the inset to capSize when open or capSize/2 when closed.
     */
    private static CapPath createHalfCircleUpCap(LineEnd cap, float width, float[] push) {
        push[0] = cap.getInset();

        float capSize = PenStyle.computeCapSize(cap.getSize(), width, cap.getScale());

        CapPath path = new CapPath();
        LayoutResult ellipse = new LayoutResult();

        boolean openPath = !cap.isClosed();
        if (cap.getPlacement() != 0) {
            if (openPath && push[0] >= 0 && push[0] < capSize / 2) {
                push[0] = capSize / 2;
            }

            ellipse = new LayoutResult(-capSize, -1.5f * capSize, 2 * capSize, 2 * capSize);
        } else {
            float f = openPath ? capSize : capSize / 2;
            if (push[0] >= 0 && push[0] < f) {
                push[0] = f;
            }

            ellipse = new LayoutResult(-capSize, -2 * capSize, 2 * capSize, 2 * capSize);
        }

        path.addArc(ellipse.cloneValue(), 0, 180);

        if (openPath) {
            path.setFillMode(1);
        }

        path.closeFigure();

        return path;
    }

    /**
     * Mirrors the half-circle-up builder with arc angles 180 and 180. Placement 0 starts the box
     * at y = -capSize and any other placement at -capSize/2, with the same inset minimums.
     */
    private static CapPath createHalfCircleDownCap(LineEnd cap, float width, float[] push) {
        push[0] = cap.getInset();

        float capSize = PenStyle.computeCapSize(cap.getSize(), width, cap.getScale());

        CapPath path = new CapPath();
        LayoutResult ellipse = new LayoutResult();

        boolean openPath = !cap.isClosed();
        if (cap.getPlacement() == 0) {
            float f = openPath ? capSize : capSize / 2;
            if (push[0] >= 0 && push[0] < f) {
                push[0] = f;
            }

            ellipse = new LayoutResult(-capSize, -capSize, 2 * capSize, 2 * capSize);
        } else {
            if (openPath && push[0] >= 0 && push[0] < capSize / 2) {
                push[0] = capSize / 2;
            }

            ellipse = new LayoutResult(-capSize, -capSize / 2, 2 * capSize, 2 * capSize);
        }

        path.addArc(ellipse.cloneValue(), 180, 180);

        if (openPath) {
            path.setFillMode(1);
        }

        path.closeFigure();

        return path;
    }

    /**
     * A single segment 2 * capSize wide, through the origin for placement 1. Otherwise it sits at
     * y = -capSize/2, and a non-negative inset is raised to that depth. Fill mode 1 always makes
     * it a stroke path.
     */
    private static CapPath createLineCap(LineEnd cap, float width, float[] push) {
        CapPath path = new CapPath();

        float capSize = PenStyle.computeCapSize(cap.getSize(), width, cap.getScale());

        PageSize[] buffer = (PageSize[]) SystemArray.unbox(SystemArray.createInstance(TypeConverter.typeOf(PageSize.class), 2));

        push[0] = cap.getInset();

        if (cap.getPlacement() == 1) {
            buffer[0] = new PageSize(-capSize, 0);
            buffer[1] = new PageSize(+capSize, 0);
        } else {
            float f = capSize / 2;
            if (push[0] >= 0 && push[0] < f) {
                push[0] = f;
            }

            buffer[0] = new PageSize(-capSize, -f);
            buffer[1] = new PageSize(+capSize, -f);
        }

        path.addLines(buffer);
        path.setFillMode(1);

        return path;
    }

    /**
     * Draws two arcs from the same box: the first with angles 0 and 180, the second with angles
     * 180 and -180 after the box moves by -capSize/2 in y. The figure thus runs out along one
     * curve and back along the other before closeFigure. Placement 0 starts the box at -2 *
     * capSize, with an inset minimum of capSize/2 open or capSize/4 closed. Other placements start
     * at -1.75 * capSize and raise only open insets to capSize/4.
     */
    private static CapPath createDoubleCurveCap(LineEnd cap, float width, float[] push) {
        push[0] = cap.getInset();

        float capSize = PenStyle.computeCapSize(cap.getSize(), width, cap.getScale());

        CapPath path = new CapPath();
        LayoutResult ellipse = new LayoutResult();

        boolean openPath = !cap.isClosed();
        if (cap.getPlacement() == 0) {
            float f = openPath ? capSize / 2 : capSize / 4;
            if (push[0] >= 0 && push[0] < f) {
                push[0] = f;
            }

            ellipse = new LayoutResult(-capSize, -2 * capSize, 2 * capSize, 2 * capSize);
        } else {
            if (openPath && push[0] >= 0 && push[0] < capSize / 4) {
                push[0] = capSize / 4;
            }

            ellipse = new LayoutResult(-capSize, -1.75f * capSize, 2 * capSize, 2 * capSize);
        }

        path.addArc(ellipse.cloneValue(), 0, 180);
        // The offset must come after the first addArc and before the next cloneValue, because each
        // arc receives a clone of the box as it stands at that moment.
        ellipse.offset(0, -capSize / 2);
        path.addArc(ellipse.cloneValue(), 180, -180);

        if (openPath) {
            path.setFillMode(1);
        }

        path.closeFigure();

        return path;
    }

    /**
     * Uses the same two-arc construction with angles 180/180 and 0/-180. Placement 0 places the
     * box at y = -capSize. Other placements place it at -capSize/4 and raise open insets to
     * capSize/4.
     */
    private static CapPath createDoubleCurveFlippedCap(LineEnd cap, float width, float[] push) {
        push[0] = cap.getInset();

        float capSize = PenStyle.computeCapSize(cap.getSize(), width, cap.getScale());

        CapPath path = new CapPath();
        LayoutResult ellipse = new LayoutResult();

        boolean openPath = !cap.isClosed();
        if (cap.getPlacement() == 0) {
            if (openPath && push[0] >= 0 && push[0] < capSize) {
                push[0] = capSize;
            } else {
                // Reached for closed caps, and also for open caps whose inset is negative or at
                // least capSize. The minimum is then 2 * capSize below width 2, or 0.75 * capSize
                // otherwise. Example with capSize 2, width 1, open cap, inset 3: the first test
                // fails, f is 2, and 3 < 4, so the inset becomes 4.
                float f = width < 2 ? 2 : 0.75f;

                if (push[0] >= 0 && push[0] < f * capSize) {
                    push[0] = f * capSize;
                }
            }

            ellipse = new LayoutResult(-capSize, -capSize, 2 * capSize, 2 * capSize);
        } else {
            if (openPath && push[0] >= 0 && push[0] < capSize / 4) {
                push[0] = capSize / 4;
            }

            ellipse = new LayoutResult(-capSize, -capSize / 4, 2 * capSize, 2 * capSize);
        }

        path.addArc(ellipse.cloneValue(), 180, 180);
        ellipse.offset(0, -capSize / 2);
        path.addArc(ellipse.cloneValue(), 0, -180);

        if (openPath) {
            path.setFillMode(1);
        }

        path.closeFigure();

        return path;
    }

    /**
     * Adds one arc with angles 0 and 180 on a box 2 * capSize wide and capSize high, and closes it
     * only for closed caps. f is a small nudge: 0.2 below width 2 and 0.05 from width 2 up.
     */
    private static CapPath createLeftCurveCap(LineEnd cap, float width, float[] push) {
        push[0] = cap.getInset();

        float capSize = PenStyle.computeCapSize(cap.getSize(), width, cap.getScale());

        CapPath path = new CapPath();
        LayoutResult ellipse;

        boolean openPath = !cap.isClosed();

        ellipse = new LayoutResult(-capSize, -capSize, 2 * capSize, capSize);
        float f = width >= 2 ? 0.05f : 0.2f;

        if (cap.getPlacement() == 0) {
            if (openPath) {
                // For an open cap at placement 0, an inset in (-f, 0] becomes +f, so 0 turns into
                // a small positive inset, and the box moves by -f in y. A closed cap at placement
                // 0 keeps the box and raises its inset to at least capSize/2.
                if (push[0] <= 0 && push[0] > -f) {
                    push[0] = f;
                }

                ellipse.setY(ellipse.getY() - f);
            } else if (push[0] >= 0 && push[0] < capSize / 2) {
                push[0] = capSize / 2;
            }
        } else {
            // Other placements move the box by capSize/2 - f in y and leave the inset as given.
            ellipse.setY(ellipse.getY() - f);
            ellipse.setY(ellipse.getY() + capSize / 2);
        }

        path.addArc(ellipse.cloneValue(), 0, 180);

        if (openPath) {
            path.setFillMode(1);
        }

        if (!openPath) {
            path.closeFigure();
        }

        return path;
    }

    /**
     * Mirrors the left-curve builder with arc angles 180 and 180. Placement 0 raises a
     * non-negative inset to capSize/2, open or not, and moves the box by capSize/2. Other
     * placements move the box by capSize - f and leave the inset alone.
     */
    private static CapPath createRightCurveCap(LineEnd cap, float width, float[] push) {
        push[0] = cap.getInset();

        float capSize = PenStyle.computeCapSize(cap.getSize(), width, cap.getScale());

        CapPath path = new CapPath();

        boolean openPath = !cap.isClosed();

        LayoutResult ellipse = new LayoutResult(-capSize, -capSize, 2 * capSize, capSize);
        float f = width >= 2 ? 0.05f : 0.2f;

        if (cap.getPlacement() == 0) {
            if (push[0] >= 0 && push[0] < capSize / 2) {
                push[0] = capSize / 2;
            }

            ellipse.setY(ellipse.getY() + capSize / 2);
        } else {
            ellipse.setY(ellipse.getY() - f);
            ellipse.setY(ellipse.getY() + capSize);
        }

        path.addArc(ellipse.cloneValue(), 180, 180);

        if (openPath) {
            path.setFillMode(1);
        }

        if (!openPath) {
            path.closeFigure();
        }

        return path;
    }

    /**
     * A four-point polygon. At placement 0 its edge at y = 0 is capSize wide and its far edge at
     * -2 * capSize is 2 * capSize wide; other placements span y = +capSize to -capSize. Inset
     * minimums are 2 * capSize open or capSize closed at placement 0, and capSize for open caps
     * otherwise.
     */
    private static CapPath createSplitArrowCap(LineEnd cap, float width, float[] push) {
        push[0] = cap.getInset();

        CapPath path = new CapPath();
        float capSize = PenStyle.computeCapSize(cap.getSize(), width, cap.getScale());

        boolean openPath = !cap.isClosed();

        PageSize[] buffer = (PageSize[]) SystemArray.unbox(SystemArray.createInstance(TypeConverter.typeOf(PageSize.class), 4));

        if (cap.getPlacement() == 0) {
            float f = openPath ? 2 * capSize : capSize;

            if (push[0] >= 0 && push[0] < f) {
                push[0] = f;
            }

            buffer[0] = new PageSize(-capSize / 2, 0);
            buffer[1] = new PageSize(-capSize, -2 * capSize);
            buffer[2] = new PageSize(capSize, -2 * capSize);
            buffer[3] = new PageSize(capSize / 2, 0);
        } else {
            if (openPath && push[0] >= 0 && push[0] < capSize) {
                push[0] = capSize;
            }

            buffer[0] = new PageSize(-capSize / 2, +capSize);
            buffer[1] = new PageSize(-capSize, -capSize);
            buffer[2] = new PageSize(capSize, -capSize);
            buffer[3] = new PageSize(capSize / 2, +capSize);
        }

        path.addPolygon(buffer);

        if (openPath) {
            path.setFillMode(1);
        }

        return path;
    }

    /**
     * Same as createSplitArrowCap with the widths swapped: the 2 * capSize edge lies at the line
     * end and the capSize edge on the far side.
     */
    private static CapPath createSplitArrowDownCap(LineEnd cap, float width, float[] push) {
        push[0] = cap.getInset();

        CapPath path = new CapPath();
        float capSize = PenStyle.computeCapSize(cap.getSize(), width, cap.getScale());

        PageSize[] buffer = (PageSize[]) SystemArray.unbox(SystemArray.createInstance(TypeConverter.typeOf(PageSize.class), 4));

        boolean openPath = !cap.isClosed();

        if (cap.getPlacement() == 0) {
            float f = openPath ? 2 * capSize : capSize;

            if (push[0] >= 0 && push[0] < f) {
                push[0] = f;
            }

            buffer[0] = new PageSize(-capSize, 0);
            buffer[1] = new PageSize(-capSize / 2, -2 * capSize);
            buffer[2] = new PageSize(capSize / 2, -2 * capSize);
            buffer[3] = new PageSize(capSize, 0);
        } else {
            if (openPath && push[0] >= 0 && push[0] < capSize) {
                push[0] = capSize;
            }

            buffer[0] = new PageSize(-capSize, +capSize);
            buffer[1] = new PageSize(-capSize / 2, -capSize);
            buffer[2] = new PageSize(capSize / 2, -capSize);
            buffer[3] = new PageSize(capSize, +capSize);
        }

        path.addPolygon(buffer);

        if (openPath) {
            path.setFillMode(1);
        }

        return path;
    }

    /**
     * An ellipse in a square box 2 * capSize wide, centred on the origin for placement 1 or
     * spanning y = -2 * capSize to 0 otherwise. Inset minimums match createArrowCap.
     */
    private static CapPath createCircleCap(LineEnd cap, float width, float[] push) {
        CapPath path = new CapPath();
        push[0] = cap.getInset();

        float capSize = PenStyle.computeCapSize(cap.getSize(), width, cap.getScale());

        LayoutResult ellipse = new LayoutResult();

        boolean openPath = !cap.isClosed();
        if (cap.getPlacement() == 1) {
            if (openPath && push[0] >= 0 && push[0] < capSize) {
                push[0] = capSize;
            }

            ellipse = new LayoutResult(-capSize, -capSize, 2 * capSize, 2 * capSize);
        } else {
            float f = openPath ? 2 * capSize : capSize;

            if (push[0] >= 0 && push[0] < f) {
                push[0] = f;
            }

            ellipse = new LayoutResult(-capSize, -2 * capSize, 2 * capSize, 2 * capSize);
        }

        path.addEllipse(ellipse.cloneValue());

        if (openPath) {
            path.setFillMode(1);
        }

        return path;
    }

    /**
     * Same box and inset rules as createCircleCap, but the box is added with addRectangle rather
     * than addEllipse.
     */
    private static CapPath createOvalCap(LineEnd cap, float width, float[] push) {
        CapPath path = new CapPath();
        push[0] = cap.getInset();

        float capSize = PenStyle.computeCapSize(cap.getSize(), width, cap.getScale());

        LayoutResult ellipse = new LayoutResult();

        boolean openPath = !cap.isClosed();
        if (cap.getPlacement() == 1) {
            if (openPath && push[0] >= 0 && push[0] < capSize) {
                push[0] = capSize;
            }

            ellipse = new LayoutResult(-capSize, -capSize, 2 * capSize, 2 * capSize);
        } else {
            float f = openPath ? 2 * capSize : capSize;

            if (push[0] >= 0 && push[0] < f) {
                push[0] = f;
            }

            ellipse = new LayoutResult(-capSize, -2 * capSize, 2 * capSize, 2 * capSize);
        }

        path.addRectangle(ellipse.cloneValue());

        if (openPath) {
            path.setFillMode(1);
        }

        return path;
    }

    /**
     * A triangle polygon. For placement 1 its tip is at (0, capSize) and its base at y = -capSize;
     * otherwise its tip is at the origin and its base at -2 * capSize. Example at capSize 1.5 with
     * another placement and an open cap: the minimum is 3, so an inset of 1 becomes 3 and -1
     * stays.
     */
    private static CapPath createArrowCap(LineEnd cap, float width, float[] push) {
        CapPath path = new CapPath();

        float capSize = PenStyle.computeCapSize(cap.getSize(), width, cap.getScale());

        PageSize[] buffer = (PageSize[]) SystemArray.unbox(SystemArray.createInstance(TypeConverter.typeOf(PageSize.class), 3));

        push[0] = cap.getInset();

        boolean openPath = !cap.isClosed();
        if (cap.getPlacement() == 1) {
            if (openPath && push[0] >= 0 && push[0] < capSize) {
                push[0] = capSize;
            }

            buffer[0] = new PageSize(capSize, -capSize);
            buffer[1] = new PageSize(0, capSize);
            buffer[2] = new PageSize(-capSize, -capSize);
        } else {
            float f = openPath ? 2 * capSize : capSize;
            if (push[0] >= 0 && push[0] < f) {
                push[0] = f;
            }

            buffer[0] = new PageSize(0, 0);
            buffer[1] = new PageSize(-capSize, -2 * capSize);
            buffer[2] = new PageSize(capSize, -2 * capSize);
        }

        path.addPolygon(buffer);

        if (openPath) {
            path.setFillMode(1);
        }

        return path;
    }

    /**
     * The same triangle reversed. For placement 1 the tip is at (0, -capSize) with the base at y =
     * +capSize; otherwise the base lies on y = 0 and the tip at -2 * capSize. Inset minimums match
     * createArrowCap.
     */
    private static CapPath createInvertedArrowCap(LineEnd cap, float width, float[] push) {
        CapPath path = new CapPath();

        float capSize = PenStyle.computeCapSize(cap.getSize(), width, cap.getScale());

        PageSize[] buffer = (PageSize[]) SystemArray.unbox(SystemArray.createInstance(TypeConverter.typeOf(PageSize.class), 3));

        push[0] = cap.getInset();

        boolean openPath = !cap.isClosed();

        if (cap.getPlacement() == 1) {
            if (openPath && push[0] >= 0 && push[0] < capSize) {
                push[0] = capSize;
            }

            buffer[0] = new PageSize(-capSize, capSize);
            buffer[1] = new PageSize(0, -capSize);
            buffer[2] = new PageSize(+capSize, capSize);
        } else {
            float f = openPath ? 2 * capSize : capSize;

            if (push[0] >= 0 && push[0] < f) {
                push[0] = f;
            }

            buffer[0] = new PageSize(-capSize, 0);
            buffer[1] = new PageSize(0, -2 * capSize);
            buffer[2] = new PageSize(+capSize, 0);
        }

        path.addPolygon(buffer);

        if (openPath) {
            path.setFillMode(1);
        }

        return path;
    }

}
