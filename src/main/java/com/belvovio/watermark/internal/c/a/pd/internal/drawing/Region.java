package com.belvovio.watermark.internal.c.a.pd.internal.drawing;

import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import java.awt.Shape;
import java.awt.geom.Area;

/**
 * The area a path covers, under its fill rule.
 */
public final class Region {
    private Area area;

    public Region(GraphicsPath path) {
        this.area = new Area(GraphicsPath.toShape(path));
    }

    /** Keeps only the part the path also covers. */
    public void intersect(GraphicsPath path) {
        this.area.intersect(new Area(GraphicsPath.toShape(path)));
    }

    public Shape getShape() {
        return this.area;
    }

    public void dispose() {
        this.area = new Area();
    }
}
