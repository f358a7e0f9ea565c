package com.belvovio.watermark.internal.c.a.pd.internal.drawing;

import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Area;

/**
 * Paints areas on a bitmap: each area filled with a command's paint where the paint covers it,
 * antialiased.
 */
public final class ContentStream {
    private final RasterImage target;

    private ContentStream(RasterImage target) {
        this.target = target;
    }

    public static ContentStream fromImage(RasterImage image) {
        return new ContentStream(image);
    }

    /** Fills the path, under its fill rule, with the command's paint. */
    public void draw(RenderCommand command, GraphicsPath path) {
        fill(command, GraphicsPath.toShape(path));
    }

    /** Fills the region with the command's paint. */
    public void draw(RenderCommand command, Region region) {
        fill(command, region.getShape());
    }

    private void fill(RenderCommand command, Shape shape) {
        Shape area = command.getArea();
        if (area != null) {
            Area covered = new Area(shape);
            covered.intersect(new Area(area));
            shape = covered;
        }
        Graphics2D graphics = this.target.getImage().createGraphics();
        try {
            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            graphics.setPaint(command.getPaint());
            graphics.fill(shape);
        } finally {
            graphics.dispose();
        }
    }
}
