/*
 * Holds a chart's 3D view settings (X and Y rotation, perspective, right-angle axes, and depth and
 * height percentages) plus an item collection made in the constructor. Each checked setter throws
 * ArgumentOutOfRangeException and keeps the old value when the input falls outside its range;
 * rightAngleAxes takes any value.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

/**
 * Represents 3D view properties.
 *
 */
public class ThreeDFormat implements CellCollection, IThreeDProperties, DataPointsInfo {
    private CellCollection parent;

    /**
     * Returns parent object.
     */
    public CellCollection getParent() {
        return this.parent;
    }

    ItemCollection getItems() {
        return this.items;
    }

    /**
     * The chart is kept as the parent that getParent returns.
     */
    ThreeDFormat(Chart parent) {
        this.parent = parent;
        this.items = new ItemCollection();
    }

    byte rotationX;

    public byte getRotationX() {
        return this.rotationX;
    }

    /**
     * Accepts -90 to 90 inclusive, checked on the signed byte as given.
     */
    public void setRotationX(byte value) {
        if (value < -90 || value > 90)
            throw new ArgumentOutOfRangeException("Out of range [-90; 90] for new RotationX property value.");
        else
            this.rotationX = value;
    }

    int rotationY;

    public int getRotationY() {
        return this.rotationY;
    }

    /**
     * The range test runs on the value after TypeUtils.toUnsigned with 8, but the stored value is
     * the argument unchanged.
     */
    public void setRotationY(int value) {
        if (TypeUtils.toUnsigned(value, 8) < 0 || TypeUtils.toUnsigned(value, 8) > 360)
            throw new ArgumentOutOfRangeException("Out of range [0; 360] for new RotationY property value.");
        else
            this.rotationY = value;
    }

    private byte perspective = 30;

    public byte getPerspective() {
        return this.perspective;
    }

    /**
     * Checked against 0 to 240 after TypeUtils.toInt with 6; the default of 30 lies within that
     * range.
     */
    public void setPerspective(byte value) {
        if (TypeUtils.toInt(value, 6) < 0 || TypeUtils.toInt(value, 6) > 240)
            throw new ArgumentOutOfRangeException("Out of range [0; 240] for new property value.");
        else
            this.perspective = value;
    }

    private boolean rightAngleAxes;

    public boolean getRightAngleAxes() {
        return this.rightAngleAxes;
    }

    public void setRightAngleAxes(boolean value) {
        this.rightAngleAxes = value;
    }

    private int depthPercents = 100;

    public int getDepthPercents() {
        return this.depthPercents;
    }

    /**
     * Accepts 20 to 2000 after the same toUnsigned conversion as rotationY; the default of 100
     * lies inside it, as heightPercents' default does for its 5 to 500 range.
     */
    public void setDepthPercents(int value) {
        if (TypeUtils.toUnsigned(value, 8) < 20 || TypeUtils.toUnsigned(value, 8) > 2000)
            throw new ArgumentOutOfRangeException("Out of range [20; 2000] for new property value.");
        else
            this.depthPercents = value;
    }

    private int heightPercents = 100;

    public int getHeightPercents() {
        return this.heightPercents;
    }

    public void setHeightPercents(int value) {
        if (TypeUtils.toUnsigned(value, 8) < 5 || TypeUtils.toUnsigned(value, 8) > 500)
            throw new ArgumentOutOfRangeException("Out of range [5; 500] for new property value.");
        else
            this.heightPercents = value;
    }

    private ItemCollection items;
}
