/*
 * Holds one custom line cap as a plain mutable bean covering both cap kinds. capType tells which
 * kind the values come from: width, height, middleInset and fillState belong only to the arrow
 * kind, and fillPath and linePath belong only to the default kind. Getters return fields as set,
 * without checks or copies. EmfPlusPath and PointF values are held by reference, so a path may be
 * shared with other objects, and unset fields keep Java defaults (0, false or null).
 */
package com.belvovio.watermark.internal.fileformat.emf.emfplus.objects;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;

/**
 * A custom line cap (MS-EMFPLUS 2.2.1.2 EmfPlusCustomLineCap): a default cap (2.2.2.12) with its
 * fill or line path, or an adjustable arrow cap (2.2.2.13).
 */
public class EmfPlusCustomLineCap extends EmfPlusObject {
    private int version;
    private int capType;
    /**
     * Flags of the default-cap data, kept as read; this class does not derive from them whether
     * fillPath or linePath is present, so either path may be null.
     */
    private int customLineCapDataFlags;
    private int baseCap;
    private float baseInset;
    /**
     * Plain cap codes for the stroke ends, stored unchanged; 0 both when unset and when read as 0.
     */
    private int strokeStartCap;
    private int strokeEndCap;
    private int strokeJoin;
    private float strokeMiterLimit;
    private float widthScale;
    private PointF fillHotSpot;
    private PointF strokeHotSpot;
    /**
     * Held by reference and null until set; the same EmfPlusPath object may also sit in another
     * cap or region.
     */
    private EmfPlusPath fillPath;
    private EmfPlusPath linePath;
    /**
     * Arrow-cap size, stored as given; no check ties it to capType or keeps it positive.
     */
    private float width;
    private float height;
    private float middleInset;
    /**
     * False by default, so an unset value reads the same as an unfilled arrow cap.
     */
    private boolean fillState;

    public int getVersion() {
        return this.version;
    }

    public void setVersion(int value) {
        this.version = value;
    }

    public int getCapType() {
        return this.capType;
    }

    public void setCapType(int value) {
        this.capType = value;
    }

    public int getCustomLineCapDataFlags() {
        return this.customLineCapDataFlags;
    }

    public void setCustomLineCapDataFlags(int value) {
        this.customLineCapDataFlags = value;
    }

    public int getBaseCap() {
        return this.baseCap;
    }

    public void setBaseCap(int value) {
        this.baseCap = value;
    }

    public float getBaseInset() {
        return this.baseInset;
    }

    public void setBaseInset(float value) {
        this.baseInset = value;
    }

    public int getStrokeStartCap() {
        return this.strokeStartCap;
    }

    public void setStrokeStartCap(int value) {
        this.strokeStartCap = value;
    }

    public int getStrokeEndCap() {
        return this.strokeEndCap;
    }

    public void setStrokeEndCap(int value) {
        this.strokeEndCap = value;
    }

    public int getStrokeJoin() {
        return this.strokeJoin;
    }

    public void setStrokeJoin(int value) {
        this.strokeJoin = value;
    }

    public float getStrokeMiterLimit() {
        return this.strokeMiterLimit;
    }

    public void setStrokeMiterLimit(float value) {
        this.strokeMiterLimit = value;
    }

    public float getWidthScale() {
        return this.widthScale;
    }

    public void setWidthScale(float value) {
        this.widthScale = value;
    }

    public PointF getFillHotSpot() {
        return this.fillHotSpot;
    }

    public void setFillHotSpot(PointF value) {
        this.fillHotSpot = value;
    }

    public PointF getStrokeHotSpot() {
        return this.strokeHotSpot;
    }

    public void setStrokeHotSpot(PointF value) {
        this.strokeHotSpot = value;
    }

    public EmfPlusPath getFillPath() {
        return this.fillPath;
    }

    public void setFillPath(EmfPlusPath value) {
        this.fillPath = value;
    }

    public EmfPlusPath getLinePath() {
        return this.linePath;
    }

    public void setLinePath(EmfPlusPath value) {
        this.linePath = value;
    }

    public float getWidth() {
        return this.width;
    }

    public void setWidth(float value) {
        this.width = value;
    }

    public float getHeight() {
        return this.height;
    }

    public void setHeight(float value) {
        this.height = value;
    }

    public float getMiddleInset() {
        return this.middleInset;
    }

    public void setMiddleInset(float value) {
        this.middleInset = value;
    }

    public boolean getFillState() {
        return this.fillState;
    }

    public void setFillState(boolean value) {
        this.fillState = value;
    }
}
