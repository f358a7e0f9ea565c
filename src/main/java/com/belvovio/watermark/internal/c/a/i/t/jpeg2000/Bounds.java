/*
 * Holds thirteen independent bounds and size values, twelve as long and kind as int, with no logic
 * linking them: each setter only stores its argument and each getter returns it unchanged. Every
 * field starts at zero until set, and nothing here checks that left lies below right or top below
 * bottom. DecoderState keeps an array of thirty-two of these as its tiles.
 */
package com.belvovio.watermark.internal.c.a.i.t.jpeg2000;

public class Bounds {
    private long left;
    private long top;
    private long right;
    private long bottom;
    /**
     * Not derived from left and right, so changing either of them leaves width and height as they
     * were.
     */
    private long width;
    private long height;
    private long stride;
    private long depth;
    private int kind;
    private long low;
    private long high;
    private long mid;
    private long end;

    public long getLeft() {
        return left;
    }

    public void setLeft(long left) {
        this.left = left;
    }

    public long getTop() {
        return top;
    }

    public void setTop(long top) {
        this.top = top;
    }

    public long getRight() {
        return right;
    }

    public void setRight(long right) {
        this.right = right;
    }

    public long getBottom() {
        return bottom;
    }

    public void setBottom(long bottom) {
        this.bottom = bottom;
    }

    public long getWidth() {
        return width;
    }

    public void setWidth(long width) {
        this.width = width;
    }

    public long getHeight() {
        return height;
    }

    public void setHeight(long height) {
        this.height = height;
    }

    public long getStride() {
        return stride;
    }

    public void setStride(long stride) {
        this.stride = stride;
    }

    public long getDepth() {
        return depth;
    }

    public void setDepth(long depth) {
        this.depth = depth;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public long getLow() {
        return low;
    }

    public void setLow(long low) {
        this.low = low;
    }

    public long getHigh() {
        return high;
    }

    public void setHigh(long high) {
        this.high = high;
    }

    public long getMid() {
        return mid;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }
}
