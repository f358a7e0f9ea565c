package com.belvovio.watermark.internal.c.a.pd.internal.foundation.rendering;

import com.belvovio.watermark.internal.c.a.pd.internal.graphics.PathGeometry;
import com.belvovio.watermark.internal.pdf.internal.foundation.rendering.PathCommand;
import com.belvovio.watermark.internal.pdf.internal.foundation.rendering.RenderPath;

/**
 * A path of the render tree painted with its brush, with the shape it is drawn within (its
 * context); its figures are those of the geometry set last.
 */
public class ShapeElement extends RenderPath {
    private ShapeElement context;
    private PathGeometry path;

    public ShapeElement getContext() {
        return this.context;
    }

    public void setContext(ShapeElement context) {
        this.context = context;
    }

    /** Adds the geometry's figures to the path (once for a geometry). */
    public void setPath(PathGeometry path) {
        if (path == null || path == this.path) {
            return;
        }
        this.path = path;
        for (PathCommand figure : path.getFigures()) {
            addCommand(figure);
        }
    }
}
