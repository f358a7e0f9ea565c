package com.belvovio.watermark.internal.c.a.i.t.jpeg2000;

public class CodingParams {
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

}
