/*
 * A ContextBase record of many independent style fields: short flags and depth; int sides, width,
 * height, order and margin; float scale, opacity, ratio and offset; a long timestamp; and a
 * CellRow brush. Every setter stores its argument unchanged, and no field is derived from another,
 * so keeping width, height and the sides consistent is left to callers.
 */
package com.belvovio.watermark.internal.c.a.s.internal.layout;

public class StyleRecord extends ContextBase {
    /**
     * Held as a short, so a caller with a wider flag value must cast it before calling setFlags,
     * and the cast drops the high bits.
     */
    private short flags;
    private int width;
    private float scale;
    private int height;
    private short depth;
    private float opacity;
    private int left;
    private int top;
    private int right;
    /**
     * Stored by reference; changes made to the CellRow's arrays after setBrush show through
     * getBrush.
     */
    private CellRow brush;
    /**
     * A long, unlike the other integer fields, so it can hold values beyond the int range.
     */
    private long timestamp;
    private int order;
    private float ratio;
    private float offset;
    private int margin;

    public final short getFlags() {
        return this.flags;
    }

    public final void setFlags(short value) {
        this.flags = value;
    }

    public final int getWidth() {
        return this.width;
    }

    public final void setWidth(int value) {
        this.width = value;
    }

    public final float getScale() {
        return this.scale;
    }

    public final void setScale(float value) {
        this.scale = value;
    }

    public final int getHeight() {
        return this.height;
    }

    public final void setHeight(int value) {
        this.height = value;
    }

    public final void setDepth(short value) {
        this.depth = value;
    }

    public final float getOpacity() {
        return this.opacity;
    }

    public final void setOpacity(float value) {
        this.opacity = value;
    }

    public final int getLeft() {
        return this.left;
    }

    public final void setLeft(int value) {
        this.left = value;
    }

    public final int getTop() {
        return this.top;
    }

    public final void setTop(int value) {
        this.top = value;
    }

    public final int getRight() {
        return this.right;
    }

    public final void setRight(int value) {
        this.right = value;
    }

    public final CellRow getBrush() {
        return this.brush;
    }

    public final void setBrush(CellRow value) {
        this.brush = value;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void setTimestamp(long value) {
        this.timestamp = value;
    }

    public final int getOrder() {
        return this.order;
    }

    public final void setOrder(int value) {
        this.order = value;
    }

    public final void setRatio(float value) {
        this.ratio = value;
    }

    public final void setOffset(float value) {
        this.offset = value;
    }

    public final int getMargin() {
        return this.margin;
    }

    public final void setMargin(int value) {
        this.margin = value;
    }
}
