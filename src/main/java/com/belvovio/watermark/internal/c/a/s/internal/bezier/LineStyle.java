/*
 * Holds the stroke settings of a line: cap, join, dash style, miter limit, width, alignment, fill
 * and two arrowheads. Setters reject negative width and miter limit, and copy() duplicates the
 * fill and both arrow styles with their own copy() rather than sharing references.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bezier;

import com.belvovio.watermark.internal.chart.layout.Copyable;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.system.xml.NameTable;

public final class LineStyle implements Copyable {

    public static double defaultMiterLimit(){
        return 800000f;
    }

    public static int defaultWidth(){
        return 25400;
    }

    // region fields

    private int cap = -1;
    private int join = 1;
    private int dashStyle = -1;
    private double miterLimit = defaultMiterLimit();
    private double width = defaultWidth();
    private int alignment = 0;
    private FillFormat fill = new SolidFill(0);
    private ArrowStyle startArrow = new ArrowStyle();
    private ArrowStyle endArrow = new ArrowStyle();

    // endregion

    // region properties
    private static final NameTable COMPOUND_TYPE_NAMES = new NameTable(
            "ctr","in","flat","rnd","sq","dbl","sng","thickThin","thinThick","tri"
    );

    // endregion

    // region methods

    public void setCap(int value) {
        this.cap = value;
    }

    public void setJoin(int value) {
        this.join = value;
    }

    public void setDashStyle(int value) {
        this.dashStyle = value;
    }

    public void setMiterLimit(double value) {
        // Only negative values are rejected; zero is accepted.
        if (value < 0) {
            throw new ArgumentOutOfRangeException("value");
        }

        this.miterLimit = value;
    }

    public void setWidth(double value) {
        if (value < 0) {
            throw new ArgumentOutOfRangeException("value");
        }

        this.width = value;

        // The floor applies after the negative check, so setWidth(0) stores 9525 while
        // setWidth(-1) throws.
        if (this.width < 9525) {
            this.width = 9525f;
        }
    }

    public void setAlignment(int value) {
        this.alignment = value;
    }

    public void setFill(FillFormat value) {
        // Passing the current fill object returns early, and this check runs before the null test.
        // Otherwise null throws, and any other value is stored as its copy(), not as the caller's
        // instance.
        if (this.fill != value) {
            if (null == value) {
                throw new ArgumentNullException("value");
            }

            this.fill = value.copy();
        }
    }

    /**
     * Returns the live field rather than a copy, so callers change this style's start arrow in
     * place; the end arrow getter behaves the same.
     */
    public ArrowStyle getStartArrow() {
        return this.startArrow;
    }

    public ArrowStyle getEndArrow() {
        return this.endArrow;
    }

    // endregion

    // region constructor

    public LineStyle() {
    }

    // endregion
    
    public LineStyle copy() {
        // Assigns fields directly, bypassing the setters, so the width floor and range checks are
        // not run again on copied values.
        final LineStyle copied = new LineStyle();
        copied.cap = this.cap;
        copied.join = this.join;
        copied.dashStyle = this.dashStyle;
        copied.miterLimit = this.miterLimit;
        copied.width = this.width;
        copied.alignment = this.alignment;
        copied.fill = this.fill.copy();
        copied.startArrow = this.startArrow.copy();
        copied.endArrow = this.endArrow.copy();
        return copied;
    }

    // region Copyable Members

    /**
     * Creates a new object that is a copy of the current instance.
     * 
     * @return A new object that is a copy of this instance.
     */
    @Override
    public Object cloneT() {
        // Delegates to copy(), so cloneT gives the same duplicated fill and arrows.
        return this.copy();
    }
    
    // endregion
}
