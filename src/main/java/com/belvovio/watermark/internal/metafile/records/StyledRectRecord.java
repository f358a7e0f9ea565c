package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.ImageData;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;

/**
 * Holds position and size, fill, line width and style, outline, font, style, mode, flags and five
 * time values, eighteen fields in all. Every field is part of both equals and hashCode. A field
 * added to one and not the other would let equal records hash differently.
 */
public class StyledRectRecord extends AbstractRecordBase {
    private com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix brush;
    private int x;
    private int y;
    private int width;
    private int height;
    private FourByteValue fill;
    private int lineWidth;
    private int lineStyle;
    /**
     * This Matrix comes from the graphics package, while brush uses the bitmap Matrix. They are
     * distinct types despite sharing a simple name, so the two fields cannot take each other's
     * values.
     */
    private com.belvovio.watermark.internal.c.a.s.internal.drawing.TransformMatrix outline;
    private com.belvovio.watermark.internal.c.a.s.internal.bitmap.Color2 font;
    private long timeA;
    private long timeB;
    private long timeC;
    private long timeD;
    private ImageData style;
    private int mode;
    private int flags;
    private long timeE;

    /// <summary>
    /// Initializes a new instance of the <see cref="StyledRectRecord"/> class.
    /// </summary>
    /// <param name="source">
    /// The source object.
    /// </param>
    public StyledRectRecord(EmfRecord source) {
        super(source);
    }

    /// <summary>
    /// Sets the brush.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setBrush(com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix value) {
        this.brush = value;
    }

    /// <summary>
    /// Sets the x.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setX(int value) {
        this.x = value;
    }

    /// <summary>
    /// Sets the y.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setY(int value) {
        this.y = value;
    }

    /// <summary>
    /// Sets the width.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setWidth(int value) {
        this.width = value;
    }

    /// <summary>
    /// Sets the height.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setHeight(int value) {
        this.height = value;
    }

    /// <summary>
    /// Sets the fill.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setFill(FourByteValue value) {
        this.fill = value;
    }

    /// <summary>
    /// Sets the lineWidth.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setLineWidth(int value) {
        this.lineWidth = value;
    }

    /// <summary>
    /// Sets the lineStyle.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setLineStyle(int value) {
        this.lineStyle = value;
    }

    /// <summary>
    /// Sets the Outline.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setOutline(com.belvovio.watermark.internal.c.a.s.internal.drawing.TransformMatrix value) {
        this.outline = value;
    }

    /// <summary>
    /// Sets the font.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setFont(com.belvovio.watermark.internal.c.a.s.internal.bitmap.Color2 value) {
        this.font = value;
    }

    /// <summary>
    /// Sets the timeA.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setTimeA(long value) {
        this.timeA = value;
    }

    /// <summary>
    /// Gets the TimeA.
    /// </summary>
    /// <value>The TimeA.</value>
    public final long getTimeA() {
        return this.timeA;
    }

    /// <summary>
    /// Sets the timeB.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setTimeB(long value) {
        this.timeB = value;
    }

    /// <summary>
    /// Gets the TimeB.
    /// </summary>
    /// <value>The TimeB.</value>
    public final long getTimeB() {
        return this.timeB;
    }

    /// <summary>
    /// Sets the timeC.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setTimeC(long value) {
        this.timeC = value;
    }

    /// <summary>
    /// Gets the TimeC.
    /// </summary>
    /// <value>The TimeC.</value>
    public final long getTimeC() {
        return this.timeC;
    }

    /// <summary>
    /// Sets the timeD.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setTimeD(long value) {
        this.timeD = value;
    }

    /// <summary>
    /// Gets the TimeD.
    /// </summary>
    /// <value>The TimeD.</value>
    public final long getTimeD() {
        return this.timeD;
    }

    /// <summary>
    /// Sets the style.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setStyle(ImageData value) {
        this.style = value;
    }

    /// <summary>
    /// Sets the mode.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setMode(int value) {
        this.mode = value;
    }

    /// <summary>
    /// Sets the flags.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setFlags(int value) {
        this.flags = value;
    }

    /// <summary>
    /// Sets the timeE.
    /// </summary>
    /// <param name="value">The value to set.</param>
    public final void setTimeE(long value) {
        this.timeE = value;
    }

    /// <summary>
    /// Gets the TimeE.
    /// </summary>
    /// <value>The TimeE.</value>
    public final long getTimeE() {
        return this.timeE;
    }

    /// <summary>
    /// Returns a value indicating whether this instance is equal to a specified object. 
    /// </summary>
    /// <param name="obj">The object to compare with this instance.</param>
    /// <returns><c>true</c> if the current value is equal to the <paramref name="obj"/>
    /// parameter; otherwise, <c>false</c>.</returns>
    protected final boolean equalsFields(StyledRectRecord obj) {
        // Here flags is checked before mode, and hashCode mixes them in the same order. The order
        // of the && checks only changes which test fails first, not the result. The five time
        // values are compared in full, as longs.
        return super.deepEquals(obj)
                && ObjectHelper.equalsNullSafe(this.brush, obj.brush)
               && this.x == obj.x
               && this.y == obj.y
               && this.width == obj.width
               && this.height == obj.height
                && ObjectHelper.equalsNullSafe(this.fill, obj.fill)
               && this.lineWidth == obj.lineWidth
               && this.lineStyle == obj.lineStyle
                && ObjectHelper.equalsNullSafe(this.outline, obj.outline)
                && ObjectHelper.equalsNullSafe(this.font, obj.font)
               && this.timeA == obj.timeA
               && this.timeB == obj.timeB
               && this.timeC == obj.timeC
               && this.timeD == obj.timeD
                && ObjectHelper.equalsNullSafe(this.style, obj.style)
               && this.flags == obj.flags
               && this.mode == obj.mode
               && this.timeE == obj.timeE;
    }

    /// <summary>
    /// Compares two objects for equality.
    /// </summary>
    /// <param name="obj">The object to compare with the current object.</param>
    @Override
    public boolean equals(Object obj) {
        // A null argument returns false and the same reference returns true. The runtime classes
        // must then match exactly, so a subclass instance never equals a StyledRectRecord.
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) {
            return false;
        }
        return equalsFields((StyledRectRecord) obj);
    }

    /// <summary>
    /// Returns hash code for this instance.
    /// </summary>
    /// <returns>The current instance hash code.</returns>
    @Override
    public int hashCode() {
        // Eighteen steps of hash * 397 ^ field, in the order of equalsFields. The int fields enter
        // unchanged. Each time value adds only its low 32 bits, so times that differ only above
        // bit 31 hash alike but still compare unequal. A null brush, fill, outline, font or style
        // adds 0.
        return (((((((((((((((((super.hashCode() * 397 ^ (this.brush != null ? this.brush.hashCode() : 0)) * 397 ^ this.x) * 397 ^ this.y) * 397 ^ this.width) * 397 ^ this.height) * 397 ^ (this.fill != null ? this.fill.hashCode() : 0)) * 397 ^ this.lineWidth) * 397 ^ this.lineStyle) * 397 ^ (this.outline != null ? this.outline.hashCode() : 0)) * 397 ^ (this.font != null ? this.font.hashCode() : 0)) * 397 ^ ((int) this.timeA)) * 397 ^ ((int) this.timeB)) * 397 ^ ((int) this.timeC)) * 397 ^ ((int) this.timeD)) * 397 ^ (this.style != null ? this.style.hashCode() : 0)) * 397 ^ this.flags) * 397 ^ this.mode) * 397 ^ ((int) this.timeE);
    }
}
