package com.belvovio.watermark.internal.cells;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of a Numbers package (a workspace of its index): its name and the drawables on it, each
 * by its element's local name (table, shape, image ...).
 */
class NumbersSheet {
    private final String name;
    private final List<String> shapes = new ArrayList<String>();

    NumbersSheet(String name) {
        this.name = name;
    }

    String getName() {
        return name;
    }

    List<String> getShapes() {
        return shapes;
    }
}
