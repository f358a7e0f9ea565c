/*
 * Holds mutable display settings for a shape: width, fill, line and shadow extension data,
 * master-shape visibility, rotation, hidden flag, z-order, a text anchor id and line width, each
 * behind a plain getter and setter. Defaults come from field initializers, and the text anchor is
 * the only one that starts at a random value.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ExtensionListData;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

class ShapeLayoutState extends GlyphTableBase {
    private double width;

    public final double getWidth() {
        return width;
    }

    public final void setWidth(double value) {
        width = value;
    }

    private ExtensionListData fillFormat;

    public final ExtensionListData getFillFormat() {
        return fillFormat;
    }

    public final void setFillFormat(ExtensionListData value) {
        fillFormat = value;
    }

    private ExtensionListData lineFormat;

    public final ExtensionListData getLineFormat() {
        return lineFormat;
    }

    public final void setLineFormat(ExtensionListData value) {
        lineFormat = value;
    }

    private ExtensionListData shadowFormat;

    public final ExtensionListData getShadowFormat() {
        return shadowFormat;
    }

    public final void setShadowFormat(ExtensionListData value) {
        shadowFormat = value;
    }

    /**
     * Starts true, so master shapes show until a caller turns them off.
     */
    private boolean showMasterShapes = true;

    public final boolean isShowMasterShapes() {
        return showMasterShapes;
    }

    public final void setShowMasterShapes(boolean value) {
        showMasterShapes = value;
    }

    /**
     * Rotation and z-order both start at -1 rather than 0, while the hidden flag starts false.
     */
    private int rotation = -1;

    public final int getRotation() {
        return rotation;
    }

    public final void setRotation(int value) {
        rotation = value;
    }

    private boolean hidden = false;

    public final boolean isHidden() {
        return hidden;
    }

    public final void setHidden(boolean value) {
        hidden = value;
    }

    private int zOrder = -1;

    public final int getZOrder() {
        return zOrder;
    }

    public final void setZOrder(int value) {
        zOrder = value;
    }

    /**
     * The initializer runs during construction, ahead of the empty constructor body, and each new
     * instance draws a fresh GUID, so this starting value differs between instances and is not
     * reproducible from run to run.
     */
    private int textAnchor = createDefaultTextId();

    public final int getTextAnchor() {
        return textAnchor;
    }

    public final void setTextAnchor(int value) {
        textAnchor = value;
    }

    /**
     * Stays at the int default of 0 until set.
     */
    private int lineWidth;

    public final int getLineWidth() {
        return lineWidth;
    }

    public final void setLineWidth(int value) {
        lineWidth = value;
    }

    public ShapeLayoutState() {
    }

    // Derived from the hash of a newly created GUID.
    private int createDefaultTextId() {
        return MathUtils.absInt(Guid.newGuid().toString()
                .hashCode());
    }
}
