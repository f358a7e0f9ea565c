/*
 * Holds one component's subband settings: position, size and step on both axes, a depth, a total,
 * an index, a count, an array of Node2 entries and two band arrays. StateUtil copies component 0's
 * values onto the other components, and applyCoefficients sets count from decoded bias values.
 * reset zeroes only the scalars, while duplicate copies the arrays too, so a copy and its source
 * can change independently.
 */
package com.belvovio.watermark.internal.c.a.i.t.jpeg2000;

public class SubbandState implements Cloneable {
    private long posX;
    private long posY;
    private long sizeX;
    private long sizeY;
    private long stepX;
    private long stepY;
    private long depth;
    /**
     * Has 97 slots (16 * 6 + 1), null until filled; setNodes can replace the array, while the band
     * arrays below have no setter and keep their length of 33 (16 * 2 + 1).
     */
    private com.belvovio.watermark.internal.c.a.i.t.jpeg2000.Node2[] nodes = new Node2[16 * 6 + 1];
    private long total;
    private long index;
    private long[] lowBand = new long[16 * 2 + 1];
    private long[] highBand = new long[16 * 2 + 1];
    private long count;

    public long getPosX() {
        return posX;
    }

    public void setPosX(long value) {
        this.posX = value;
    }

    public long getPosY() {
        return posY;
    }

    public void setPosY(long value) {
        this.posY = value;
    }

    public long getSizeX() {
        return sizeX;
    }

    public void setSizeX(long value) {
        this.sizeX = value;
    }

    public long getSizeY() {
        return sizeY;
    }

    public void setSizeY(long value) {
        this.sizeY = value;
    }

    public long getStepX() {
        return stepX;
    }

    public void setStepX(long value) {
        this.stepX = value;
    }

    public long getStepY() {
        return stepY;
    }

    public void setStepY(long value) {
        this.stepY = value;
    }

    public long getDepth() {
        return depth;
    }

    public void setDepth(long value) {
        this.depth = value;
    }

    public com.belvovio.watermark.internal.c.a.i.t.jpeg2000.Node2[] getNodes() {
        return nodes;
    }

    public void setNodes(com.belvovio.watermark.internal.c.a.i.t.jpeg2000.Node2[] value) {
        this.nodes = value;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long value) {
        this.total = value;
    }

    public long getIndex() {
        return index;
    }

    public void setIndex(long value) {
        this.index = value;
    }

    public long[] getLowBand() {
        return lowBand;
    }

    public long[] getHighBand() {
        return highBand;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long value) {
        this.count = value;
    }

    /**
     * Zeroes every scalar field but leaves nodes, lowBand and highBand holding their current
     * contents.
     */
    public void reset() {
        sizeY = 0;
        sizeX = 0;
        posY = 0;
        posX = 0;
        count = 0;
        total = 0;
        stepX = 0;
        depth = 0;
        index = 0;
        stepY = 0;
    }

    public Object duplicate() {
        // Starts from a shallow Object.clone, which leaves both instances pointing at the same
        // arrays until they are replaced below.
        SubbandState cloneObject = (SubbandState) cloneObject();
        // the copy gets its own band arrays instead of sharing this instance's
        cloneObject.highBand = new long[highBand.length];
        cloneObject.lowBand = new long[lowBand.length];
        System.arraycopy(highBand, 0, cloneObject.highBand, 0, highBand.length);
        System.arraycopy(lowBand, 0, cloneObject.lowBand, 0, lowBand.length);
        // cloneNodes gives the copy its own Node2 objects as well, so edits through either
        // instance's nodes stay separate.
        cloneObject.nodes = com.belvovio.watermark.internal.c.a.i.t.jpeg2000.StateUtil.cloneNodes(nodes);
        return cloneObject;
    }

    protected Object cloneObject() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
