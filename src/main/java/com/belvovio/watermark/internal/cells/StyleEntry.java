package com.belvovio.watermark.internal.cells;

/**
 * A string of the shared string table (MS-XLSB RichStr): its text, the formatting runs (first
 * character, font index) and how many cells use it.
 */
class StyleEntry {
    int refCount;
    private String text;
    private java.util.ArrayList<int[]> runs = new java.util.ArrayList<int[]>();
    private byte[] phonetic;

    String getText() {
        return text;
    }

    void setText(String value) {
        this.text = value;
    }

    java.util.ArrayList<int[]> getRuns() {
        return runs;
    }

    byte[] getPhonetic() {
        return phonetic;
    }

    void setPhonetic(byte[] value) {
        this.phonetic = value;
    }
}
