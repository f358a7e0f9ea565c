package com.belvovio.watermark.internal.diagram.connector;

/**
 * The names of a row: its local name and its universal name (NameU).
 */
class ShapeNameEntry {
    private final String name;
    private final String nameU;

    ShapeNameEntry(String name, String nameU) {
        this.name = name;
        this.nameU = nameU;
    }

    String getName() {
        return name;
    }

    String getNameU() {
        return nameU;
    }
}
