/*
 * Holds one block of pixel bytes with its integer width, height, depth and pitch, its start and
 * end coordinates as longs, two lengths, two weights and an array of Chunk objects. Nothing links
 * these values: each setter stores its argument unchecked, pixels and chunks stay null until set,
 * and the getters return the arrays themselves, so edits through them alter this block.
 */
package com.belvovio.watermark.internal.c.a.i.t.jpeg2000;

public class PixelBlock {
    private int width;
    private int height;
    private int depth;
    /**
     * Stored apart from width and depth, so nothing here checks that a row of pixels fits within
     * pitch bytes.
     */
    private int pitch;
    private byte[] pixels;
    private long startX;
    private long startY;
    private long endX;
    private long endY;
    private long lengthA;
    private long lengthB;
    private long weightA;
    private long weightB;
    /**
     * Holds references only; each Chunk can be emptied for reuse through its own reset.
     */
    private com.belvovio.watermark.internal.c.a.i.t.jpeg2000.Chunk[] chunks;

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        this.width = value;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        this.height = value;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int value) {
        this.depth = value;
    }

    public int getPitch() {
        return pitch;
    }

    public void setPitch(int value) {
        this.pitch = value;
    }

    public byte[] getPixels() {
        return pixels;
    }

    public void setPixels(byte[] value) {
        this.pixels = value;
    }

    public long getStartX() {
        return startX;
    }

    public void setStartX(long value) {
        this.startX = value;
    }

    public long getStartY() {
        return startY;
    }

    public void setStartY(long value) {
        this.startY = value;
    }

    public long getEndX() {
        return endX;
    }

    public void setEndX(long value) {
        this.endX = value;
    }

    public long getEndY() {
        return endY;
    }

    public void setEndY(long value) {
        this.endY = value;
    }

    public long getLengthA() {
        return lengthA;
    }

    public void setLengthA(long value) {
        this.lengthA = value;
    }

    public long getLengthB() {
        return lengthB;
    }

    public void setLengthB(long value) {
        this.lengthB = value;
    }

    public long getWeightA() {
        return weightA;
    }

    public void setWeightA(long value) {
        this.weightA = value;
    }

    public long getWeightB() {
        return weightB;
    }

    public void setWeightB(long value) {
        this.weightB = value;
    }

    public com.belvovio.watermark.internal.c.a.i.t.jpeg2000.Chunk[] getChunks() {
        return chunks;
    }

    public void setChunks(com.belvovio.watermark.internal.c.a.i.t.jpeg2000.Chunk[] value) {
        this.chunks = value;
    }
}
