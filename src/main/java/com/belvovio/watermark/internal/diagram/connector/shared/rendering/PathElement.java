package com.belvovio.watermark.internal.diagram.connector.shared.rendering;

import com.belvovio.watermark.internal.drawing.TransformablePaint;
import com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing.LinePen;
import com.belvovio.watermark.internal.formats.diagram.core.graphics.drawing.Subpath;

/**
 * A path of a drawn page: its figures (see Subpath), the fill mode its interior is found by
 * (0 alternate, 1 winding), the brush that fills it and the pen that draws its outline (the
 * path's stroke); none where null.
 */
public class PathElement extends Subpath {
    private int fillMode;
    private TransformablePaint brush;

    public int getFillMode() {
        return fillMode;
    }

    public void setFillMode(int value) {
        fillMode = value;
    }

    public TransformablePaint getBrush() {
        return brush;
    }

    public void setBrush(TransformablePaint value) {
        brush = value;
    }

    /** The pen of the outline (the stroke). */
    public LinePen getPen() {
        return getStroke();
    }

    public void setPen(LinePen value) {
        setStroke(value);
    }
}
