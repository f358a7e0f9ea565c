package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * One statement of a Type 1 Encoding array (Adobe Type 1 Font Format, 2.3). Type 1 is a range
 * "start step end {...} for", whose data holds the three numbers; type 2 is an element
 * "dup index /name put", whose data holds the glyph name.
 */
class IndexedEntry {
    private int type;
    private int index;
    private Object data;

    public IndexedEntry(int type, int index, Object data) {
        this.type = type;
        this.index = index;
        this.data = data;
    }

    public final int getType() {
        return type;
    }

    public final int getIndex() {
        return index;
    }

    public final Object getData() {
        return data;
    }
}
