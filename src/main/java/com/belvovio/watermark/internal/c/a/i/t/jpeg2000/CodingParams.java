/*
 * Plain mutable holder of integer coding parameters: width and height, layer, pass, band and
 * precinct counts, and the four edges of a decode area. Accessors only read or assign, and no
 * setter checks ranges or relates one field to another.
 */
package com.belvovio.watermark.internal.c.a.i.t.jpeg2000;

public class CodingParams {
    /**
     * Independent of the decode-area edges below; nothing here keeps width equal to endX minus
     * startX.
     */
    private int width;
    private int height;
    private int numLayers;
    private int numPasses;
    private int numBands;
    private int numPrecincts;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getNumLayers() {
        return numLayers;
    }

    public void setNumLayers(int numLayers) {
        this.numLayers = numLayers;
    }

    public int getNumPasses() {
        return numPasses;
    }

    public void setNumPasses(int numPasses) {
        this.numPasses = numPasses;
    }

    public int getNumBands() {
        return numBands;
    }

    public void setNumBands(int numBands) {
        this.numBands = numBands;
    }

    public int getNumPrecincts() {
        return numPrecincts;
    }

    public void setNumPrecincts(int numPrecincts) {
        this.numPrecincts = numPrecincts;
    }

    // The decode area: its left, top, right and bottom edges on the reference grid.
    private int startX;
    private int startY;
    private int endX;
    private int endY;

    public int getStartX() {
        return startX;
    }

    /**
     * Any int is accepted, so startX may exceed endX unless the caller keeps their order; the same
     * holds for the Y setters.
     */
    public void setStartX(int value) {
        startX = value;
    }

    public int getStartY() {
        return startY;
    }

    public void setStartY(int value) {
        startY = value;
    }

    public int getEndX() {
        return endX;
    }

    public void setEndX(int value) {
        endX = value;
    }

    public int getEndY() {
        return endY;
    }

    public void setEndY(int value) {
        endY = value;
    }
}
