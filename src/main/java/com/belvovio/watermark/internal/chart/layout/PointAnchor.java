package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatPoint;

/**
 * A place that the layout gives a point of a series: where its label or tracker sits, or the
 * segment of an up or down line (c:upDownBars) that starts at it, with the offset by which the
 * label is moved (c:dLbl/c:layout/c:manualLayout x and y).
 */
class PointAnchor
{
    private final FloatPoint position = new FloatPoint();
    private final FloatPoint end = new FloatPoint();
    private float offsetX;
    private float offsetY;

    /**
     * The place; empty while the layout has not set it.
     */
    final FloatPoint getBounds()
    {
        return position;
    }

    final void setPosition(FloatPoint value)
    {
        value.copyTo(position);
    }

    final void setLocation(FloatPoint value)
    {
        setPosition(value);
    }

    final void setX(float value)
    {
        position.setX(value);
    }

    final void setY(float value)
    {
        position.setY(value);
    }

    /**
     * A segment from the place (px, py) to its end (ex, ey).
     */
    final void setCoordinates(float px, float py, float ex, float ey)
    {
        position.setX(px);
        position.setY(py);
        end.setX(ex);
        end.setY(ey);
    }

    final float getOffsetX()
    {
        return offsetX;
    }

    final void setOffsetX(float value)
    {
        offsetX = value;
    }

    final float getOffsetY()
    {
        return offsetY;
    }

    final void setOffsetY(float value)
    {
        offsetY = value;
    }
}
