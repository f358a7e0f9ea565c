package com.belvovio.watermark.internal.drawing.graphics.imaging.impl.blocks;

/**
 * The header of a block that a processor reads: the block type, the id of the provider that
 * creates its resource, and the shortest length the block may have.
 */
public class ContentStream {
    private final short blockType;

    private final int id;

    private final int minimumLength;

    public ContentStream(short blockType, int id, int minimumLength) {
        this.blockType = blockType;
        this.id = id;
        this.minimumLength = minimumLength;
    }

    public short getBlockType() {
        return this.blockType;
    }

    public int getId() {
        return this.id;
    }

    public int getMinimumLength() {
        return this.minimumLength;
    }
}
