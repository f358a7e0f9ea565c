/*
 * Mutable holder for an image block's header values: flags, dimensions, tile settings, counts and
 * a scale. Besides plain getters and setters, packFlags and unpackFlags move flags to and from one
 * byte at fixed bit indexes of a BitArray. unpackLowBits splits one byte into a tile size and a
 * tile count.
 */
package com.belvovio.watermark.internal.c.a.i.t.bitstream;

import com.belvovio.watermark.internal.lookup.Collections.BitArray;

public class BlockHeader {
    private boolean interlaced;
    private boolean hasAlpha;
    private boolean hasPalette;
    private boolean hasColorMap;
    private boolean hasRawData;
    private boolean compressed;

    private int width;
    private int height;
    private int depth;
    private int tileSize;
    private int tileCount;
    private long offset;
    private int length;
    private int padding;
    private int spacing;
    private int count;
    private short mode;
    private int order;
    private int orientation;
    private float scale;

    public boolean isCompressed() {
        return this.compressed;
    }

    public void setCompressed(boolean value) {
        this.compressed = value;
    }

    boolean isInterlaced() {
        return this.interlaced;
    }

    void setInterlaced(boolean value) {
        this.interlaced = value;
    }

    public boolean hasAlpha() {
        return this.hasAlpha;
    }

    void setHasAlpha(boolean value) {
        this.hasAlpha = value;
    }

    boolean hasPalette() {
        return this.hasPalette;
    }

    void setHasPalette(boolean value) {
        this.hasPalette = value;
    }

    boolean hasColorMap() {
        return this.hasColorMap;
    }

    void setHasColorMap(boolean value) {
        this.hasColorMap = value;
    }

    boolean hasRawData() {
        return this.hasRawData;
    }

    public void setHasRawData(boolean value) {
        this.hasRawData = value;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int value) {
        this.width = value;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int value) {
        this.height = value;
    }

    int getDepth() {
        return this.depth;
    }

    public void setDepth(int value) {
        this.depth = value;
    }

    public int getTileSize() {
        return this.tileSize;
    }

    void setTileSize(int value) {
        this.tileSize = value;
    }

    public int getTileCount() {
        return this.tileCount;
    }

    void setTileCount(int value) {
        this.tileCount = value;
    }

    void setOffset(long value) {
        this.offset = value;
    }

    int getLength() {
        return this.length;
    }

    void setLength(int value) {
        this.length = value;
    }

    int getPadding() {
        return this.padding;
    }

    void setPadding(int value) {
        this.padding = value;
    }

    void setSpacing(int value) {
        this.spacing = value;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int value) {
        this.count = value;
    }

    public short getMode() {
        return this.mode;
    }

    public void setMode(short value) {
        this.mode = value;
    }

    void setOrientation(int value) {
        this.orientation = value;
    }

    int getOrder() {
        return this.order;
    }

    void setOrder(int value) {
        this.order = value;
    }

    /**
     * Bit indexes are 1 raw data, 2 color map, 3 palette, 4 alpha and 5 interlaced, while 0, 6 and
     * 7 are written as false. Which physical bit of the byte each index lands in is decided by
     * BitArray's byte conversion. unpackFlags reads through the same conversion, so the indexes
     * line up.
     */
    byte packFlags() {
        return ByteOrderUtils.packBitsToByte(new boolean[]{
                false, hasRawData(), hasColorMap(), hasPalette(),
                hasAlpha(), isInterlaced(), false, false
        })[0];
    }

    /**
     * Reads indexes 5, 3, 2 and 1 as packFlags writes them. Index 4 is not read, so hasAlpha keeps
     * its current value.
     */
    void unpackFlags(byte flags) {
        BitArray bits = new BitArray(new byte[]{flags});
        setInterlaced(bits.get(5));
        setHasPalette(bits.get(3));
        setHasColorMap(bits.get(2));
        setHasRawData(bits.get(1));
    }

    /**
     * Bits 2-3 give the tile size and bits 0-1 the tile count, each from 0 to 3; any higher bits
     * are dropped. Example: 0x0E (binary 1110) gives a tile size of 3 and a tile count of 2.
     */
    void unpackLowBits(byte data) {
        setTileSize(((data & 0xFF) >> 2) & 0b11);
        setTileCount((data & 0xFF) & 0b11);
    }

    float getScale() {
        return this.scale;
    }

    public void setScale(float value) {
        this.scale = value;
    }
}
