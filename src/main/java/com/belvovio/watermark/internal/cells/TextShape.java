package com.belvovio.watermark.internal.cells;

/**
 * A shape that holds text (a text box, or WordArt), with its text runs; another object type
 * where one is given.
 */
class TextShape extends Shape {

    TextShape(ShapeCollection collection) {
        super(collection, 30);
    }

    TextShape(ShapeCollection collection, int type) {
        super(collection, type);
    }

    private boolean wordArt;
    private final java.util.ArrayList<TextRun> runs = new java.util.ArrayList<TextRun>();

    boolean isWordArt() {
        return wordArt;
    }

    void setWordArt(boolean value) {
        wordArt = value;
    }

    java.util.ArrayList<TextRun> getRuns() {
        return runs;
    }
}
