/*
 * Post-processes the shapes of a slide. processSeriesItems prepares every shape, then collects
 * those owned by a GroupShape2 with a data context whose shape type is 1 or 7. In a second pass it
 * sets their insets from the shape data, and type 7 shapes are also converted through
 * VmlShapeWriter. processSeriesItem refreshes and normalizes one item and then drops some
 * placeholders.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

class SeriesPostProcessor extends ShapeLoaderBase {
    static void processSeriesItem(ShapeLoader item) {
        // The owner must be a GroupShape2, or the cast fails.
        DrawingShape shape = ((GroupShape2) item.getOwner()).getDrawing();

        refreshShape(item);
        ShapeNormalizer.normalize(item);

        // The placeholder is removed for type 8 with index -1 and for types 4, 5 and 6; any other
        // placeholder is kept.
        if (shape.getPlaceholder() != null
                && ((shape.getPlaceholder().getType() == 8
                && (int) shape.getPlaceholder().getIndex() == -1)
                || shape.getPlaceholder().getType() == 4
                || shape.getPlaceholder().getType() == 5
                || shape.getPlaceholder().getType() == 6))
            shape.removePlaceholder();
    }

    static void processSeriesItems(Slide2 slide) {
        ResizableList<ShapeLoader> updatedItems = new ResizableList<ShapeLoader>();
        Iterator<ShapeLoader> generatedEnum = slide.getShapes().getEnumerator();
        try {
            while (generatedEnum.hasNext()) {
                ShapeLoader current = generatedEnum.next();
                ShapeSetup.prepare(current);

                GroupShape2 group = TypeUtils.castTo(current.getOwner(), GroupShape2.class);
                if (group == null || group.getDataContext() == null)
                    continue;

                // Inserting at index 0 reverses the order: shapes A then B are handled B then A in
                // the second pass. The two types exclude each other, so no item is added twice.
                if (current.getShapeType() == 1)
                    updatedItems.insertItem(0, current);
                if (current.getShapeType() == 7)
                    updatedItems.insertItem(0, current);
            }
        } finally {
            if (TypeUtils.isDisposable(generatedEnum, Disposable.class)) {
                ((Disposable) generatedEnum).dispose();
            }
        }

        Iterator<ShapeLoader> generatedEnum2 = updatedItems.getEnumerator();
        try {
            while (generatedEnum2.hasNext()) {
                ShapeLoader current = generatedEnum2.next();
                DrawingShape drawingShape = TypeUtils.castTo(current.getOwner().getFormat(), DrawingShape.class);
                // Items whose owner format is not a DrawingShape are skipped, with no insets and
                // no conversion.
                if (drawingShape == null)
                    continue;

                drawingShape.setInsets(ShapeBoundsReader.createInsets(current.getShapeData()));
                if (current.getShapeType() == 7)
                    VmlShapeWriter.convertDrawing(current);
            }
        } finally {
            if (TypeUtils.isDisposable(generatedEnum2, Disposable.class)) {
                ((Disposable) generatedEnum2).dispose();
            }
        }
    }
}
