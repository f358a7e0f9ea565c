package com.belvovio.watermark.internal.drawing.graphics;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of path figures and nested groups filled with one fill mode (.NET FillMode: 0 alternate,
 * 1 winding).
 */
public class PathCollection {
    private final int fillMode;
    private final List<PathFigureResult> figures = new ArrayList<PathFigureResult>();
    private final List<PathCollection> paths = new ArrayList<PathCollection>();

    public PathCollection(int fillMode) {
        this.fillMode = fillMode;
    }

    public int getFillMode() {
        return fillMode;
    }

    public void addFigure(PathFigureResult figure) {
        figures.add(figure);
    }

    public void addPath(PathCollection path) {
        paths.add(path);
    }

    public List<PathFigureResult> getFigures() {
        return figures;
    }

    public List<PathCollection> getPaths() {
        return paths;
    }
}
