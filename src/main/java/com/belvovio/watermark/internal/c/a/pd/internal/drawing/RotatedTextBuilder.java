/*
 * Turns a shape element into a single straight segment clipped to the state's clip box. The
 * element's start, shifted by the state offset, and start plus end define a line. That line is
 * drawn from x = 0 to the clip box's x. A vertical line instead spans from y = 0 to the clip box
 * height. A zoom-dependent factor scales coordinates, while the colour, width and optional path
 * matrix come from the state's shared helpers. Offsets are removed from both endpoints before the
 * segment is stored.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.drawing;

import com.belvovio.watermark.internal.c.a.pd.internal.export.Angles;
import com.belvovio.watermark.internal.c.a.pd.internal.export.GraphicsState;
import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.c.a.pd.internal.shapes.Layer;
import com.belvovio.watermark.internal.c.a.pd.internal.shapes.ShapeBuilder;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
import com.belvovio.watermark.internal.c.a.pd.internal.table.Point3D;
import com.belvovio.watermark.internal.c.a.pd.internal.table.ShapeElement;

public class RotatedTextBuilder {
    public static ShapeBuilder createRotatedElement(ShapeElement element, GraphicsState state) {
        Point3D start = element.getStart();
        Point3D end = element.getEnd();

        float outScale = 1f;

        // outScale becomes 1/zoom only for mode 0 with zoom below 1 or mode 1 with zoom above 1,
        // and only if zoom is not near zero. For example, mode 0 with zoom 0.5 gives 2.
        if (state.getMode() == 0 && state.getZoom() < 1f || state.getMode() == 1 && state.getZoom() > 1f) {
            if (MathHelper.abs(state.getZoom()) > 0.0001f) {
                outScale = 1f / state.getZoom();
            }
        }

        PageSize point = new PageSize();
        point.setX((float) (start.getX() + state.getOffsetX()));
        point.setY((float) (start.getY() + state.getOffsetY()));
        point.setX(point.getX() * outScale);
        point.setY(point.getY() * outScale);

        // Line through p1 and p2 as A*x + B*y + C = 0, then as y = a*x + b
        PageSize p1 = new PageSize(point.getX(), point.getY());
        // The element's end is added to the start, so it acts as a direction from p1 rather than
        // an absolute point.
        PageSize p2 = new PageSize((float) (point.getX() + end.getX()), (float) (point.getY() + end.getY()));
        double A = p1.getY() - p2.getY();
        double B = p2.getX() - p1.getX();
        double C = p1.getX() * p2.getY() - p2.getX() * p1.getY();

        // a is the slope and b the y-intercept. When B is zero (p1 and p2 share an x), a becomes
        // infinite and the branch below takes over.
        double a = -A / B;
        double b = -C / B;
        PageSize c = new PageSize(0.0f, (float) b / outScale);
        PageSize d = new PageSize((float)(state.getClipBox().getX() * outScale),
                (float)(a * state.getClipBox().getX() * outScale + b / outScale));

        // Vertical line: span the clip box height at the point's x
        if (Convert.isInfinity(a)) {
            // Undoes outScale and the Y offset on the point. The later offset subtraction then
            // applies to the clip-box endpoint.
            point.setX(point.getX() / outScale);
            point.setY(point.getY() / outScale);
            point.setY(point.getY() - (float) state.getOffsetY());

            c.setX(point.getX());
            c.setY(0f);
            d.setY((float)(state.getClipBox().getY() * outScale));
            d.setX(c.getX());
        }

        ShapeBuilder shape = new ShapeBuilder();

        Color2 color = state.resolveColor((short)element.getFillMode(), element.getColorIndex());
        if (state.getFallbackColor() != null && element.getFillMode() == 256 && Color2.isEqual(color, Color2.DEFAULT_COLOR))
            color = state.getFallbackColor();

        float width = (float) Angles.measureWidth(state.getResources(), element);
        // The ratio also takes the slope, so the divided width depends on the line's direction.
        float zoom = (float) Angles.computeRatio(a, state.getScaleX(), state.getScaleY(), state.getZoom(), state.getMode());
        shape.setFillStyle(Angles.createFillStyle(color, width / zoom));

        float[] transform = Angles.buildMatrix(element.getTransform(), element.getColorIndex(), element.getPivot(), state.getResources(), state.getFlags());

        if (transform != null) {
            // outScale is either 1 or 1/zoom, so it falls below 1 only in mode 1 with zoom above
            // 1. For example, zoom 2 scales the matrix by 0.5.
            if (MathHelper.abs(outScale) < 1f)
                transform = Angles.scaleMatrix(transform, outScale);

            shape.getPathSettings().setMatrix(transform);
            shape.getPathSettings().setAlignX(0);
            shape.getPathSettings().setAlignY(0);
        }

        Layer layer = new Layer();

        // Both endpoints lose the state offset so that the segment is stored relative to it.
        c.setX(c.getX() - (float) state.getOffsetX());
        c.setY(c.getY() - (float) state.getOffsetY());
        d.setX(d.getX() - (float) state.getOffsetX());
        d.setY(d.getY() - (float) state.getOffsetY());

        layer.addSegment(c.toPoint(), d.toPoint());

        shape.addLayer(layer);
        return shape;
    }
}
