package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * One statement of a Type 1 array (Adobe Type 1 Font Format, 2.3 and 2.4). Type 1 is an Encoding
 * range "start step end {...} for", whose data holds the three numbers; type 2 an Encoding
 * element "dup index /name put", whose data holds the glyph name; type 3 a Subrs element
 * "dup index length RD binary NP", whose data holds the binary.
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
