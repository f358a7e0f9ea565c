package com.belvovio.watermark.internal.rtf.writer;

public class HandlePosition {
    private com.belvovio.watermark.internal.rtf.writer.HandleRange handleRange;
    private com.belvovio.watermark.internal.rtf.writer.HandleRange handleRange2;

    public HandlePosition(com.belvovio.watermark.internal.rtf.writer.HandleRange handleRange, com.belvovio.watermark.internal.rtf.writer.HandleRange handleRange2) {
        this.handleRange = handleRange;
        this.handleRange2 = handleRange2;
    }

    /** The x of a shape handle's position (v:h position, its first part). */
    public com.belvovio.watermark.internal.rtf.writer.HandleRange getX() {
        return handleRange;
    }

    /** The y of a shape handle's position (its second part). */
    public com.belvovio.watermark.internal.rtf.writer.HandleRange getY() {
        return handleRange2;
    }

}
