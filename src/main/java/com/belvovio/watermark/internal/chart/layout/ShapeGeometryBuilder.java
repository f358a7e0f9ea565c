/*
 * Fills a Shape2 from enhanced geometry data. The data is first parsed into a ShapeGeometry2,
 * whose guide formulas, names, indexes, bounds and computed values feed each later step. Guide
 * formulas become FormulaNode objects that all hold the same shared list. The shape then gets path
 * data sized from the parsed bounds and two connection sites, at (0,0) and at (w,h). When
 * modifiers are present, each named value is also copied into a ShapeAdjustment.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.EnhancedGeometryData;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

class ShapeGeometryBuilder {

    public static void fillGeometry(Shape2 shape, float width, float height, final EnhancedGeometryData enhancedGeometry, GeometryContext context) {
        // Both null checks run before anything is written to the shape, so a rejected call leaves
        // it untouched.
        if (shape == null) {
            throw new ArgumentNullException("geometry");
        }
        if (enhancedGeometry == null) {
            throw new ArgumentNullException("enhancedGeometryElementData");
        }
        ShapeGeometry2 shapeGeom = new ShapeGeometry2(enhancedGeometry);
        // Parsing runs before any getter on shapeGeom is read below, since those getters return
        // what the parse produced.
        shapeGeom.parseShape(enhancedGeometry);

        ResizableList<FormulaNode> formulas = new ResizableList<FormulaNode>(shapeGeom.getGuideFormulas().size());

        // Each slot is added as null and then replaced, so index i exists when its node is stored.
        // Nodes follow the ordered names, look up their formula text by name, and all get the same
        // formulas list and index map.
        for (int i = 0; i < shapeGeom.getOrderedNames().size(); i++) {
            formulas.addItem(null);
            formulas.set_Item(i, new FormulaNode((String) shapeGeom.getOrderedNames().get_Item(i), (String) shapeGeom.getGuideFormulas().get_Item(shapeGeom.getOrderedNames().get_Item(i)), shapeGeom.getGuideIndexes(), formulas));

        }
        shape.setFormulas(formulas.toArray(new FormulaNode[0]));

        // The path is split into sub-paths, but the result is not used
        String path;
        path = shapeGeom.expandSource();
        path = StringHelper.trim(path);
        StringHelper.split(path, 'N');

        ResizableList<PathData> segments = new ResizableList<PathData>();
        // Width and height are absolute spans of the bounds, so left 100 and right 40 give width
        // 60 whichever side is larger.
        segments.addItem(new PathData(enhancedGeometry.getEnhancedPath(), MathUtils.absInt((shapeGeom.getBounds().getRight() - shapeGeom.getBounds().getLeft())), MathUtils.absInt((shapeGeom.getBounds().getBottom() - shapeGeom.getBounds().getTop())), shapeGeom.getGuideIndexes(), formulas, shapeGeom.getComputedValues()));
        shape.setTextRects(segments.toArray(new PathData[0]));

        shape.setHorizontalGuides(new ConnectionSite[1]);
        shape.setVerticalGuides(new ConnectionSite[1]);

        // The first site uses the literal coordinates 0 and 0, and the second uses the guide names
        // w and h; both resolve against the same indexes and formulas.
        shape.getVerticalGuides()[0] = new ConnectionSite("0", "0", shapeGeom.getGuideIndexes(), formulas);

        shape.getHorizontalGuides()[0] = new ConnectionSite("w", "h", shapeGeom.getGuideIndexes(), formulas);

        // Only when the path has a value and the type is exactly "non-primitive" are the text
        // rects set again, to a single entry built from the same path, bounds and formulas.
        if (ValueUtils.hasValue(enhancedGeometry.getEnhancedPath()) && "non-primitive".equals(enhancedGeometry.getType())) {
            int width2 = MathUtils.absInt((shapeGeom.getBounds().getRight() - shapeGeom.getBounds().getLeft()));
            int height2 = MathUtils.absInt((shapeGeom.getBounds().getBottom() - shapeGeom.getBounds().getTop()));
            PathData seg2 = new PathData(enhancedGeometry.getEnhancedPath(), width2, height2, shapeGeom.getGuideIndexes(), formulas, shapeGeom.getComputedValues());
            shape.setTextRects(new PathData[]{seg2});
        }
        if (enhancedGeometry.getModifiers() != null) {
            // The array is sized by the modifiers' length but filled from the value names, so
            // there can be no more value names than modifiers or the index runs past the end.
            shape.setPaths(new ShapeAdjustment[enhancedGeometry.getModifiers().length()]);
            int j = 0;
            Iterator iterator = shapeGeom.getValueNames().entryIterator();
            try {
                while (iterator.hasNext()) {
                    KeyValuePair adjustment = (KeyValuePair) iterator.next();
                    shape.getPaths()[j] = new ShapeAdjustment((String) adjustment.getKey(), (String) adjustment.getValue());
                    j++;
                }
            } finally {
                // The finally block disposes the iterator only if it implements Disposable, and it
                // does so even when a cast inside the loop throws.
                if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
    }
}
