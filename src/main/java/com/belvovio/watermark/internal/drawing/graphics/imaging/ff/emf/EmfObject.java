package com.belvovio.watermark.internal.drawing.graphics.imaging.ff.emf;

/**
 * A graphics object a recording context indexes in its metafile (MS-WMF 3.1.4.1): its kind (pen,
 * brush, font) and the object record it is written as. Two objects are equal when their kinds and
 * records are, so the layout keeps one index for each.
 */
public class EmfObject extends com.belvovio.watermark.internal.core.drawing.graphics.ff.emf.MetafileObject {
    public static final int PEN = 1;
    public static final int BRUSH = 2;
    public static final int FONT = 3;

    private final int kind;
    private final Object record;

    public EmfObject(int kind, Object record) {
        this.kind = kind;
        this.record = record;
    }

    public int getKind() {
        return kind;
    }

    public Object getRecord() {
        return record;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof EmfObject)) {
            return false;
        }
        EmfObject other = (EmfObject) obj;
        return kind == other.kind && java.util.Objects.equals(record, other.record);
    }

    @Override
    public int hashCode() {
        return kind * 31 + java.util.Objects.hashCode(record);
    }
}
