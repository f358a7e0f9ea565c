/*
 * Walks a content tree as a PathBuilder and folds the path of every path group it finishes into
 * one PathDrawing, which GraphicsRenderer.enterNode uses as a clip area. Before a nested group
 * starts, the enclosing group's path is pushed on the stack. When the nested group ends, its path
 * is transformed by the group's matrix and merged into the geometry. The enclosing path is then
 * popped back, so later operations keep adding to it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.render;

import com.belvovio.watermark.internal.lookup.Collections.Stack2;
import com.belvovio.watermark.internal.c.a.s.internal.convert.MatrixConverter;
import com.belvovio.watermark.internal.drawing.PathDrawing;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;

/**
 * Merges the paths of all visited path groups into one clip geometry.
 */
public class ClipPathCollector extends com.belvovio.watermark.internal.c.a.s.internal.render.PathBuilder {
    private PathDrawing geometry;
    private final Stack2<GraphicsPath> stack = new Stack2<GraphicsPath>();

    public final PathDrawing getGeometry() {
        return this.geometry;
    }

    @Override
    public void beginPathGroup(com.belvovio.watermark.internal.c.a.s.internal.appearance.PathGroup node) {
        // keep the enclosing group's path while a nested group is built
        if (getPathBuilder() != null) {
            stack.push(getPathBuilder());
        }

        super.beginPathGroup(node);
    }

    @Override
    public void endPathGroup(com.belvovio.watermark.internal.c.a.s.internal.appearance.PathGroup node) {

        if (node.getMatrix() != null) {
            final com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix matrix = MatrixConverter.toMatrix(node.getMatrix());
            try {
                getPathBuilder().transform(matrix);
            } finally {if (matrix != null) matrix.dispose();}
        }
        // The first finished group supplies the geometry and later ones are merged into it, so
        // getGeometry stays null if no path group was visited.
        if (geometry == null) {
            this.geometry = new PathDrawing(getPathBuilder());
        } else {
            geometry.mergePath(getPathBuilder());
        }

        if (stack.size() != 0) {
            setPathBuilder(stack.pop());
        }
    }
}
