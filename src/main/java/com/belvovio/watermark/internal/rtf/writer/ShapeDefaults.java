package com.belvovio.watermark.internal.rtf.writer;

/**
 * The defaults of a document's VML shapes, as its settings give them (ECMA-376 part 1,
 * w:shapeDefaults; part 4, o:shapedefaults and o:shapelayout): the largest shape id in
 * use, the default fill and stroke colours, and the blocks of shape ids the document takes.
 */
final class ShapeDefaults {
    private int maxShapeId;
    private String fillColor;
    private String strokeColor;
    private String idMap;

    /** The largest shape id in use (spidmax), 0 where none is given. */
    int getMaxShapeId() {
        return maxShapeId;
    }

    void setMaxShapeId(int value) {
        maxShapeId = value;
    }

    /** The default fill colour of new shapes (fillcolor), or null. */
    String getFillColor() {
        return fillColor;
    }

    void setFillColor(String value) {
        fillColor = value;
    }

    /** The default line colour of new shapes (strokecolor), or null. */
    String getStrokeColor() {
        return strokeColor;
    }

    void setStrokeColor(String value) {
        strokeColor = value;
    }

    /** The blocks of shape ids the document takes (o:idmap data: numbers separated by commas), or null. */
    String getIdMap() {
        return idMap;
    }

    void setIdMap(String value) {
        idMap = value;
    }
}
