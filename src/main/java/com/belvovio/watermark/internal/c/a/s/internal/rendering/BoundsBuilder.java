package com.belvovio.watermark.internal.c.a.s.internal.rendering;

import com.belvovio.watermark.internal.c.a.s.internal.appearance.OperationBatch;
import com.belvovio.watermark.internal.c.a.s.internal.paths.Operation;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;

import java.util.List;

/**
 * Measures the figures a path gradient paint is made of.
 */
public class BoundsBuilder {
    /**
     * The smallest rectangle holding every point of the operations of the batches (items that are
     * no {@code OperationBatch} are skipped); empty when there is none.
     */
    public FloatRectangle computeBounds(List<Object> batches) {
        float left = Float.MAX_VALUE;
        float top = Float.MAX_VALUE;
        float right = -Float.MAX_VALUE;
        float bottom = -Float.MAX_VALUE;
        boolean found = false;
        for (Object item : batches) {
            if (!(item instanceof OperationBatch)) {
                continue;
            }
            OperationBatch batch = (OperationBatch) item;
            for (int i = 0; i < batch.size(); i++) {
                Operation operation = batch.get(i);
                if (operation == null) {
                    continue;
                }
                for (FloatPoint point : operation.getSegments()) {
                    left = Math.min(left, point.getX());
                    top = Math.min(top, point.getY());
                    right = Math.max(right, point.getX());
                    bottom = Math.max(bottom, point.getY());
                    found = true;
                }
            }
        }
        if (!found) {
            return new FloatRectangle();
        }
        return FloatRectangle.fromCorners(left, top, right, bottom);
    }
}
