package com.belvovio.watermark.internal.imaging.tiff.encoding;

import com.belvovio.watermark.internal.imaging.engine.core.internal.rasterio.RowSink;

/**
 * Gathers the bytes of the rows a row encoder hands on; when it is told rows are complete, codes
 * the gathered rows and hands the code, with the count of rows, to the output.
 */
abstract class TiffRowGroup implements RowSink {
    private final RowSink output;
    private final java.io.ByteArrayOutputStream rows = new java.io.ByteArrayOutputStream();

    protected TiffRowGroup(RowSink output) {
        this.output = output;
    }

    @Override
    public void writeBlock(byte[] data, int length) {
        rows.write(data, 0, length);
    }

    @Override
    public void advance(int rowCount) {
        if (rowCount <= 0)
            return;
        byte[] coded = code(rows.toByteArray(), rowCount);
        rows.reset();
        output.writeBlock(coded, coded.length);
        output.advance(rowCount);
    }

    /** Counts one row, as the row encoders' sinks do. */
    @Override
    public void flush() {
        advance(1);
    }

    /** The code of that many rows, all of one length. */
    protected abstract byte[] code(byte[] rows, int rowCount);
}
