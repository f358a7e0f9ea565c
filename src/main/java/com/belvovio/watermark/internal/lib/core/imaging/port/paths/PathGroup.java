package com.belvovio.watermark.internal.lib.core.imaging.port.paths;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.lib.core.imaging.port.builders.RegionBuilder;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

import java.awt.geom.Path2D;

/**
 * A path of figures with its fill mode (MS-EMFPLUS 2.1.1.12 FillMode: 0 alternate, 1 winding).
 */
public class PathGroup {
    private final GenericList<PathFigure> figures = new GenericList<PathFigure>();
    private int fillMode;

    public int getFillMode() {
        return fillMode;
    }

    public void setFillMode(int value) {
        fillMode = value;
    }

    public void addFigure(PathFigure figure) {
        figures.addItem(figure);
    }

    public int getFigureCount() {
        return figures.size();
    }

    public PathFigure getFigure(int index) {
        return figures.get_Item(index);
    }

    /** Hands the path to the builder. */
    public void accept(RegionBuilder builder) {
        builder.visitPath(this);
    }

    /** Maps every figure through the matrix, in place. */
    public void transform(Matrix matrix) {
        for (int i = 0; i < figures.size(); i++) {
            figures.get_Item(i).transform(matrix.toAffineTransform());
        }
    }

    /** The path as a Java2D path, with the winding rule of its fill mode. */
    public Path2D.Float toPath() {
        Path2D.Float path = new Path2D.Float(fillMode == 1 ? Path2D.WIND_NON_ZERO : Path2D.WIND_EVEN_ODD);
        for (int i = 0; i < figures.size(); i++) {
            path.append(figures.get_Item(i).toPath(), false);
        }
        return path;
    }
}
