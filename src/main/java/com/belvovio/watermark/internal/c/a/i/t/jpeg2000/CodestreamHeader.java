/*
 * Holds the mutable header and tile state of one codestream: image offsets, tile size, component
 * count, bit depth, quantization bytes, data length, current tile index, start and end positions,
 * per-tile DecoderState entries and coding parameters. Every member is a plain field accessor that
 * validates, derives and copies nothing, so an array handed to a setter is stored by reference and
 * stays shared with the caller.
 */
package com.belvovio.watermark.internal.c.a.i.t.jpeg2000;

public class CodestreamHeader {
    /**
     * Written only through setMarker; this class exposes no getter for it.
     */
    private short marker;
    private long offsetX;
    private long offsetY;
    private long tileWidth;
    private long tileHeight;
    private int componentCount;
    private int bitDepth;
    private long tileOffset;
    private byte[] quantData;
    private long dataLength;
    private int tileIndex;
    private long startPos;
    private long endPos;
    /**
     * Like marker, this is only settable here, and the array reference is kept as given.
     */
    private byte[] codeBlockData;
    private DecoderState[] tiles;
    private CodingParams codingStyle;
    /**
     * Starts at 1 rather than 0, so a header whose scale is never set still reports 1.
     */
    private long scale = 1;

    public void setMarker(short marker) {
        this.marker = marker;
    }

    public long getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(long offsetX) {
        this.offsetX = offsetX;
    }

    public long getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(long offsetY) {
        this.offsetY = offsetY;
    }

    public long getTileWidth() {
        return tileWidth;
    }

    public void setTileWidth(long tileWidth) {
        this.tileWidth = tileWidth;
    }

    public long getTileHeight() {
        return tileHeight;
    }

    public void setTileHeight(long tileHeight) {
        this.tileHeight = tileHeight;
    }

    public int getComponentCount() {
        return componentCount;
    }

    public void setComponentCount(int componentCount) {
        this.componentCount = componentCount;
    }

    public int getBitDepth() {
        return bitDepth;
    }

    public void setBitDepth(int bitDepth) {
        this.bitDepth = bitDepth;
    }

    public byte[] getQuantData() {
        return quantData;
    }

    public void setQuantData(byte[] quantData) {
        this.quantData = quantData;
    }

    public long getDataLength() {
        return dataLength;
    }

    public void setDataLength(long dataLength) {
        this.dataLength = dataLength;
    }

    /**
     * Alias of getTileIndex: both names read and write the single tileIndex field, so
     * setCurrentTile and setTileIndex overwrite each other.
     */
    public int getCurrentTile() {
        return getTileIndex();
    }

    public void setCurrentTile(int currentTile) {
        setTileIndex(currentTile);
    }

    public void setCodeBlockData(byte[] codeBlockData) {
        this.codeBlockData = codeBlockData;
    }

    /**
     * Returns the stored array itself, so changes to its elements are seen by every holder of this
     * header.
     */
    public DecoderState[] getTiles() {
        return tiles;
    }

    public void setTiles(DecoderState[] tiles) {
        this.tiles = tiles;
    }

    public CodingParams getCodingStyle() {
        return codingStyle;
    }

    public void setCodingStyle(CodingParams codingStyle) {
        this.codingStyle = codingStyle;
    }

    public long getScale() {
        return scale;
    }

    public void setScale(long scale) {
        this.scale = scale;
    }

    public long getTileOffset() {
        return tileOffset;
    }

    public void setTileOffset(long tileOffset) {
        this.tileOffset = tileOffset;
    }

    public int getTileIndex() {
        return tileIndex;
    }

    public void setTileIndex(int tileIndex) {
        this.tileIndex = tileIndex;
    }

    public long getStartPos() {
        return startPos;
    }

    public void setStartPos(long startPos) {
        this.startPos = startPos;
    }

    public long getEndPos() {
        return endPos;
    }

    public void setEndPos(long endPos) {
        this.endPos = endPos;
    }
}
