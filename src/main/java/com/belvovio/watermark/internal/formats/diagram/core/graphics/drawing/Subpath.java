/*
 * Holds a drawing path as its figures in the order addFigure received them, plus a transform and a
 * stroke pen set through plain accessors with no checks. The class applies neither the transform
 * nor the stroke itself; callers read both and walk the figures by index.
 */
package com.belvovio.watermark.internal.formats.diagram.core.graphics.drawing;

import java.util.ArrayList;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.DrawingElement;
import com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing.LinePen;

/**
 * A path of the drawing: its figures, drawn under its transform (none where null) with its
 * stroke (none where null).
 */
public class Subpath extends DrawingElement {
    private final ArrayList<Figure> figures = new ArrayList<Figure>();
    private Matrix transform;
    private LinePen stroke;

    /**
     * The list keeps the reference, so later changes to the figure show here, and the same figure
     * added twice appears twice.
     */
    public void addFigure(Figure figure) {
        figures.add(figure);
    }

    public int getFigureCount() {
        return figures.size();
    }

    public Matrix getTransform() {
        return transform;
    }

    public void setTransform(Matrix value) {
        transform = value;
    }

    public LinePen getStroke() {
        return stroke;
    }

    public void setStroke(LinePen value) {
        stroke = value;
    }

    /**
     * The index runs from 0 to getFigureCount() - 1; any other index makes the list throw
     * IndexOutOfBoundsException.
     */
    public Figure getFigure(int index) {
        return figures.get(index);
    }
}
