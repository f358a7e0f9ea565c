package com.belvovio.watermark.internal.rtf.writer;

/**
 * The kind of an RTF group being read: the control word that opened it and the destination type
 * that the reader's handlers switch on.
 */
final class RangeNodeType {
    private final String name;
    private final int type;

    RangeNodeType(String name, int type) {
        this.name = name;
        this.type = type;
    }

    String getName() {
        return name;
    }

    int getType() {
        return type;
    }
}
