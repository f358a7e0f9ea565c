/*
 * Holds a shape child's position, polar and range values and flags as untyped public fields, each
 * null until a caller assigns it.
 */
package com.belvovio.watermark.internal.rtf.writer;

public class ShapeChild {
    public Object hasRadiusRange;
    public Object hasRange;
    public Object isMapped;
    public Object isPolar;
    public Object isSwitched;
    public Object polarX;
    public Object polarY;
    public Object positionX;
    public Object positionY;
    public Object rangeXMax;
    public Object rangeXMin;
    public Object rangeYMax;
    public Object rangeYMin;

}
