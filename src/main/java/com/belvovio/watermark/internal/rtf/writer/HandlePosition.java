package com.belvovio.watermark.internal.rtf.writer;

public class HandlePosition {
    private com.belvovio.watermark.internal.rtf.writer.HandleRange handleRange;
    private com.belvovio.watermark.internal.rtf.writer.HandleRange handleRange2;

    public HandlePosition(com.belvovio.watermark.internal.rtf.writer.HandleRange handleRange, com.belvovio.watermark.internal.rtf.writer.HandleRange handleRange2) {
        this.handleRange = handleRange;
        this.handleRange2 = handleRange2;
    }

}
