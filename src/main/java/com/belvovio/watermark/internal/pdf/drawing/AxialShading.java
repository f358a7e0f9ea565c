package com.belvovio.watermark.internal.pdf.drawing;

import com.belvovio.watermark.internal.pdf.DeviceColor;
import com.belvovio.watermark.internal.pdf.Point2;

/**
 * A fill that blends from one colour to another along an axis (an axial shading, ISO 32000-1
 * 8.7.4.5.3, ShadingType 2): the start colour at the start point, the end colour at the end point,
 * the points relative to the origin of the box the shape is drawn in.
 */
public class AxialShading extends ColorSpace {
    private DeviceColor startColor;
    private DeviceColor endColor;
    private Point2 startPoint = new Point2(0, 0);
    private Point2 endPoint = new Point2(0, 0);

    public AxialShading(DeviceColor startColor, DeviceColor endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public DeviceColor getStartColor() {
        return startColor;
    }

    public void setStartColor(DeviceColor value) {
        startColor = value;
    }

    public DeviceColor getEndColor() {
        return endColor;
    }

    public void setEndColor(DeviceColor value) {
        endColor = value;
    }

    public Point2 getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(Point2 value) {
        startPoint = value;
    }

    public Point2 getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(Point2 value) {
        endPoint = value;
    }
}
