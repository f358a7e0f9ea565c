package com.belvovio.watermark.internal.cells;

/**
 * Reads the object data that a record holds from offset to its end.
 */
final class ObjectBlockReader {
    private ObjectBlockReader() {
    }

    static ShapeData read(byte[] data, int offset, ReaderContext context) {
        byte[] block = new byte[Math.max(0, data.length - offset)];
        System.arraycopy(data, offset, block, 0, block.length);
        return new ShapeData(block);
    }
}
