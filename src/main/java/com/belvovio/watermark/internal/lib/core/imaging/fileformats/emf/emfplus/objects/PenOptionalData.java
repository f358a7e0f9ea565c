package com.belvovio.watermark.internal.lib.core.imaging.fileformats.emf.emfplus.objects;

/**
 * The optional data of an EMF+ pen (MS-EMFPLUS 2.2.2.34 EmfPlusPenOptionalData). Each field holds
 * the GDI+ default until set: flat caps and dash cap, miter join, miter limit 10, solid line, no
 * dash offset, centre alignment, no custom dash and no compound line.
 */
public class PenOptionalData {
    private int startCap;
    private int endCap;
    private int join;
    private float miterLimit = 10.0f;
    private int lineStyle;
    private int dashedLineCapType;
    private float dashOffset;
    private DashedLineData customDashData;
    private int penAlignment;
    private CompoundLineData compoundLine;

    /** The LineCapType of the line start (MS-EMFPLUS 2.1.1.18). */
    public int getStartCap() {
        return startCap;
    }

    public void setStartCap(int value) {
        startCap = value;
    }

    /** The LineCapType of the line end. */
    public int getEndCap() {
        return endCap;
    }

    public void setEndCap(int value) {
        endCap = value;
    }

    /** The LineJoinType (2.1.1.19). */
    public int getJoin() {
        return join;
    }

    public void setJoin(int value) {
        join = value;
    }

    public float getMiterLimit() {
        return miterLimit;
    }

    public void setMiterLimit(float value) {
        miterLimit = value;
    }

    /** The LineStyle (2.1.1.20): 0 solid, 1 dash, 2 dot, 3 dash-dot, 4 dash-dot-dot, 5 custom. */
    public int getLineStyle() {
        return lineStyle;
    }

    public void setLineStyle(int value) {
        lineStyle = value;
    }

    /** The DashedLineCapType (2.1.1.10) of the dashes. */
    public int getDashedLineCapType() {
        return dashedLineCapType;
    }

    public void setDashedLineCapType(int value) {
        dashedLineCapType = value;
    }

    public float getDashOffset() {
        return dashOffset;
    }

    public void setDashOffset(float value) {
        dashOffset = value;
    }

    public DashedLineData getCustomDashData() {
        return customDashData;
    }

    public void setCustomDashData(DashedLineData value) {
        customDashData = value;
    }

    /** The PenAlignment (2.1.1.24): 0 centre, 1 inset. */
    public int getPenAlignment() {
        return penAlignment;
    }

    public void setPenAlignment(int value) {
        penAlignment = value;
    }

    public CompoundLineData getCompoundLine() {
        return compoundLine;
    }

    public void setCompoundLine(CompoundLineData value) {
        compoundLine = value;
    }
}
