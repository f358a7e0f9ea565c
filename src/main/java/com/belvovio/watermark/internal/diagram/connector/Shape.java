package com.belvovio.watermark.internal.diagram.connector;

/**
 * A shape of a diagram page, known by its id, unique within the page.
 */
class Shape {
    private long id;

    long getID() {
        return id;
    }

    void setID(long id) {
        this.id = id;
    }
}
