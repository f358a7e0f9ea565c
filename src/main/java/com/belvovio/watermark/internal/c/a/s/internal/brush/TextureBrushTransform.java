package com.belvovio.watermark.internal.c.a.s.internal.brush;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.common.graphics.render.internal.geometry.Geometry;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.GradientBrush;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;

import java.awt.geom.Rectangle2D;

/**
 * Maps points for a {@link GradientBrush} using the supplied transform {@link Matrix}
 * and the wrap mode of the brush.
 */
public class TextureBrushTransform {
    private FloatRectangle rect;
    private Matrix target;
    private Matrix inverse;
    private PointWrapper wrapper;

    /**
     * Initializes a new instance of the {@link TextureBrushTransform} class.
     *
     * @param brush The brush whose wrap mode is used.
     * @param path The path.
     * @param target The target {@link Matrix}.
     */
    public TextureBrushTransform(GradientBrush brush, GraphicsPath path, Matrix target) {
        // The tile that wrapping repeats is the bounding box of the path.
        Rectangle2D bounds = path.getBounds2D();
        this.rect = new FloatRectangle((float)bounds.getX(),
                                             (float)bounds.getY(),
                                             (float)bounds.getWidth(),
                                             (float)bounds.getHeight());
        // mapPoint needs both directions: the inverse takes points into brush space and target
        // brings them back.
        this.target = target;
        this.inverse = target.copy();
        this.inverse.invert();
        // Must come after rect is assigned, because the wrappers read it.
        this.wrapper = this.createWrapper(brush);
    }

    /**
     * Maps a point.
     *
     * @param point The point.
     * @return The transformed point.
     */
    public FloatPoint mapPoint(FloatPoint point) {
        // Wrapping happens in untransformed space, where rect is expressed. The order is inverse,
        // then wrap, then target.
        FloatPoint inverted = Geometry.transformPoint(point, this.inverse);
        FloatPoint result = new FloatPoint();
        this.wrapper.transform(inverted, result);
        return Geometry.transformPoint(result, this.target);
    }

    /**
     * Creates the point wrapper for the brush.
     *
     * @param brush The brush.
     * @return The wrapper {@link PointWrapper}.
     */
    private PointWrapper createWrapper(GradientBrush brush) {
        // Mode 0 tiles and 1 mirrors X. Mode 2 mirrors Y and 3 mirrors both. Mode 4 applies no
        // wrapping. Any other value throws.
        switch (brush.getWrapMode()) {
            case 0: {
                return new TileWrapper(this.rect);
            }
            case 1: {
                return new MirrorWrapper(this.rect, true, false);
            }
            case 2: {
                return new MirrorWrapper(this.rect, false, true);
            }
            case 3: {
                return new MirrorWrapper(this.rect, true, true);
            }
            case 4: {
                return new IdentityWrapper();
            }
        }
        throw new ArgumentOutOfRangeException("brush.WrapMode");
    }
}
