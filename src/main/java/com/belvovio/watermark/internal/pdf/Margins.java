/*
 * Holds four independent margin values, left, right, top and bottom, as plain doubles with no
 * range checks, so negative or zero values are kept as given. Each side has its own getter and
 * setter, and deepClone copies all four into a new instance.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.s.internal.support.DeepCloneable;
import com.belvovio.watermark.internal.system.xml.NameTable;

/**
 * Represents margin values for padding in PDF document
 */
public final class Margins implements DeepCloneable {
    /**
     * Gets left margin
     */
    public double getLeft() {
        return left;
    }

    public void setLeft(double value) {
        left = value;
    }

    private double left;
    /**
     * Gets right margin
     */
    public double getRight() {
        return right;
    }

    public void setRight(double value) {
        right = value;
    }

    private double right;
    /**
     * Gets top margin
     */
    public double getTop() {
        return top;
    }

    public void setTop(double value) {
        top = value;
    }

    private double top;
    /**
     * Gets bottom margin
     */
    public double getBottom() {
        return bottom;
    }

    public void setBottom(double value) {
        bottom = value;
    }

    private double bottom;

    private static final NameTable sideNames = new NameTable("Left", "Right", "Top", "Bottom");

    @Override
    public Object deepClone() {
        // The new instance starts with every side at 0.0 and then takes each value in turn. Since
        // the sides are primitives, changing a side on the clone, such as setting left to 10,
        // leaves this instance unchanged.
        Margins instance = new Margins();
        instance.setLeft(this.getLeft());
        instance.setRight(this.getRight());
        instance.setTop(this.getTop());
        instance.setBottom(this.getBottom());
        return instance;
    }
}
