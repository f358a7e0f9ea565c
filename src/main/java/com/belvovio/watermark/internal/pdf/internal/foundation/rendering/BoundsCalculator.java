package com.belvovio.watermark.internal.pdf.internal.foundation.rendering;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;
import com.belvovio.watermark.internal.pdf.internal.layout.AffineMatrix;

/**
 * The box a render element takes in the coordinates of its parent: a form's own size; for other
 * elements the extent of their paths' points (curve control points included) through the
 * transforms of the element and the groups in it. An element without paths gives an empty box.
 */
public class BoundsCalculator {
    private double minX = Double.POSITIVE_INFINITY;
    private double minY = Double.POSITIVE_INFINITY;
    private double maxX = Double.NEGATIVE_INFINITY;
    private double maxY = Double.NEGATIVE_INFINITY;

    public RectangleF getBounds(RenderElement element) {
        if (element instanceof FormElement) {
            FormElement form = (FormElement) element;
            return new RectangleF(0, 0, (float) form.getWidth(), (float) form.getHeight());
        }
        minX = minY = Double.POSITIVE_INFINITY;
        maxX = maxY = Double.NEGATIVE_INFINITY;
        add(element, new AffineMatrix());
        if (minX > maxX) {
            return new RectangleF(0, 0, 0, 0);
        }
        return new RectangleF((float) minX, (float) minY, (float) (maxX - minX), (float) (maxY - minY));
    }

    private void add(RenderElement element, AffineMatrix outer) {
        // The element's own transform applies first, then those of the groups around it.
        AffineMatrix m = outer.copy();
        if (element.getTransform() != null) {
            m.concat(element.getTransform());
        }
        if (element instanceof RenderContainer) {
            RenderContainer container = (RenderContainer) element;
            for (int i = 0; i < container.getChildCount(); i++) {
                add(container.getChild(i), m);
            }
        } else if (element instanceof RenderPath) {
            RenderPath path = (RenderPath) element;
            for (int i = 0; i < path.getCommandCount(); i++) {
                PathCommand command = path.getCommand(i);
                for (int j = 0; j < command.getPointCount(); j++) {
                    PageSize p = m.transformPoint(command.getPoint(j));
                    double x = p.getX();
                    double y = p.getY();
                    minX = Math.min(minX, x);
                    minY = Math.min(minY, y);
                    maxX = Math.max(maxX, x);
                    maxY = Math.max(maxY, y);
                }
            }
        }
    }
}
