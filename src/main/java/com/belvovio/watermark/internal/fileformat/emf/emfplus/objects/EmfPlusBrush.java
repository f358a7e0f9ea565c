/*
 * Holds the decoded fields of one EMF+ brush as a plain mutable bean: each getter returns exactly
 * what its setter stored, with no checks, conversions or copies. One class covers every brush
 * type, so brushType says which fields carry data, and the rest keep Java defaults (0 for ints,
 * null for references) unless something sets them. A texture brush links to an EmfPlusImage, and
 * gradients use the Matrix, RectangleF and PointF fields; all of these are held by reference.
 */
package com.belvovio.watermark.internal.fileformat.emf.emfplus.objects;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;

/**
 * A brush object (MS-EMFPLUS 2.2.1.1 EmfPlusBrush): its type and the brush data of that type:
 * solid (2.2.2.43), hatch (2.2.2.20), texture (2.2.2.45), path gradient (2.2.2.29) or
 * linear gradient (2.2.2.24). The optional data of the gradients stands as read.
 */
public class EmfPlusBrush extends EmfPlusObject {
    private int version;
    /**
     * Selects which of the fields below belong to this brush; nothing in this class checks any
     * field against it.
     */
    private int brushType;
    /**
     * Meant for a solid brush; a hatch brush carries its two colours in foreColor and backColor
     * instead.
     */
    private int solidColor;
    private int hatchStyle;
    private int foreColor;
    private int backColor;
    /**
     * Bit flags of the gradient or texture data, kept as read; nothing in this class decodes them.
     */
    private int brushDataFlags;
    private int wrapMode;
    /**
     * Stays null unless set, which is the case for brush types that carry no transform.
     */
    private Matrix transform;
    private EmfPlusImage image;
    private RectangleF rect;
    private int startColor;
    private int endColor;
    private int centerColor;
    private PointF centerPoint;
    /**
     * Held by reference, not copied: changing the array after setSurroundingColors changes this
     * brush too, and the getter hands out that same array.
     */
    private int[] surroundingColors;
    /**
     * Keeps the optional gradient bytes that are not broken out into fields, exactly as read.
     */
    private byte[] optionalData;

    public int getVersion() {
        return this.version;
    }

    public void setVersion(int value) {
        this.version = value;
    }

    public int getBrushType() {
        return this.brushType;
    }

    public void setBrushType(int value) {
        this.brushType = value;
    }

    public int getSolidColor() {
        return this.solidColor;
    }

    public void setSolidColor(int value) {
        this.solidColor = value;
    }

    public int getHatchStyle() {
        return this.hatchStyle;
    }

    public void setHatchStyle(int value) {
        this.hatchStyle = value;
    }

    public int getForeColor() {
        return this.foreColor;
    }

    public void setForeColor(int value) {
        this.foreColor = value;
    }

    public int getBackColor() {
        return this.backColor;
    }

    public void setBackColor(int value) {
        this.backColor = value;
    }

    public int getBrushDataFlags() {
        return this.brushDataFlags;
    }

    public void setBrushDataFlags(int value) {
        this.brushDataFlags = value;
    }

    public int getWrapMode() {
        return this.wrapMode;
    }

    public void setWrapMode(int value) {
        this.wrapMode = value;
    }

    public Matrix getTransform() {
        return this.transform;
    }

    public void setTransform(Matrix value) {
        this.transform = value;
    }

    public EmfPlusImage getImage() {
        return this.image;
    }

    public void setImage(EmfPlusImage value) {
        this.image = value;
    }

    public RectangleF getRect() {
        return this.rect;
    }

    public void setRect(RectangleF value) {
        this.rect = value;
    }

    public int getStartColor() {
        return this.startColor;
    }

    public void setStartColor(int value) {
        this.startColor = value;
    }

    public int getEndColor() {
        return this.endColor;
    }

    public void setEndColor(int value) {
        this.endColor = value;
    }

    public int getCenterColor() {
        return this.centerColor;
    }

    public void setCenterColor(int value) {
        this.centerColor = value;
    }

    public PointF getCenterPoint() {
        return this.centerPoint;
    }

    public void setCenterPoint(PointF value) {
        this.centerPoint = value;
    }

    public int[] getSurroundingColors() {
        return this.surroundingColors;
    }

    public void setSurroundingColors(int[] value) {
        this.surroundingColors = value;
    }

    public byte[] getOptionalData() {
        return this.optionalData;
    }

    public void setOptionalData(byte[] value) {
        this.optionalData = value;
    }
}
