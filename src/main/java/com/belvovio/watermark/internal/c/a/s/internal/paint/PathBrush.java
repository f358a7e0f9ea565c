package com.belvovio.watermark.internal.c.a.s.internal.paint;

import com.belvovio.watermark.internal.c.a.s.internal.appearance.Element;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.OperationBatch;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.PathGroup;
import com.belvovio.watermark.internal.drawing.FloatPoint;

/**
 * A path gradient over the outline of a path (.NET PathGradientBrush): the figures of the path,
 * the centre point, the focus scales and the colours of the ramp from the outline (position 0)
 * to the centre (position 1); a path paint (type 4) of the page paints, whose surround colour is
 * the first stop's and centre colour the last one's.
 */
public class PathBrush extends com.belvovio.watermark.internal.c.a.s.internal.graphics.PathBrush {
    private FloatPoint centerPoint;
    private FloatPoint focusScales = new FloatPoint();
    private ColorStop[] colorStops = new ColorStop[0];
    private PaintMatrix transform = new PaintMatrix();

    public PathBrush(PathGroup path, FloatPoint centerPoint) {
        super(null, null);
        for (int i = 0; i < path.getChildren().size(); i++) {
            Element child = path.getChildren().get_Item(i);
            if (child instanceof OperationBatch) {
                getBatches().add(child);
            }
        }
        this.centerPoint = centerPoint;
    }

    public final FloatPoint getCenterPoint() {
        return centerPoint;
    }

    public final void setCenterPoint(FloatPoint value) {
        centerPoint = value;
    }

    /** The scales of the focus, the inner area drawn in the centre colour (0 to 1 each). */
    public final FloatPoint getFocusScales() {
        return focusScales;
    }

    public final void setFocusScales(FloatPoint value) {
        focusScales = value;
    }

    /** The matrix the gradient is placed through (identity at first). */
    public final PaintMatrix getTransform() {
        return transform;
    }

    public final void setTransform(PaintMatrix value) {
        transform = value;
    }

    public final ColorStop[] getColorStops() {
        return colorStops.clone();
    }

    /** Sets the ramp; the outline takes the first colour and the centre the last. */
    public final void setColorStops(ColorStop[] value) {
        colorStops = value == null ? new ColorStop[0] : value.clone();
        if (colorStops.length > 0) {
            setSurroundColor(LinearGradientBrush.toColor2(colorStops[0].getColor()));
            setCenterColor(LinearGradientBrush.toColor2(colorStops[colorStops.length - 1].getColor()));
        }
    }
}
