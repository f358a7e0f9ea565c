package com.belvovio.watermark.internal.rtf.writer;

class StringLevel {
    /**
     * The values of one point of a multi-level string cache (c:multiLvlStrCache), a level each.
     */
    StringLevel(int index) {
        this.index = index;
    }

    private final int index;
    private final java.util.ArrayList<String> values = new java.util.ArrayList<String>();

    int getIndex() {
        return index;
    }

    /** Adds the value of the next level. */
    void addValue(String value) {
        values.add(value);
    }
}
