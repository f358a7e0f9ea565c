package com.belvovio.watermark.internal.rtf.writer;

public class Chart {
    private com.belvovio.watermark.internal.rtf.writer.ShapeOptions shapeOptions;

    public Chart(com.belvovio.watermark.internal.rtf.writer.ShapeOptions shapeOptions) {
        this.shapeOptions = shapeOptions;
    }

}
