package com.belvovio.watermark.internal.c.a.s.internal.imaging;

import com.belvovio.watermark.internal.c.a.s.internal.appearance.OperationBatch;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.GradientBrush;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.LinearGradientPaint;
import com.belvovio.watermark.internal.c.a.s.internal.graphics.LinearBrush;
import com.belvovio.watermark.internal.c.a.s.internal.graphics.PathBrush;
import com.belvovio.watermark.internal.c.a.s.internal.paths.Operation;
import com.belvovio.watermark.internal.drawing.FloatPoint;

import java.awt.Paint;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes the paints the JDK's 2D graphics fill with from the gradient paints of a page.
 */
public final class BrushConverter {
    private BrushConverter() {
    }

    /** A copy of the brush, for a pen of its own; none for none. */
    public static com.belvovio.watermark.internal.drawing.TransformablePaint convert(com.belvovio.watermark.internal.drawing.TransformablePaint brush) {
        return brush == null ? null : (com.belvovio.watermark.internal.drawing.TransformablePaint) brush.deepClone();
    }

    /**
     * A linear gradient over the brush's bounds at its angle, placed through its matrix.
     */
    public static Paint convert(LinearBrush brush) {
        LinearGradientPaint paint = new LinearGradientPaint(brush.getBounds().copy(), brush.getStartColor(),
                brush.getEndColor(), (float) brush.getAngle());
        if (brush.getMatrix() != null) {
            paint.setTransform(brush.getMatrix().cloneMatrix());
        }
        return paint;
    }

    /**
     * A path gradient over the outline of the brush's figures: the centre colour in the middle, the
     * surround colour on the outline.
     */
    public static Paint convert(PathBrush brush) {
        List<FloatPoint> points = new ArrayList<FloatPoint>();
        for (Object item : brush.getBatches()) {
            if (!(item instanceof OperationBatch)) {
                continue;
            }
            OperationBatch batch = (OperationBatch) item;
            for (int i = 0; i < batch.size(); i++) {
                Operation operation = batch.get(i);
                for (FloatPoint point : operation.getSegments()) {
                    points.add(point.copy());
                }
            }
        }
        GradientBrush paint = new GradientBrush(points.toArray(new FloatPoint[0]));
        if (brush.getCenterColor() != null) {
            paint.setStartColor(brush.getCenterColor());
        }
        if (brush.getSurroundColor() != null) {
            paint.setColors(new com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2[] {brush.getSurroundColor()});
        }
        return paint;
    }
}
