/*
 * Turns a shape loader's source into one drawing object and attaches it to the loader's owner.
 * findDataPoint walks the source's child blocks, builds a group from each, and returns the first
 * shape that ShapeFactory can create from that group's children. buildSeriesElement then attaches
 * the drawing and copies the layout index. Unless the source is hidden, it also applies text
 * defaults and autofit updates and then finishes the shape.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.GroupBase;
import com.belvovio.watermark.internal.c.a.s.internal.path.ChartSpace;
import com.belvovio.watermark.internal.c.a.s.internal.path.NumericProperty;
import com.belvovio.watermark.internal.c.a.s.internal.records.BlockEntry;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

class SeriesElementBuilder {
    static DrawingObject buildSeriesElement(ShapeLoader source) {
        if (source.getShapeSource() == null)
            return null;

        // Null here means no child produced a shape, and then nothing is attached to the owner.
        DrawingObject drawing = findDataPoint(source);
        if (drawing == null)
            return null;

        ChartElementBase item = source.getOwner();
        item.attachDrawing(drawing);

        drawing.setLayoutIndex(source.getLayoutIndex());

        if (!source.isHidden()) {
            ChartSpace space = item.getChartSpace();
            if (space.getStyle() != null) {
                TextFormatter.applyDefaults(item);
                AutofitShape autofitShape = TypeUtils.castTo(drawing, AutofitShape.class);
                if (autofitShape != null) {
                    // Margins are applied only when property 191 is present and its value-2 bit is
                    // clear. For example, value 1 applies them and value 3 skips them; a missing
                    // property also skips them. updateBreakState runs in every case.
                    if (space.getDocument().getProperties().getProperty(191)
                            != null && (((NumericProperty) space.getDocument().getProperties()
                            .getProperty(191)).getValue() & 0xFFFFFFFFL & 2 & 0xFFFFFFFFL)
                            != (2 & 0xFFFFFFFFL))
                        autofitShape.applyMarginsTo(ShapeBoundsReader.createBounds(space));

                    autofitShape.updateBreakState();
                }
            }

            // Runs for every visible source, whether or not the chart space has a style.
            ShapeLoaderBase.finishShape(source);
        }

        return drawing;
    }

    private static DrawingObject findDataPoint(ShapeLoader source) {
        DrawingShape layout = source.getSlideLayout().getDrawing();
        ResizableList<BlockEntry> children = source.getShapeSource().getChildren();
        ShapeContext context = source.getSlide().getContainerReader();

        Iterator<BlockEntry> generatedEnum = children.getEnumerator();
        try {
            while (generatedEnum.hasNext()) {
                BlockEntry current = generatedEnum.next();
                GroupBase root = new ShapeLayoutBuilder(current, context.getPresentation()).build(context);

                // A child that builds no group ends the whole search with null, even when later
                // children remain.
                if (root == null)
                    return null;

                // The block id is registered before the group's children are tried, so it is
                // recorded even if none of them yields a shape.
                context.getPresentation().registerItem(current.getBlockId());
                for (ColorChoice2 entry : root.getChildren()) {
                    Shape3 adjustable = ShapeFactory.createShape(entry, layout, context);
                    if (adjustable != null)
                        return (DrawingObject) adjustable;
                }
            }
        } finally {
            if (TypeUtils.isDisposable(generatedEnum, Disposable.class)) {
                ((Disposable) generatedEnum).dispose();
            }
        }


        return null;
    }
}
