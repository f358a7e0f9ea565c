/*
 * Gathers path figures in the order they are added and exposes them read-only.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.graphics;

import com.belvovio.watermark.internal.pdf.internal.foundation.rendering.PathCommand;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The figures of a path, in order.
 */
public class PathGeometry {
    private final List<PathCommand> figures = new ArrayList<PathCommand>();

    public void add(PathCommand figure) {
        this.figures.add(figure);
    }

    public List<PathCommand> getFigures() {
        // A read-only view, not a copy, so figures added later also show up through a list fetched
        // earlier.
        return Collections.unmodifiableList(this.figures);
    }
}
