/*
 * Describes a line's stroke (width, compound style, dash style, cap and join, fill and arrowheads
 * at both ends) and turns it into pen objects for drawing. Fields hold -1 as an unset sentinel,
 * and the public getters replace it with a default, so pen-building code reads through the
 * getters. Settings come from a colour and width, from one line format, or from a chain of format
 * sources applied in order, later ones overriding earlier ones. createStroke and createPath build
 * a GraphicsPen or Pen and scale the width by referenceSize/72. createPath also attaches arrowhead
 * outlines built by buildArrowheadShape.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.binary.BiDictionary;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;
import com.belvovio.watermark.internal.drawing.TransformablePaint;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.GraphicsPathPair;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.graphics.GraphicsPen;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Paint2;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

final class Brush2 implements Copyable, Cloneable {
    /**
     * Triangle with its tip at the origin and a base 10 units wide at y = -10; the first point is
     * repeated at the end.
     */
    private static FloatPoint[] triangleArrowPoints =
            {new FloatPoint(0, 0), new FloatPoint(-5, -10), new FloatPoint(5, -10), new FloatPoint(0, 0)};
    /**
     * Kite with its tip at the origin, wings at y = -10 and a notch pulled back to (0, -6); the
     * first and last points coincide.
     */
    private static FloatPoint[] kiteArrowPoints =
            {new FloatPoint(0, -6), new FloatPoint(5, -10), new FloatPoint(0, 0), new FloatPoint(-5, -10),
                    new FloatPoint(0, -6)};
    /**
     * Diamond centred on the origin, 10 units across on each axis.
     */
    private static FloatPoint[] diamondArrowPoints =
            {new FloatPoint(-5, 0), new FloatPoint(0, -5), new FloatPoint(5, 0), new FloatPoint(0, 5),
                    new FloatPoint(-5, 0)};
    /**
     * Used only by arrowhead style 5 and indexed by the width value, so a width outside 0..2
     * throws ArrayIndexOutOfBoundsException there.
     */
    private static float[] arrowWidthFactors = new float[]{1.25f, 1.75f, 2.5f};
    /**
     * Used only by arrowhead style 5 and indexed by the length value, with the same 0..2 range.
     */
    private static float[] arrowLengthFactors = new float[]{2.0f, 3.0f, 4.5f};
    /**
     * Compound-line band boundaries for line style 4, as fractions of the pen width from 0 to 1.
     */
    final static float[] sixStepOffsets = new float[]{0.0f, 0.16666667f, 0.33333334f, 0.6666667f, 0.8333333f, 1.0f};
    /**
     * fourStepOffsetsA and fourStepOffsetsB mirror each other (each x in one matches 1 - x in the
     * other), so line styles 2 and 3 swap them when reversed is set.
     */
    final static float[] fourStepOffsetsA = new float[]{0.0f, 0.6f, 0.8f, 1.0f};
    final static float[] fourStepOffsetsB = new float[]{0.0f, 0.2f, 0.4f, 1.0f};
    /**
     * Three equal thirds, used by line style 1.
     */
    final static float[] fourStepOffsetsC = new float[]{0.0f, 0.33333334f, 0.6666667f, 1.0f};
    /**
     * Divided by 72 to scale the width: the colour constructors keep 576, a factor of 8, while the
     * format-based constructors set 72, a factor of 1.
     */
    float referenceSize = 576;
    private double width;
    private byte style;
    // Negative means the visibility follows the fill type.
    private short visibility;
    /**
     * Fill of the line; the copy constructor shares it and deepCopy replaces it with a clone.
     */
    ShapeFill path;
    /**
     * Swaps the mirrored compound arrays for line styles 2 and 3.
     */
    boolean reversed = false;
    private byte dashStyle;
    private byte beginArrowheadStyle;
    private byte endArrowheadStyle;
    private byte beginArrowheadLength;
    private byte endArrowheadLength;
    private byte beginArrowheadWidth;
    private byte endArrowheadWidth;
    /**
     * Read only when the dash style is 11.
     */
    private float[] customDashPattern;
    private byte joinStyle;
    private byte capStyle;
    /**
     * Maps a join style byte to the int passed to setLineJoin: 0 gives 2, 1 gives 1, 2 gives 0;
     * other join styles have no entry.
     */
    final static BiDictionary<Byte, Integer> arrowheadKindIndex;

    static {
        arrowheadKindIndex = new BiDictionary<Byte, Integer>();
        arrowheadKindIndex.add((byte) 1, (int) 1);
        arrowheadKindIndex.add((byte) 2, (int) 0);
        arrowheadKindIndex.add((byte) 0, (int) 2);
    }

    /**
     * Copies every field, but path and customDashPattern are shared references. The custom pattern
     * is taken only when the source's effective dash style is 11, so otherwise it stays null here.
     */
    public Brush2(Brush2 other) {
        this.referenceSize = other.referenceSize;
        this.width = other.width;
        this.style = other.style;
        this.visibility = other.visibility;
        this.joinStyle = other.joinStyle;
        this.capStyle = other.capStyle;
        this.path = other.path;
        this.reversed = other.reversed;
        this.dashStyle = other.dashStyle;
        this.beginArrowheadStyle = other.beginArrowheadStyle;
        this.endArrowheadStyle = other.endArrowheadStyle;
        this.beginArrowheadLength = other.beginArrowheadLength;
        this.endArrowheadLength = other.endArrowheadLength;
        this.beginArrowheadWidth = other.beginArrowheadWidth;
        this.endArrowheadWidth = other.endArrowheadWidth;
        if (other.getDashStyle() == 11) {
            this.customDashPattern = other.customDashPattern;
        }
    }

    /**
     * Every stored value is concrete except the arrowhead lengths and widths, which are left at -1
     * so the getters report 1. referenceSize keeps its 576 default.
     */
    public Brush2(Color2 color, float lineWidth) {
        this.endArrowheadLength = -1;
        this.beginArrowheadLength = this.endArrowheadLength;
        this.endArrowheadWidth = -1;
        this.beginArrowheadWidth = this.endArrowheadWidth;
        this.width = lineWidth;
        this.path = new ShapeFill(color.toColorValue());
        this.style = 0;
        this.visibility = 1;
        this.dashStyle = 0;
        this.beginArrowheadStyle = 0;
        this.endArrowheadStyle = this.beginArrowheadStyle;
        this.capStyle = 2;
        this.joinStyle = 0;
    }

    /**
     * Solid-colour brush from a platform colour, as the one above.
     */
    public Brush2(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color color, float lineWidth) {
        this(Color2.fromArgb(color.toArgb()), lineWidth);
    }

    /**
     * Starts from all-unset values and layers the given sources over them, as applyStyles
     * describes.
     */
    public Brush2(LineBinding binding, FormatCopyable... sources) {
        this.applyStyles(binding, sources);
    }

    /**
     * Copies every setting straight from one line format, including any -1 sentinel it holds.
     * Visibility stays at -1, so isVisible follows the fill built here.
     */
    public Brush2(LineBinding binding, LineFormatSource lineFormat) {
        this.visibility = -1;
        this.referenceSize = 72;
        this.style = lineFormat.getStyle();
        this.beginArrowheadStyle = lineFormat.getBeginArrowheadStyle();
        this.endArrowheadStyle = lineFormat.getEndArrowheadStyle();
        this.beginArrowheadLength = lineFormat.getBeginArrowheadLength();
        this.endArrowheadLength = lineFormat.getEndArrowheadLength();
        this.beginArrowheadWidth = lineFormat.getBeginArrowheadWidth();
        this.endArrowheadWidth = lineFormat.getEndArrowheadWidth();
        this.capStyle = lineFormat.getCapStyle();
        this.joinStyle = lineFormat.getJoinStyle();
        this.dashStyle = lineFormat.getDashStyle();
        if (lineFormat.getDashStyle() == 11) {
            this.customDashPattern = lineFormat.getCustomDashPattern();
        }
        this.path = new ShapeFill(binding, (LineFillFormat) lineFormat.getLineFill(), 0);
        this.width = lineFormat.getWidth();
    }

    /**
     * Resets every setting to -1, including visibility so it later follows the fill, then applies
     * sources in array order so later sources win for the fields they set. The ArrowStyleState
     * travels in a one-element array because applyStyle may replace it; the value left after one
     * source is passed to the next. An empty array leaves everything unset, so the getters yield
     * defaults such as width 1 and cap style 2.
     */
    private void applyStyles(LineBinding binding, FormatCopyable[] sources) {
        this.width = -1;
        this.style = -1;
        this.capStyle = -1;
        this.joinStyle = -1;
        this.visibility = -1;
        this.path = new ShapeFill(binding);
        this.endArrowheadStyle = -1;
        this.beginArrowheadStyle = this.endArrowheadStyle;
        this.endArrowheadLength = -1;
        this.beginArrowheadLength = this.endArrowheadLength;
        this.endArrowheadWidth = -1;
        this.beginArrowheadWidth = this.endArrowheadWidth;
        this.dashStyle = -1;
        this.referenceSize = 72;
        ArrowStyleState state = null;
        for (FormatCopyable src : sources) {
            ArrowStyleState[] stateArr = new ArrowStyleState[]{state};
            this.applyStyle(binding, stateArr, src);
            state = stateArr[0];
        }
    }

    /**
     * Null sources and sources of any other type are ignored.
     */
    private void applyStyle(LineBinding binding, ArrowStyleState[] arrowStyle, FormatCopyable source) {
        if (source == null) return;
        else if (TypeUtils.is(source, ArrowLineFormat.class)) {
            ArrowLineFormat info = (ArrowLineFormat) source;
            if (info.getStyle() != -1) {
                this.style = info.getStyle();
            }
            if (info.getBeginArrowheadStyle() != -1) {
                this.beginArrowheadStyle = info.getBeginArrowheadStyle();
            }
            if (info.getEndArrowheadStyle() != -1) {
                this.endArrowheadStyle = info.getEndArrowheadStyle();
            }
            if (info.getBeginArrowheadLength() != -1) {
                this.beginArrowheadLength = info.getBeginArrowheadLength();
            }
            if (info.getEndArrowheadLength() != -1) {
                this.endArrowheadLength = info.getEndArrowheadLength();
            }
            if (info.getBeginArrowheadWidth() != -1) {
                this.beginArrowheadWidth = info.getBeginArrowheadWidth();
            }
            if (info.getEndArrowheadWidth() != -1) {
                this.endArrowheadWidth = info.getEndArrowheadWidth();
            }
            if (info.getCapStyle() != -1) {
                this.capStyle = info.getCapStyle();
            }
            if (info.getJoinStyle() != -1) {
                this.joinStyle = info.getJoinStyle();
            }
            if (info.getDashStyle() != -1) {
                this.dashStyle = info.getDashStyle();
                // The custom pattern is copied only with dash style 11; any other dash style
                // leaves an earlier pattern in place, unread.
                if (info.getDashStyle() == 11) {
                    this.customDashPattern = info.getCustomDashPattern();
                }
            }
            // The fill is merged even when every other field of this source is unset.
            this.path.applyShapeFill(binding, arrowStyle, info.getFillFormat());
            if (!DoubleHelper.isNaN(info.getWidth())) {
                this.width = info.getWidth();
            }
        } else if (TypeUtils.is(source, LineFormatSnapshot.class)) {
            LineFormatSnapshot snap = (LineFormatSnapshot) source;
            this.width = snap.getWidth();
            this.style = snap.getStyle();
            this.beginArrowheadStyle = snap.getBeginArrowheadStyle();
            this.endArrowheadStyle = snap.getEndArrowheadStyle();
            this.beginArrowheadLength = snap.getBeginArrowheadLength();
            this.endArrowheadLength = snap.getEndArrowheadLength();
            this.beginArrowheadWidth = snap.getBeginArrowheadWidth();
            this.endArrowheadWidth = snap.getEndArrowheadWidth();
            this.capStyle = snap.getCapStyle();
            this.joinStyle = snap.getJoinStyle();
            this.dashStyle = snap.getDashStyle();
            if (snap.getDashStyle() == 11) {
                this.customDashPattern = snap.getCustomDashPattern();
            }
            this.path.applyShapeFill(binding, arrowStyle, snap.getLineFill());
        } else if (TypeUtils.is(source, LineFormatLink.class)) {
            LineFormatLink link = (LineFormatLink) source;
            if (link.arrowStyleState != null) {
                arrowStyle[0] = link.arrowStyleState;
            }
            this.applyStyle(binding, arrowStyle, link.innerFormat);
        }
    }

    /**
     * Any negative width, not only the -1 sentinel, is reported as 1.
     */
    public double getWidth() {
        if (this.width < 0) {
            return 1;
        }
        return this.width;
    }

    public void setWidth(double value) {
        this.width = value;
    }

    public byte getStyle() {
        if (this.style == -1) {
            return 0;
        }
        return this.style;
    }

    public byte getDashStyle() {
        if (this.dashStyle == -1) {
            return 0;
        }
        return this.dashStyle;
    }

    public void setDashStyle(byte value) {
        this.dashStyle = value;
    }

    public final byte getCapStyle() {
        if (this.capStyle != -1) {
            return this.capStyle;
        }
        return 2;
    }

    public final void setCapStyle(byte value) {
        this.capStyle = value;
    }

    public final byte getJoinStyle() {
        if (this.joinStyle != -1) {
            return this.joinStyle;
        }
        return 0;
    }

    /**
     * With a negative visibility the line is visible whenever the fill type is non-zero; otherwise
     * visibility 0 hides it and any other value shows it.
     */
    public boolean isVisible() {
        if (this.visibility < 0) {
            return this.path.getFillType() != 0;
        }
        return this.visibility != 0;
    }

    public Color2 getPath() {
        return this.path.getForeColor();
    }

    /**
     * Replaces the whole fill with a new ShapeFill built from the colour, discarding the previous
     * one.
     */
    public void setPath(Color2 value) {
        this.path = new ShapeFill(value.toColorValue());
    }

    public byte getBeginArrowheadStyle() {
        if (this.beginArrowheadStyle != -1) {
            return this.beginArrowheadStyle;
        }
        return 0;
    }

    public void setBeginArrowheadStyle(byte value) {
        this.beginArrowheadStyle = value;
    }

    public byte getEndArrowheadStyle() {
        if (this.endArrowheadStyle != -1) {
            return this.endArrowheadStyle;
        }
        return 0;
    }

    public void setEndArrowheadStyle(byte value) {
        this.endArrowheadStyle = value;
    }

    /**
     * The length and width getters default to 1, which buildArrowheadShape turns into a factor of
     * 3.
     */
    public byte getBeginArrowheadLength() {
        if (this.beginArrowheadLength != -1) {
            return this.beginArrowheadLength;
        }
        return 1;
    }

    public byte getEndArrowheadLength() {
        if (this.endArrowheadLength != -1) {
            return this.endArrowheadLength;
        }
        return 1;
    }

    public byte getBeginArrowheadWidth() {
        if (this.beginArrowheadWidth != -1) {
            return this.beginArrowheadWidth;
        }
        return 1;
    }

    public byte getEndArrowheadWidth() {
        if (this.endArrowheadWidth != -1) {
            return this.endArrowheadWidth;
        }
        return 1;
    }

    GraphicsPen createDefaultStroke() {
        return this.createStroke(this.referenceSize);
    }

    /**
     * Width scales as width * referenceSize / 72, so width 1.5 with referenceSize 576 gives 12.
     * Unlike createPath, only the cap kinds are set here and no arrowhead outlines are attached.
     */
    GraphicsPen createStroke(float referenceSize) {
        Paint2 pen = new ShapeRenderer2(this.path).renderDefault();
        GraphicsPen result = new GraphicsPen(pen, ((float) this.getWidth() * referenceSize / 72));
        result.setDashCap(this.getCapStyle() == 0 ? 2 : 0);
        result.setLineJoin(arrowheadKindIndex.getByFirst(this.getJoinStyle()));
        // setDashStyleValue is called again only in the default branch of the dash switch below.
        result.setDashStyleValue(5);
        // Line style 0 and any value above 4 leave the compound array unset.
        switch (this.getStyle()) {
            case 1:
                result.setCompoundArray(fourStepOffsetsC);
                break;
            case 2:
                result.setCompoundArray(this.reversed ? fourStepOffsetsB : fourStepOffsetsA);
                break;
            case 3:
                result.setCompoundArray(this.reversed ? fourStepOffsetsA : fourStepOffsetsB);
                break;
            case 4:
                result.setCompoundArray(sixStepOffsets);
                break;
        }
        // Dash styles 1 to 6 get fixed patterns and 11 gets the stored custom one. Styles 0, 7 to
        // 10 and any other value fall through to getDashCategory.
        switch (this.getDashStyle()) {
            case 1:
                result.setDashPattern(new float[]{1, 3});
                break;
            case 2:
                result.setDashPattern(new float[]{4, 3});
                break;
            case 3:
                result.setDashPattern(new float[]{8, 3});
                break;
            case 4:
                result.setDashPattern(new float[]{4, 3, 1, 3});
                break;
            case 5:
                result.setDashPattern(new float[]{8, 3, 1, 3});
                break;
            case 6:
                result.setDashPattern(new float[]{8, 3, 1, 3, 1, 3});
                break;
            case 11:
                result.setDashPattern(this.customDashPattern);
                break;
            default:
                result.setDashStyleValue(this.getDashCategory());
                break;
        }
        // The arrowheads are built here only to pick the cap kind: 255 where an arrowhead exists,
        // 16 where none does.
        GraphicsPathPair arrowStart = this.createStartArrowhead();
        GraphicsPathPair arrowEnd = this.createEndArrowhead();
        if (arrowStart != null) {
            result.setStartCap(255);
        } else {
            result.setStartCap(16);
        }
        if (arrowEnd != null) {
            result.setEndCap(255);
        } else {
            result.setEndCap(16);
        }
        return result;
    }

    Pen createDefaultPath() {
        return this.createPath(this.referenceSize);
    }

    /**
     * Same settings as createStroke, but on a Pen whose paint is the fill's mask, and the
     * arrowhead outlines are also attached as custom caps.
     */
    Pen createPath(float referenceSize) {
        TransformablePaint paint = new ShapeRenderer2(this.path).createMask();
        Pen result = new Pen(paint, ((float) this.getWidth() * referenceSize / 72));
        result.setDashCap(this.getCapStyle() == 0 ? 2 : 0);
        result.setLineJoin(arrowheadKindIndex.getByFirst(this.getJoinStyle()));
        result.setDashStyle(5);
        switch (this.getStyle()) {
            case 1:
                result.setCompoundArray(fourStepOffsetsC);
                break;
            case 2:
                result.setCompoundArray(this.reversed ? fourStepOffsetsB : fourStepOffsetsA);
                break;
            case 3:
                result.setCompoundArray(this.reversed ? fourStepOffsetsA : fourStepOffsetsB);
                break;
            case 4:
                result.setCompoundArray(sixStepOffsets);
                break;
        }
        switch (this.getDashStyle()) {
            case 1:
                result.setDashPattern(new float[]{1, 3});
                break;
            case 2:
                result.setDashPattern(new float[]{4, 3});
                break;
            case 3:
                result.setDashPattern(new float[]{8, 3});
                break;
            case 4:
                result.setDashPattern(new float[]{4, 3, 1, 3});
                break;
            case 5:
                result.setDashPattern(new float[]{8, 3, 1, 3});
                break;
            case 6:
                result.setDashPattern(new float[]{8, 3, 1, 3, 1, 3});
                break;
            case 11:
                result.setDashPattern(this.customDashPattern);
                break;
            default:
                result.setDashStyle(this.getDashCategory());
                break;
        }
        GraphicsPathPair arrowStart = this.createStartArrowhead();
        GraphicsPathPair arrowEnd = this.createEndArrowhead();
        if (arrowStart != null) {
            result.setStartCap(255);
            result.setCustomStartCap(arrowStart);
        } else {
            result.setStartCap(16);
        }
        if (arrowEnd != null) {
            result.setEndCap(255);
            result.setCustomEndCap(arrowEnd);
        } else {
            result.setEndCap(16);
        }
        return result;
    }

    /**
     * Returns null when buildArrowheadShape gives no outline (style 0 or an unknown style). Style
     * 5, the open two-line shape, goes in the second slot of the pair, with the offset set to (2,
     * 2). The closed shapes go in the first slot. Both cases pass on the offset from
     * buildArrowheadShape.
     */
    static GraphicsPathPair createArrowhead(byte style, byte length, byte width) {
        float[] outOffset = new float[]{0};
        GraphicsPath outline = buildArrowheadShape(style, length, width, outOffset);
        float offset = outOffset[0];
        if (outline == null) return null;
        GraphicsPathPair result;
        if (style == 5) {
            result = new GraphicsPathPair(null, outline, 2, offset);
            result.setOffset(2, 2);
        } else {
            result = new GraphicsPathPair(outline, null, 3, offset);
        }
        return result;
    }

    // Builds the arrowhead outline in a 10x10 unit box and scales it by the length and width factors.
    static GraphicsPath buildArrowheadShape(byte style, byte length, byte width, float[] outOffset) {
        // Reset first so callers read 0 on the null return paths.
        outOffset[0] = 0;
        float lengthFactor, offset;
        if (style == 0) return null;
        GraphicsPath outline = new GraphicsPath(1);
        // Length and width 0, 1 and 2 give factors 2, 3 and 5; the getter default 1 gives 3, so
        // the 10-unit shapes end up 3 units across after the final scale.
        lengthFactor = 1 + (1 << length);
        float widthFactor = 1 + (1 << width);
        switch (style) {
            case 1:
                outline.addLines(triangleArrowPoints);
                outline.closeFigure();
                // Worked example: a triangle with length and width 1 scales to (0,0), (-1.5,-3),
                // (1.5,-3), and offset 0.9 becomes 0.9 * 3 = 2.7 in outOffset.
                offset = 0.9f;
                break;
            case 2:
                outline.addLines(kiteArrowPoints);
                outline.closeFigure();
                offset = 0.55f;
                break;
            case 3:
                outline.addLines(diamondArrowPoints);
                outline.closeFigure();
                offset = 0.3f;
                break;
            case 4:
                outline.addEllipse(-5, -5, 10, 10);
                outline.closeFigure();
                offset = 0.3f;
                break;
            // Open chevron of two lines meeting at (0, -fRad). Coordinates are divided by the
            // factors here and multiplied back by the final scale, so the ends land at (±fWidth,
            // -(fRad + fLength)). With length and width 1: fLength 3.0, fWidth 1.75, fRad =
            // sqrt(1.75² + 3²) / 2 / 1.75 ≈ 0.99.
            case 5: {
                float fLength = arrowLengthFactors[length];
                float fWidth = arrowWidthFactors[width];
                float fRad = (float) (MathUtils.sqrt(fWidth * fWidth + fLength * fLength) / 2 / fWidth);
                outline.addLine(-fWidth * 10 / widthFactor, (-fRad - fLength) * 10 / lengthFactor, 0,
                        -fRad * 10 / lengthFactor);
                outline.addLine(0, -fRad * 10 / lengthFactor, fWidth * 10 / widthFactor,
                        (-fRad - fLength) * 10 / lengthFactor);
                // Divided by lengthFactor so that the multiplication below leaves outOffset equal
                // to fRad (about 0.99 in the example).
                offset = fRad / lengthFactor;
                break;
            }
            default:
                return null;
        }
        // The offset is taken in final units, before the scale is applied to the outline.
        outOffset[0] = lengthFactor * offset;
        Matrix transform = new Matrix();
        transform.scale(widthFactor / 10, lengthFactor / 10);
        outline.transform(transform);
        return outline;
    }

    /**
     * Both ends read through the getters, so unset lengths and widths become 1 and an unset style
     * becomes 0, which yields null.
     */
    GraphicsPathPair createStartArrowhead() {
        return createArrowhead(this.getBeginArrowheadStyle(), this.getBeginArrowheadLength(),
                this.getBeginArrowheadWidth());
    }

    GraphicsPathPair createEndArrowhead() {
        return createArrowhead(this.getEndArrowheadStyle(), this.getEndArrowheadLength(),
                this.getEndArrowheadWidth());
    }

    /**
     * Maps dash styles 1 to 10 to categories 1 to 4 (7 gives 1, 10 gives 4); 0, 11 and any other
     * value give 0. Only the default branches of createStroke and createPath read it, so in
     * practice only styles 0, 7 to 10 and unlisted values reach it.
     */
    int getDashCategory() {
        switch (this.getDashStyle()) {
            case 1:
                return 2;
            case 2:
                return 1;
            case 3:
                return 1;
            case 4:
                return 3;
            case 5:
                return 3;
            case 6:
                return 4;
            case 7:
                return 1;
            case 8:
                return 2;
            case 9:
                return 3;
            case 10:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Object.clone copies fields shallowly, so replacing path with path.cloneState() keeps the
     * copy's fill separate, while customDashPattern stays shared between the two.
     */
    public Brush2 deepCopy() {
        Brush2 cloned = (Brush2) this.cloneObject();
        cloned.path = this.path.cloneState();
        return cloned;
    }

    protected Object cloneObject() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            // Brush2 implements Cloneable, so this exception is not expected; it is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Delegates to deepCopy, so callers of the Copyable hook get a separate fill.
     */
    @Override
    public Object cloneT() {
        return this.deepCopy();
    }
}
