package com.belvovio.watermark.internal.cells;

/**
 * An icon of an icon set: the set it is taken from (-1 no icon) and its index there.
 */
class IconEntry {
    private int type;
    private int index;

    int getType() {
        return type;
    }

    void setType(int value) {
        this.type = value;
    }

    int getIndex() {
        return index;
    }

    void setIndex(int value) {
        this.index = value;
    }
}
