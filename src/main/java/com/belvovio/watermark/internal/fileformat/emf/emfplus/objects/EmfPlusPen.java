/*
 * Holds one decoded EMF+ pen as a plain mutable bean that links to the brush painting its strokes
 * and, optionally, to custom start and end caps. penDataFlags records which optional values were
 * present; fields for absent values keep Java defaults (0, 0f or null), and nothing here
 * cross-checks them against the flags. Objects and arrays are held by reference, so one brush or
 * cap may be shared, and changing an array after setting it changes the pen too.
 */
package com.belvovio.watermark.internal.fileformat.emf.emfplus.objects;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;

/**
 * A pen object (MS-EMFPLUS 2.2.1.7 EmfPlusPen): the pen data (2.2.2.33) with its optional
 * values (2.2.2.34) and the brush.
 */
public class EmfPlusPen extends EmfPlusObject {
    private int version;
    /**
     * Test these flags before trusting an optional field below, since an unset field reads the
     * same as a present one whose value is 0 or null.
     */
    private int penDataFlags;
    private int penUnit;
    /**
     * Width in the unit held by penUnit, stored unchanged.
     */
    private float penWidth;
    private Matrix transform;
    /**
     * Plain cap codes; a custom cap, when present, is in customStartCap or customEndCap instead.
     */
    private int startCap;
    private int endCap;
    private int join;
    private float miterLimit;
    private int lineStyle;
    private int dashedLineCapType;
    private float dashOffset;
    /**
     * Dash and gap lengths held as the same array that was set; null unless set, with no length or
     * sign check.
     */
    private float[] dashedLineData;
    private int penAlignment;
    /**
     * Held as the same array that was set; null unless set.
     */
    private float[] compoundLineData;
    /**
     * Stays null unless set; a cap object may also be held by other pens.
     */
    private EmfPlusCustomLineCap customStartCap;
    private EmfPlusCustomLineCap customEndCap;
    /**
     * The brush that paints the stroke, held by reference and null until set.
     */
    private EmfPlusBrush brush;

    public int getVersion() {
        return this.version;
    }

    public void setVersion(int value) {
        this.version = value;
    }

    public int getPenDataFlags() {
        return this.penDataFlags;
    }

    public void setPenDataFlags(int value) {
        this.penDataFlags = value;
    }

    public int getPenUnit() {
        return this.penUnit;
    }

    public void setPenUnit(int value) {
        this.penUnit = value;
    }

    public float getPenWidth() {
        return this.penWidth;
    }

    public void setPenWidth(float value) {
        this.penWidth = value;
    }

    public Matrix getTransform() {
        return this.transform;
    }

    public void setTransform(Matrix value) {
        this.transform = value;
    }

    public int getStartCap() {
        return this.startCap;
    }

    public void setStartCap(int value) {
        this.startCap = value;
    }

    public int getEndCap() {
        return this.endCap;
    }

    public void setEndCap(int value) {
        this.endCap = value;
    }

    public int getJoin() {
        return this.join;
    }

    public void setJoin(int value) {
        this.join = value;
    }

    public float getMiterLimit() {
        return this.miterLimit;
    }

    public void setMiterLimit(float value) {
        this.miterLimit = value;
    }

    public int getLineStyle() {
        return this.lineStyle;
    }

    public void setLineStyle(int value) {
        this.lineStyle = value;
    }

    public int getDashedLineCapType() {
        return this.dashedLineCapType;
    }

    public void setDashedLineCapType(int value) {
        this.dashedLineCapType = value;
    }

    public float getDashOffset() {
        return this.dashOffset;
    }

    public void setDashOffset(float value) {
        this.dashOffset = value;
    }

    public float[] getDashedLineData() {
        return this.dashedLineData;
    }

    public void setDashedLineData(float[] value) {
        this.dashedLineData = value;
    }

    public int getPenAlignment() {
        return this.penAlignment;
    }

    public void setPenAlignment(int value) {
        this.penAlignment = value;
    }

    public float[] getCompoundLineData() {
        return this.compoundLineData;
    }

    public void setCompoundLineData(float[] value) {
        this.compoundLineData = value;
    }

    public EmfPlusCustomLineCap getCustomStartCap() {
        return this.customStartCap;
    }

    public void setCustomStartCap(EmfPlusCustomLineCap value) {
        this.customStartCap = value;
    }

    public EmfPlusCustomLineCap getCustomEndCap() {
        return this.customEndCap;
    }

    public void setCustomEndCap(EmfPlusCustomLineCap value) {
        this.customEndCap = value;
    }

    public EmfPlusBrush getBrush() {
        return this.brush;
    }

    public void setBrush(EmfPlusBrush value) {
        this.brush = value;
    }
}
