package com.belvovio.watermark.internal.diagram.connector;

/**
 * The names of a row found by id: its local name and its universal name.
 */
class wg {
    private final String name;
    private final String nameU;

    wg(String name, String nameU) {
        this.name = name;
        this.nameU = nameU;
    }

    /**
     * The local name.
     */
    String b() {
        return name;
    }

    /**
     * The universal name (NameU).
     */
    String c() {
        return nameU;
    }
}
