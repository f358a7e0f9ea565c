package com.belvovio.watermark.internal.rtf.writer;

/**
 * The values a chart keeps with its data (ECMA-376 part 1, 21.2.2.120 numCache, 21.2.2.200
 * strCache, 21.2.2.116 multiLvlStrCache; the literal values numLit, strLit): of a kind (1 text,
 * 2 numbers), their number format, the count of points and the points by index.
 */
class CacheData {
    private final int kind;
    private final boolean reference;
    private Points points;

    /**
     * The points by index; a point index the data gives no value for holds none.
     */
    static final class Points {
        private final java.util.TreeMap<Integer, Object> values = new java.util.TreeMap<Integer, Object>();

        Object get(int index) {
            return values.get(index);
        }

        void set(int index, Object value) {
            values.put(index, value);
        }

        int getCount() {
            return values.size();
        }

        Iterable getValues() {
            return values.values();
        }
    }

    /**
     * Data of the kind, cached with a reference (true) or literal (false).
     */
    CacheData(int kind, boolean reference) {
        this.kind = kind;
        this.reference = reference;
    }

    int getKind() {
        return kind;
    }

    boolean isReference() {
        return reference;
    }

    /** The points read; null before the first. */
    Points getPoints() {
        return points;
    }

    /** Makes the collection of points where none was read. */
    void preparePoints() {
        if (points == null) {
            points = new Points();
        }
    }

    /** Keeps a point under its index. */
    void addPoint(CachePoint point) {
        preparePoints();
        points.set(point.getIndex(), point);
    }

    private OfficeElement extensionList;

    OfficeElement getExtensionList() {
        return extensionList;
    }

    void setExtensionList(OfficeElement value) {
        extensionList = value;
    }

    private String formatCode;

    String getFormatCode() {
        return formatCode;
    }

    void setFormatCode(String value) {
        formatCode = value;
    }

    private int pointCount;

    int getPointCount() {
        return pointCount;
    }

    void setPointCount(int value) {
        pointCount = value;
    }
}
