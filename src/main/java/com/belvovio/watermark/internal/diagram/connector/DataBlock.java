package com.belvovio.watermark.internal.diagram.connector;

/**
 * A block of a binary diagram: its header, its data and, for an extended block, the block its data
 * goes on in.
 */
class DataBlock {
    private final BlockInfo info;
    private final byte[] data;
    private DataBlock extension;

    DataBlock(BlockInfo info, byte[] data) {
        this.info = info;
        this.data = data;
    }

    BlockInfo getInfo() {
        return info;
    }

    byte[] getData() {
        return data;
    }

    DataBlock getExtension() {
        return extension;
    }

    void setExtension(DataBlock extension) {
        this.extension = extension;
    }

    /**
     * The block's header (as getInfo).
     */
    BlockInfo getRecordHeader() {
        return info;
    }
}
