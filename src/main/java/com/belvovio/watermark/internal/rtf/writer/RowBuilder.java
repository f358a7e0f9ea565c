package com.belvovio.watermark.internal.rtf.writer;

public class RowBuilder {
    private int intValue;

    public RowBuilder(int intValue) {
        this.intValue = intValue;
    }

    /**
     * The pending rows: each a list of cells, a cell being its bounds and its borders in the order
     * left, right, top, bottom, diagonal down (top-left to bottom-right), diagonal up (bottom-left
     * to top-right). Pending rows are drawn by flush, so a border that continues over the next row
     * can still be joined to it.
     */
    private final java.util.ArrayList rows = new java.util.ArrayList();

    public void newRow() {
        rows.add(new java.util.ArrayList());
    }

    private java.util.ArrayList currentRow() {
        if (rows.isEmpty()) {
            newRow();
        }
        return (java.util.ArrayList) rows.get(rows.size() - 1);
    }

    void addBorders(com.belvovio.watermark.internal.util.BrushTransform bounds, BorderInfo left, BorderInfo right,
            BorderInfo top, BorderInfo bottom) {
        currentRow().add(new Object[] { bounds, new BorderInfo[] { left, right, top, bottom, null, null } });
    }

    void addCell(com.belvovio.watermark.internal.util.BrushTransform bounds, BorderInfo left, BorderInfo right,
            BorderInfo top, BorderInfo bottom, BorderInfo diagonalDown, BorderInfo diagonalUp, int position) {
        currentRow().add(new Object[] { bounds, new BorderInfo[] { left, right, top, bottom, diagonalDown, diagonalUp } });
    }

    /**
     * A cell with its four borders and no diagonal ones (see addBorders), as the shape renderer
     * adds a picture's border box.
     */
    public void addCell(com.belvovio.watermark.internal.util.BrushTransform bounds, BorderInfo left, BorderInfo right,
            BorderInfo top, BorderInfo bottom) {
        addBorders(bounds, left, right, top, bottom);
    }

    /**
     * Draws the pending rows into the group (see flush).
     */
    public void appendTo(com.belvovio.watermark.internal.util.GroupNode group) {
        flush(new CellStyleBuilder(group, null));
    }

    /** Moves every pending cell by the offset in points. */
    void offset(float dx, float dy) {
        for (int r = 0; r < rows.size(); r++) {
            java.util.ArrayList row = (java.util.ArrayList) rows.get(r);
            for (int c = 0; c < row.size(); c++) {
                Object[] cell = (Object[]) row.get(c);
                com.belvovio.watermark.internal.util.BrushTransform b = (com.belvovio.watermark.internal.util.BrushTransform) cell[0];
                cell[0] = new com.belvovio.watermark.internal.util.BrushTransform(b.getX() + dx, b.getY() + dy, b.getWidth(), b.getHeight());
            }
        }
    }

    /**
     * Draws the visible borders of the pending rows on the canvas and drops the rows. An edge that
     * two neighbouring cells share with the same border is drawn once.
     */
    void flush(CellStyleBuilder canvas) {
        java.util.HashSet drawn = new java.util.HashSet();
        for (int r = 0; r < rows.size(); r++) {
            java.util.ArrayList row = (java.util.ArrayList) rows.get(r);
            for (int c = 0; c < row.size(); c++) {
                Object[] cell = (Object[]) row.get(c);
                com.belvovio.watermark.internal.util.BrushTransform b = (com.belvovio.watermark.internal.util.BrushTransform) cell[0];
                BorderInfo[] borders = (BorderInfo[]) cell[1];
                float x0 = b.getX();
                float y0 = b.getY();
                float x1 = x0 + b.getWidth();
                float y1 = y0 + b.getHeight();
                drawEdge(canvas, drawn, borders[0], x0, y0, x0, y1);
                drawEdge(canvas, drawn, borders[1], x1, y0, x1, y1);
                drawEdge(canvas, drawn, borders[2], x0, y0, x1, y0);
                drawEdge(canvas, drawn, borders[3], x0, y1, x1, y1);
                drawEdge(canvas, drawn, borders[4], x0, y0, x1, y1);
                drawEdge(canvas, drawn, borders[5], x0, y1, x1, y0);
            }
        }
        rows.clear();
    }

    private static void drawEdge(CellStyleBuilder canvas, java.util.HashSet drawn, BorderInfo border, float xa,
            float ya, float xb, float yb) {
        if (border == null || !border.isVisible()) {
            return;
        }
        // An automatic (empty) colour is drawn black.
        int argb = border.getColor() == null || border.getColor().isEmpty() ? 0xFF000000 : border.getColor().toArgb();
        String key = xa + "," + ya + "," + xb + "," + yb + "," + argb + "," + border.getLineWidth() + "," + border.getLineStyle();
        if (!drawn.add(key)) {
            return;
        }
        long start = com.belvovio.watermark.internal.util.PackedPoint.pack(xa, ya);
        com.belvovio.watermark.internal.util.ShapeNode figure = new com.belvovio.watermark.internal.util.ShapeNode(start, false);
        figure.addSegment(new com.belvovio.watermark.internal.util.ClipNode(start, com.belvovio.watermark.internal.util.PackedPoint.pack(xb, yb)));
        com.belvovio.watermark.internal.util.PathNode path = new com.belvovio.watermark.internal.util.PathNode();
        path.addFigure(figure);
        com.belvovio.watermark.internal.util.StrokedPathNode stroke = new com.belvovio.watermark.internal.util.StrokedPathNode(new com.belvovio.watermark.internal.util.Color(argb));
        stroke.setWidth((float) border.getLineWidth());
        path.setStroke(stroke);
        canvas.add(path);
    }
}
