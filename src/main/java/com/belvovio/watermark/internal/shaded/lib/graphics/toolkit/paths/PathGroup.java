package com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A path made of figures (contours), in order.
 */
public class PathGroup {
    private final List<PathFigure> figures = new ArrayList<PathFigure>();

    public void addFigure(PathFigure figure) {
        figures.add(figure);
    }

    public List<PathFigure> getFigures() {
        return Collections.unmodifiableList(figures);
    }
}
